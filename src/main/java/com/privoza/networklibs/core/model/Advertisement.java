/*
 * Holds the ad configuration the server returns; Gson reads it into these fields, and each field
 * has a getter and a setter. Serializable lets the object travel in Bundles and Intents. A key
 * missing from the JSON leaves its field at the Java default, false or null.
 */
package com.privoza.networklibs.core.model;

import java.io.Serializable;

/**
 * Ad settings (Gson model): which networks are on, whether Facebook goes first for the countries
 * in listCountryFacebookTarget (comma separated, matched against local), and the Facebook
 * placement ids that replace the bundled ones.
 */
public class Advertisement implements Serializable {
    /**
     * Both network switches are false when the JSON omits them.
     */
    private boolean adMob;
    private boolean facebook;
    /**
     * Also false when omitted.
     */
    private boolean typeAdFirst;
    private String local;
    /**
     * One comma-separated string, so it must be split before a country can be matched; it is null
     * when the key is absent.
     */
    private String listCountryFacebookTarget;
    /**
     * Each placement id is null when absent from the JSON, so readers need the bundled id as a
     * fallback.
     */
    private String fbAdsBanner;
    private String fbAdsFull;
    private String fbAdsNative;
    private String fbAdsRewarded;
    private String fbAdsNativeBanner;

    public boolean isAdMob() {
        return adMob;
    }

    public void setAdMob(boolean adMob) {
        this.adMob = adMob;
    }

    public boolean isFacebook() {
        return facebook;
    }

    public void setFacebook(boolean facebook) {
        this.facebook = facebook;
    }

    public boolean isTypeAdFirst() {
        return typeAdFirst;
    }

    public void setTypeAdFirst(boolean typeAdFirst) {
        this.typeAdFirst = typeAdFirst;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getListCountryFacebookTarget() {
        return listCountryFacebookTarget;
    }

    public void setListCountryFacebookTarget(String listCountryFacebookTarget) {
        this.listCountryFacebookTarget = listCountryFacebookTarget;
    }

    public String getFbAdsBanner() {
        return fbAdsBanner;
    }

    public void setFbAdsBanner(String fbAdsBanner) {
        this.fbAdsBanner = fbAdsBanner;
    }

    public String getFbAdsFull() {
        return fbAdsFull;
    }

    public void setFbAdsFull(String fbAdsFull) {
        this.fbAdsFull = fbAdsFull;
    }

    public String getFbAdsNative() {
        return fbAdsNative;
    }

    public void setFbAdsNative(String fbAdsNative) {
        this.fbAdsNative = fbAdsNative;
    }

    public String getFbAdsRewarded() {
        return fbAdsRewarded;
    }

    public void setFbAdsRewarded(String fbAdsRewarded) {
        this.fbAdsRewarded = fbAdsRewarded;
    }

    public String getFbAdsNativeBanner() {
        return fbAdsNativeBanner;
    }

    public void setFbAdsNativeBanner(String fbAdsNativeBanner) {
        this.fbAdsNativeBanner = fbAdsNativeBanner;
    }
}
