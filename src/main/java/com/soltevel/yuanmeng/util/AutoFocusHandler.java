/*
 * Forwards each camera auto-focus result, after a fixed delay, as one message to a Handler armed
 * through setHandlerAndMessage.
 */
package com.soltevel.yuanmeng.util;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class AutoFocusHandler implements Camera.AutoFocusCallback {


    private static final String TAG = AutoFocusHandler.class.getSimpleName();

    private static final long FOCUS_DELAY_MS = 1500L;
    private Handler handler;
    private int messageWhat;

    AutoFocusHandler() {

    }

    void setHandlerAndMessage(Handler handler, int messageWhat) {
        this.handler = handler;
        this.messageWhat = messageWhat;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (handler != null) {
            // The message carries messageWhat as its what and the boxed success flag as its obj,
            // and it is queued for delivery 1500 ms later.
            Message message = handler.obtainMessage(messageWhat, success);
            handler.sendMessageDelayed(message, FOCUS_DELAY_MS);
            // Clearing the handler makes each arming deliver one message. Further callbacks are
            // only logged until setHandlerAndMessage is called again.
            handler = null;
        } else {
            Log.d(TAG, "Got auto-focus callback, but no handler for it");
        }
    }
}
