/*
 * Stand-in for the app's ad service (interstitial ads), which is not rebuilt here. It lets the
 * screens start through it; it loads and shows nothing.
 */
package com.syneno.pipcamera.photoeffects.utils;

import android.app.Activity;

public class AdUtils {
    private static final AdUtils INSTANCE = new AdUtils();

    public static AdUtils getInstance() {
        return INSTANCE;
    }

    /** The ad service would load an interstitial for the given screen; the stand-in does nothing. */
    public void interstitialLoad(Activity activity, int screen) {
    }
}
