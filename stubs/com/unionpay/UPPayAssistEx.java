// Stand-in for UnionPay's UPPayAssistEx: the pay plugin is not installed and nothing is paid; only a test may set installed.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    /** Whether the pay plugin counts as installed; false unless a test sets it. */
    public static boolean installed;

    /**
     * Reads the flag only; UnionPay's checks the device for the plugin.
     */
    public static boolean checkInstalled(Context context) {
        return installed;
    }

    /** Pays nothing; the result reaches the caller's onActivityResult only when a test delivers it. */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        return installed ? 0 : -1;
    }

    public static void installUPPayPlugin(Context context) {
    }
}
