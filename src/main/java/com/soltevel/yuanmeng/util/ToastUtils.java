/*
 * Shows messages through one shared Toast that is created on first use and then reused with new
 * text, so a new message replaces the current text instead of adding a second toast. The toast's
 * length is fixed by whichever call creates it; later calls, long or short, only change the text.
 */
package com.soltevel.yuanmeng.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Toast toast;

    public static final void showToast(Context context, String info) {
        if (toast == null) {
            // The context passed on this first call is the one used to build the shared toast.
            toast = Toast.makeText(context, info, Toast.LENGTH_SHORT);
        } else {
            toast.setText(info);
        }
        toast.show();
    }

    public static final void showToastWithDuration(Context context, String info, boolean duration) {
        if(duration){
            if (toast == null) {
                toast = Toast.makeText(context, info, Toast.LENGTH_LONG);
            } else {
                toast.setText(info);
            }
            toast.show();
        }else{
            showToast(context,info);
        }
    }

}
