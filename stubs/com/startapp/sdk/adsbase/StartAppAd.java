// Stand-in for the StartApp ad SDK's interstitial ads: shows no ads and fetches nothing.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {

    public static void showAd(Context context) {
    }
}
