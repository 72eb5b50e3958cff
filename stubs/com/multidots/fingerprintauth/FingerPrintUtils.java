// Stand-in for the fingerprint helper library's utilities, which no registry here serves.
package com.multidots.fingerprintauth;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class FingerPrintUtils {

    public static void openSecuritySettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
    }
}
