/*
 * Copies the female offline voice model and the text model from assets to external storage, then
 * configures the shared Baidu SpeechSynthesizer to use them. initBaiduTTS does this work in one
 * fixed order: copy the files, get the instance, set the context, register this object as
 * listener, set the model paths, credentials and mix mode, run the authorization check, then
 * initTts in MIX mode and set the speaker. The same object receives the synthesizer's callbacks
 * and logs them.
 */
package com.soltevel.yuanmeng.presenter

import android.content.Context
import android.os.Environment
import com.baidu.tts.auth.AuthInfo
import com.baidu.tts.client.SpeechError
import com.baidu.tts.client.SpeechSynthesizer
import com.baidu.tts.client.SpeechSynthesizerListener
import com.baidu.tts.client.TtsMode
import com.soltevel.basiclib.helpers.printTagLogger
import com.soltevel.yuanmeng.util.FileUtil
import java.io.File
import java.io.IOException

class BaiduTTSPresenter(private val context: Context) : SpeechSynthesizerListener {

    /**
     * Turns logging on or off for every callback except onError; it starts false and nothing in
     * this class changes it.
     */
    private var isLog: Boolean = false

    fun initBaiduTTS() {
        // 将女声离线模型和文本模型从 assets 拷贝到 SD 卡

        try {
            val SAVE_MODEL_PATH = "yuanmeng"
            // Each model name is used both as the asset name under offline_female/ and as the file
            // name written to storage; an IOException from either copy is printed and swallowed,
            // so setup goes on even if the files were not written.
            FileUtil.writeStreamToSdCard(SAVE_MODEL_PATH, SPEECH_FEMALE_MODEL_NAME, context.assets.open("offline_female/$SPEECH_FEMALE_MODEL_NAME"))
            FileUtil.writeStreamToSdCard(SAVE_MODEL_PATH, TEXT_MODEL_NAME, context.assets.open("offline_female/$TEXT_MODEL_NAME"))
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // 获取实例
        val mSpeechSynthesizer: SpeechSynthesizer = SpeechSynthesizer.getInstance()
        // 设置上下文Context
        mSpeechSynthesizer.setContext(context)
        // SpeechSynthesizerListener为合成回调监听器
        mSpeechSynthesizer.setSpeechSynthesizerListener(this)

        // Uses the same folder name as SAVE_MODEL_PATH above, so renaming one means renaming the
        // other or the model params will not point at the copied files.
        val path = Environment.getExternalStorageDirectory().toString() + File.separator + "yuanmeng" + File.separator
        // 文本模型
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, path + TEXT_MODEL_NAME)
        // 声学模型
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, path + "/" + SPEECH_FEMALE_MODEL_NAME)

        // Credentials are set before auth(TtsMode.MIX) below, since that check validates them.
        mSpeechSynthesizer.setAppId(APP_ID)
        mSpeechSynthesizer.setApiKey(API_KEY, SECRET_KEY)
        // 设置播放模式
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT)

        // 授权检测接口(只是通过AuthInfo进行检验授权是否成功。)
        // auth(TtsMode.MIX);返回AuthInfo对象,然后通过AuthInfo对象的isSuccess方法可以判断授权是否成功
        val authInfo: AuthInfo = mSpeechSynthesizer.auth(TtsMode.MIX)
        // A failed authorization is only logged with its detail message; initTts still runs right
        // after.
        if (authInfo.isSuccess) {
            printTagLogger(">>>auth success.", TAG)
        } else {
            val errorMsg: String = authInfo.ttsError.detailMessage
            printTagLogger(errorMsg, TAG)
        }
        // 初始化tts
        mSpeechSynthesizer.initTts(TtsMode.MIX)
        // 设置发音人(在线引擎)
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0")
    }

    /**
     * Constants used only by initBaiduTTS: the log tag, the two model file names, and the values
     * passed to setAppId and setApiKey.
     */
    companion object {
        private val TAG = "BaiduTTSPresenter"
        // 设置设备为女声-离线发声模型名称
        private val SPEECH_FEMALE_MODEL_NAME = "bd_etts_ch_speech_female.dat"

        private val TEXT_MODEL_NAME = "bd_etts_ch_text.dat"

        private val APP_ID = "YOUR_APP_ID"

        private val API_KEY = "YOUR_API_KEY"

        private val SECRET_KEY = "YOUR_SECRET_KEY"

    }


    /**
     * This and the callbacks below only write a log line, tagged with the callback's name, and
     * only when isLog is true.
     */
    override fun onSynthesizeStart(p0: String?) {
        if (isLog) {
            printTagLogger(p0.toString(), "onSynthesizeStart")
        }
    }

    override fun onSpeechFinish(p0: String?) {
        if (isLog) {
            printTagLogger(p0.toString(), "onSpeechFinish")
        }
    }

    override fun onSpeechProgressChanged(p0: String?, p1: Int) {
        if (isLog) {
            printTagLogger("p0：$p0 p1：$p1", "onSpeechProgressChanged")
        }
    }

    override fun onSynthesizeFinish(p0: String?) {
        if (isLog) {
            printTagLogger(p0.toString(), "onSynthesizeFinish")
        }
    }

    override fun onSpeechStart(p0: String?) {
        if (isLog) {
            printTagLogger(p0.toString(), "onSpeechStart")
        }
    }

    /**
     * p1 is put into the string as the array object itself, so the log shows its default toString
     * text, not the audio bytes.
     */
    override fun onSynthesizeDataArrived(p0: String?, p1: ByteArray?, p2: Int) {
        if (isLog) {
            printTagLogger("p0：$p0 p1：$p1 p2：$p2", "onSynthesizeDataArrived")
        }
    }

    /**
     * Unlike the other callbacks, errors are logged whether or not isLog is set.
     */
    override fun onError(p0: String?, p1: SpeechError?) {
        printTagLogger("p0：$p0 p1：$p1", "onError")
    }
}
