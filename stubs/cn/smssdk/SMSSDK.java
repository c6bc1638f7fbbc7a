// Stand-in for MobTech SMSSDK: "sends" a verification code by writing it to the log (no SMS, no network) and answers country look-ups from a small table.
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    private static final List<EventHandler> HANDLERS = new ArrayList<>();
    /** Country id -> {name, dialling code}; MCC -> country id. */
    private static final Map<String, String[]> COUNTRIES = new HashMap<>();
    private static final Map<String, String> MCC = new HashMap<>();

    static {
        COUNTRIES.put("42", new String[]{"中国", "86"});
        COUNTRIES.put("43", new String[]{"中国香港", "852"});
        COUNTRIES.put("44", new String[]{"中国澳门", "853"});
        COUNTRIES.put("45", new String[]{"中国台湾", "886"});
        MCC.put("460", "42");
        MCC.put("454", "43");
        MCC.put("455", "44");
        MCC.put("466", "45");
    }

    /**
     * Ignores the context, key and secret and keeps no state.
     */
    public static void initSDK(Context context, String appKey, String appSecret) {
    }

    public static void registerEventHandler(EventHandler handler) {
        HANDLERS.add(handler);
    }

    public static void unregisterAllEventHandler() {
        HANDLERS.clear();
    }

    public static void getVerificationCode(String zone, String phone) {
        int result = RESULT_COMPLETE;
        Object data = true;
        if (zone == null || phone == null || !phone.matches("\\d{5,15}")) {
            result = RESULT_ERROR;
            data = new Throwable("{\"status\":603,\"detail\":\"手机号码格式错误\"}");
        } else {
            String code = String.format("%04d", new Random().nextInt(10000));
            Log.i("SMSSDK", "verification code for +" + zone + " " + phone + ": " + code);
        }
        // Handlers run synchronously on the caller's thread before this method returns, whereas
        // the real SDK reports the result asynchronously, after its network request.
        for (EventHandler handler : new ArrayList<>(HANDLERS)) {
            handler.afterEvent(EVENT_GET_VERIFICATION_CODE, result, data);
        }
    }

    public static String[] getCountry(String id) {
        return COUNTRIES.get(id);
    }

    public static String[] getCountryByMCC(String mcc) {
        return mcc == null || mcc.length() < 3 ? null : COUNTRIES.get(MCC.get(mcc.substring(0, 3)));
    }
}
