// Stand-in for the ads SDK's class of the same name (no ad server here): only what this app calls.
package com.google.android.gms.ads;

/**
 * An ad request; it carries nothing, as there is no ad server to send it to.
 */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
