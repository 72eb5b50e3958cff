// Stand-in for the fingerprint helper library, which no registry here serves: it runs the platform's
// FingerprintManager and reports to the callback, with the error codes the activities switch on.
package com.multidots.fingerprintauth;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

public class FingerPrintAuthHelper {
    private final Context context;
    private final FingerPrintAuthCallback callback;
    private CancellationSignal cancellationSignal;

    private FingerPrintAuthHelper(Context context, FingerPrintAuthCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public static FingerPrintAuthHelper getHelper(Context context, FingerPrintAuthCallback callback) {
        return new FingerPrintAuthHelper(context, callback);
    }

    public void startAuth() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onBelowMarshmallow();
            return;
        }
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        if (manager == null || !manager.isHardwareDetected()) {
            callback.onNoFingerPrintHardwareFound();
        } else if (!manager.hasEnrolledFingerprints()) {
            callback.onNoFingerPrintRegistered();
        } else {
            cancellationSignal = new CancellationSignal();
            // This stub authenticates with no CryptoObject, so onAuthSuccess gets null, unlike the
            // library, which builds a cipher from a key it generates.
            manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    callback.onAuthFailed(566, String.valueOf(errString));
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    callback.onAuthFailed(843, String.valueOf(helpString));
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    callback.onAuthSuccess(result.getCryptoObject());
                }

                @Override
                public void onAuthenticationFailed() {
                    callback.onAuthFailed(456, "Fingerprint not recognised");
                }
            }, null);
        }
    }

    public void stopAuth() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
