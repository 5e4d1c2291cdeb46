/*
 * Stand-in for the ad service's AdRequest (com.google.android.gms.ads), which is not rebuilt
 * here: only the builder calls CekNikFragment makes. See README.md, "Stand-ins".
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
