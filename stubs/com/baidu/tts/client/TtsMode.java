// Stand-in for Baidu TTS's TtsMode (the SDK is not served by any registry).
package com.baidu.tts.client;

public enum TtsMode {
    MIX
}
