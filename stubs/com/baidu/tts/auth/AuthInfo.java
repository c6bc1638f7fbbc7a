// Stand-in for Baidu TTS's AuthInfo: the outcome of the synthesizer's key check.
package com.baidu.tts.auth;

public class AuthInfo {
    public static class TtsError {
        private final String detailMessage;

        TtsError(String detailMessage) {
            this.detailMessage = detailMessage;
        }

        public String getDetailMessage() {
            return detailMessage;
        }
    }

    private final TtsError ttsError;

    public AuthInfo(String error) {
        ttsError = error == null ? null : new TtsError(error);
    }

    public boolean isSuccess() {
        return ttsError == null;
    }

    public TtsError getTtsError() {
        return ttsError;
    }
}
