// Stand-in for the StartApp ad SDK's entry point: initialises nothing and fetches nothing.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
