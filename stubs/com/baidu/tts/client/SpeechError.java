// Stand-in for Baidu TTS's SpeechError.
package com.baidu.tts.client;

public class SpeechError {
    public final String description;

    public SpeechError(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
