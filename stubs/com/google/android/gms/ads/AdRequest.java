package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request, which is not rebuilt here. It carries nothing: building
 * one only stands for asking the service for an ad.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
