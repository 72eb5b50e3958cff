// Stand-in for an ad service's SDK, which is not rebuilt here: it shows no ad and returns at once.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public static void showAd(Context context) {
    }
}
