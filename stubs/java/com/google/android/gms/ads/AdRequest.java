/*
 * Stand-in for the ad service's request, which no registry here serves and which is not rebuilt:
 * Builder().build() gives a request for AdView.loadAd.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
