// Stand-in for the ad service's request (no ad SDK is served): only what AdMob calls.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
