// Stand-in for JPush's JPushMessageReceiver: a receiver whose subclasses get alias results.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public class JPushMessageReceiver extends BroadcastReceiver {
    /**
     * Empty here, so no broadcast ever reaches onAliasOperatorResult, whereas JPush's receiver
     * dispatches its broadcasts to these callbacks.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }
}
