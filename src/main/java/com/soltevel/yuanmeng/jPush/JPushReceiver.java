/*
 * Handles JPush broadcasts by action. Registration, connection changes, rich-push callbacks and
 * unknown actions are only logged. For custom messages, the "msg" text is spoken aloud. For
 * received notifications of the offline balance type, the alert text is spoken. For opened
 * notifications, a screen is launched, chosen by the "type" field of their JSON extras. Speaking
 * goes through the receiver's SpeechSynthesizer and happens only while LoginUtils.isOpenVoice()
 * returns true. Every incoming intent's extras are first formatted by describeExtras for the debug
 * log.
 */
package com.soltevel.yuanmeng.jPush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.baidu.tts.client.SpeechSynthesizer;
import com.soltevel.basiclib.helpers.DebugUtils;
import com.soltevel.yuanmeng.activitys.IntegralDetailsActivity;
import com.soltevel.yuanmeng.activitys.MyInvitePromoterActivity;
import com.soltevel.yuanmeng.activitys.MyPromoterActivity;
import com.soltevel.yuanmeng.activitys.NeighborhoodListActivity;
import com.soltevel.yuanmeng.activitys.WaitReceviceActivity;
import com.soltevel.yuanmeng.util.LoginUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    /**
     * Tag shared by every Log call and DebugUtils.printLogger call in this class.
     */
    private static final String logTag = "JPush";

    /**
     * These strings are compared with the "type" field of a notification's JSON extras. They are
     * final fields with literal initializers, which makes them constant expressions. The string
     * switch statements need that to use them as case labels; dropping final or computing the
     * values would stop those switches compiling.
     */
    private final String orderDeliveryType = "order_delivery";
    private final String districtJoinType = "district_join_success";
    private final String promoterJoinType = "promoter_join_success";
    private final String hasPromoterJoinType = "has_promoter_join";
    private final String invitePromoterType = "invite_promoter_success";
    private final String offlineBalanceType = "offline_balance";
    private SpeechSynthesizer speechSynthesizer;


    public JPushReceiver() {
        // Fetched once when the receiver object is built, so both speaking paths use the same
        // synthesizer.
        speechSynthesizer = SpeechSynthesizer.getInstance();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every branch below reads from these extras, and describeExtras formats them for the log
        // before the action is examined.
        Bundle bundle = intent.getExtras();
        Log.d(logTag, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + describeExtras(bundle));
        // Actions are checked in a fixed chain; only the first match runs, and unmatched actions
        // fall through to a debug log.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // The registration id is only logged here; the shown code neither stores nor sends it.
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(logTag, "[MyReceiver] 接收Registration Id : " + regId);

        } else {
            if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(logTag, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                // The MESSAGE extra carries JSON; speakMessage pulls its "msg" field and may speak
                // it.
                speakMessage(context, bundle);

            } else {
                if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                    Log.d(logTag, "[MyReceiver] 接收到推送下来的通知");
                    // The notification id is only logged, not used to update or cancel the
                    // notification.
                    int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                    Log.d(logTag, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                    try {
                        // EXTRA must be a JSON object with a "type" field. A missing or malformed
                        // value throws, the catch below swallows it, and nothing is spoken.
                        JSONObject jsonExtra = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                        String type = jsonExtra.getString("type");
                        // Two-step dispatch: the type string is first mapped to an int, with -1
                        // meaning no match, and then the int selects the action. Here only
                        // offline_balance maps (to 0); any other type keeps -1, and the second
                        // switch does nothing.
                        int switchInt = -1;
                        switch (type) {
                            case offlineBalanceType:
                                switchInt = 0;
                                break;
                        }

                        switch (switchInt) {
                            case 0:
                                if (LoginUtils.isOpenVoice()) {
                                    // What gets spoken is the notification's ALERT text, not
                                    // anything from the EXTRA JSON.
                                    speechSynthesizer.speak(bundle.getString("cn.jpush.android.ALERT"));
                                }
                                break;
                        }

                    } catch (Exception e) {
                        // Any failure, from parsing or from the speak call, is printed and not
                        // rethrown.
                        e.printStackTrace();
                    }

                } else {
                    if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                        Log.d(logTag, "[MyReceiver] 用户点击打开了通知");
                        try {
                            // EXTRA defaults to an empty string when absent. An empty or non-JSON
                            // value makes the constructor throw JSONException, which is logged as
                            // a warning below, so no screen opens.
                            JSONObject jsonExtra = new JSONObject(bundle.getString("cn.jpush.android.EXTRA", ""));
                            String type = jsonExtra.getString("type");
                            // The six known types map to 0 through 5; an unknown type keeps -1,
                            // which matches no case below, so tapping it opens nothing. Example:
                            // "promoter_join_success" gives 2 and opens MyPromoterActivity.
                            int switchInt = -1;
                            switch (type) {
                                case orderDeliveryType:
                                    switchInt = 0;
                                    break;
                                case districtJoinType:
                                    switchInt = 1;
                                    break;
                                case promoterJoinType:
                                    switchInt = 2;
                                    break;
                                case hasPromoterJoinType:
                                    switchInt = 3;
                                    break;
                                case invitePromoterType:
                                    switchInt = 4;
                                    break;
                                case offlineBalanceType:
                                    switchInt = 5;
                                    break;
                            }

                            switch (switchInt) {
                                case 0:
                                    Intent receiveIntent = new Intent(context, WaitReceviceActivity.class);
                                    // NEW_TASK is required because the receiver's context is not
                                    // an Activity, and EXCLUDE_FROM_RECENTS keeps the launched
                                    // screen out of the recent-apps list. Unlike the other cases,
                                    // this launch sets no fromJPush extra.
                                    receiveIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    context.startActivity(receiveIntent);
                                    break;
                                case 1:
                                    Intent neighborListIntent = new Intent(context, NeighborhoodListActivity.class);
                                    // fromJPush is set to true for the target screen to read as a
                                    // sign the launch came from a tapped notification.
                                    neighborListIntent.putExtra("fromJPush", true);
                                    neighborListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    context.startActivity(neighborListIntent);
                                    break;
                                case 2:
                                    Intent promoterIntent = new Intent(context, MyPromoterActivity.class);
                                    promoterIntent.putExtra("fromJPush", true);
                                    promoterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    context.startActivity(promoterIntent);
                                    break;
                                case 3:
                                    // has_promoter_join opens the same NeighborhoodListActivity as
                                    // district_join_success, with the same extra and flags.
                                    Intent hasPromoterIntent = new Intent(context, NeighborhoodListActivity.class);
                                    hasPromoterIntent.putExtra("fromJPush", true);
                                    hasPromoterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    context.startActivity(hasPromoterIntent);
                                    break;
                                case 4:
                                    Intent invitePromoterIntent = new Intent(context, MyInvitePromoterActivity.class);
                                    invitePromoterIntent.putExtra("fromJPush", true);
                                    invitePromoterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    context.startActivity(invitePromoterIntent);
                                    break;
                                case 5:
                                    // Tapping an offline_balance notification opens
                                    // IntegralDetailsActivity, while merely receiving one, handled
                                    // above, speaks its alert.
                                    Intent offlineIntent = new Intent(context, IntegralDetailsActivity.class);
                                    offlineIntent.putExtra("fromJPush", true);
                                    offlineIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    context.startActivity(offlineIntent);
                                    break;
                            }
                        } catch (JSONException e) {
                            Log.w(logTag, "[MyReceiver] 通知的附加字段无法解析: " + e.getMessage());
                        }
                    } else {
                        if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                            Log.d(logTag, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
                        } else {
                            if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                                // The connection flag is read from the intent itself and defaults
                                // to false when absent.
                                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                                Log.w(logTag, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
                            } else {
                                Log.d(logTag, "[MyReceiver] Unhandled intent - " + intent.getAction());
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Builds a multi-line string with one "\nkey:..., value:..." line per extra. NOTIFICATION_ID
     * is read as an int, CONNECTION_CHANGE as a boolean and any other key as a string. EXTRA is
     * expanded instead, one line per field of its JSON object. Example: EXTRA
     * {"type":"order_delivery"} yields "\nkey:cn.jpush.android.EXTRA, value: [type -
     * order_delivery]". An empty bundle gives an empty string.
     */
    private static String describeExtras(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        Iterator it = bundle.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else {
                if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                    sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
                } else {
                    if (key.equals("cn.jpush.android.EXTRA")) {
                        // An empty EXTRA adds no line to the result, only an info log entry.
                        if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                            Log.i(logTag, "This message has no Extra data");
                        } else {
                            try {
                                JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                                Iterator<String> it2 = json.keys();
                                while (it2.hasNext()) {
                                    String myKey = it2.next().toString();
                                    sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                                }
                            } catch (JSONException e) {
                                // Unparseable EXTRA adds nothing to the returned text; the error
                                // goes to DebugUtils instead.
                                DebugUtils.printLogger(logTag, "Get message extra JSON error!");
                            }
                        }
                    } else {
                        sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Expects the MESSAGE extra to be a JSON object with a "msg" field; that text is logged and,
     * while voice is enabled, handed to the synthesizer. A message that is not JSON or lacks "msg"
     * throws inside the try and is printed, so nothing is spoken.
     */
    private void speakMessage(Context context, Bundle bundle) {
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        try {
            JSONObject messageJson = new JSONObject(message);
            String msg = messageJson.getString("msg");
            DebugUtils.printLogger(logTag, "msg:" + msg);

            if (LoginUtils.isOpenVoice()) {
                speechSynthesizer.speak(msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
