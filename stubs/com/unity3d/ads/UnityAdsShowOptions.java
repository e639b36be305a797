/*
 * Stand-in for the Unity Ads SDK's show options: the defaults.
 */
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
