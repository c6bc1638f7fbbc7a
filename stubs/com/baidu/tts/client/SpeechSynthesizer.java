// Stand-in for Baidu TTS's SpeechSynthesizer: reports what it is asked to say as spoken (to the listener and the log, tag
// "SpeechSynthesizer"); plays no sound.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.tts.auth.AuthInfo;

public class SpeechSynthesizer {
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "DEFAULT";
    public static final String PARAM_SPEAKER = "speaker";
    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();
    private SpeechSynthesizerListener listener;
    private String appId;
    private String apiKey;
    private int next;

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setParam(String key, String value) {
        return 0;
    }

    public int setAppId(String appId) {
        this.appId = appId;
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        return 0;
    }

    /**
     * Only checks that the app id and api key are non-empty, unlike the SDK, which verifies the
     * credentials; the secret key is never stored.
     */
    public AuthInfo auth(TtsMode mode) {
        return new AuthInfo(appId == null || appId.isEmpty() || apiKey == null || apiKey.isEmpty() ? "no app id or api key" : null);
    }

    public int initTts(TtsMode mode) {
        return 0;
    }

    public int speak(String text) {
        String id = String.valueOf(next++);
        Log.i("SpeechSynthesizer", "speak: " + text);
        if (listener != null) {
            SpeechSynthesizerListener l = listener;
            new Handler(Looper.getMainLooper()).post(() -> {
                l.onSynthesizeStart(id);
                l.onSynthesizeFinish(id);
                l.onSpeechStart(id);
                l.onSpeechProgressChanged(id, text == null ? 0 : text.length());
                l.onSpeechFinish(id);
            });
        }
        return 0;
    }

    /**
     * Cancels nothing: callbacks that speak already posted still run.
     */
    public int stop() {
        return 0;
    }
}
