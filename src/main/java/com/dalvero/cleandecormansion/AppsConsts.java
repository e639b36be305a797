/*
 * Holds string constants for ad identifiers that other code reads through static field references;
 * it has no logic or state.
 */
package com.dalvero.cleandecormansion;

public class AppsConsts {
    /**
     * Each field is a compile-time String constant, so Java copies its value into every class that
     * reads it, and those classes must be recompiled after a change.
     */
    public static final String AD_MOB_APP_ID = "YOUR_ADMOB_APP_ID";
    public static final String AD_MOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
    public static final String AD_MOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static final String AD_MOB_BANNER_ID_ALL = "YOUR_ADMOB_BANNER_ID_ALL";
    public static final String AD_MOB_INTERSTITIAL_ID_ALL = "YOUR_ADMOB_INTERSTITIAL_ID_ALL";
    public static final String AD_MOB_INTERSTITIAL_ID_HIGH = "YOUR_ADMOB_INTERSTITIAL_ID_HIGH";
    public static final String AD_MOB_INTERSTITIAL_ID_MEDIUM = "YOUR_ADMOB_INTERSTITIAL_ID_MEDIUM";
    /**
     * The numbered variants are separate fields with no array or lookup linking them, so adding
     * another means a new field.
     */
    public static final String AD_MOB_INTERSTITIAL_ID_1 = "YOUR_ADMOB_INTERSTITIAL_ID_1";
    public static final String AD_MOB_INTERSTITIAL_ID_2 = "YOUR_ADMOB_INTERSTITIAL_ID_2";
    public static final String AD_MOB_INTERSTITIAL_ID_3 = "YOUR_ADMOB_INTERSTITIAL_ID_3";
    public static final String AD_MOB_INTERSTITIAL_ID_4 = "YOUR_ADMOB_INTERSTITIAL_ID_4";
    public static final String AD_MOB_BANNER_ID_1 = "YOUR_ADMOB_BANNER_ID_1";
    public static final String AD_MOB_BANNER_ID_2 = "YOUR_ADMOB_BANNER_ID_2";
    public static final String AD_MOB_BANNER_ID_3 = "YOUR_ADMOB_BANNER_ID_3";
    public static final String AD_MOB_BANNER_ID_4 = "YOUR_ADMOB_BANNER_ID_4";
    public static final String AD_MOB_BANNER_ID_HIGH = "YOUR_ADMOB_BANNER_ID_HIGH";
    public static final String AD_MOB_BANNER_ID_MEDIUM  = "YOUR_ADMOB_BANNER_ID_MEDIUM";
    public static final String UNITY_AD_ID = "YOUR_UNITY_GAME_ID";

}
