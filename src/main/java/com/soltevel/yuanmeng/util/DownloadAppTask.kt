/*
 * Downloads one URL to the file at appPath on a background thread in 4096-byte chunks. It relays
 * percentage progress and the result to a DownloadListener on the main thread. onPreExecute takes
 * a short wake lock using the listener's context, and doInBackground reads only the first argument
 * as the URL. The result holds error text, and null means the download completed or was cancelled.
 */
package com.soltevel.yuanmeng.util

import android.content.Context
import android.os.AsyncTask
import android.os.PowerManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

class DownloadAppTask(private val appPath: String, private val list: DownloadListener) : AsyncTask<String, Int, String?>() {
    private var mWakeLock: PowerManager.WakeLock? = null

    override fun onPreExecute() {
        super.onPreExecute()
        // keep the CPU awake for a short time
        val powerManager = list.context.getSystemService(Context.POWER_SERVICE) as PowerManager
        mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                this.javaClass.name)
        mWakeLock?.setReferenceCounted(false)
        // The lock is not reference counted, and this timed acquire lets it lapse by itself after
        // 3000 ms.
        mWakeLock?.acquire(3000)
    }


    override fun doInBackground(vararg p0: String?): String? {
        var output: OutputStream? = null
        var input: InputStream? = null
        var urlConnection: HttpURLConnection? = null
        try {
            val url = URL(p0[0])
            urlConnection = url.openConnection() as HttpURLConnection
            urlConnection!!.connect()

            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if (urlConnection.responseCode != HttpURLConnection.HTTP_OK) {
                // Returning here still runs the finally block, so the connection is disconnected.
                return ("Server returned HTTP " + urlConnection.responseCode
                        + " " + urlConnection.responseMessage)
            }

            // this will be useful to display download percentage might be -1:
            // server did not report the length
            val fileLength = urlConnection.contentLength.toLong()

            // download the file
            val appFile = File(appPath)
            input = urlConnection.inputStream
            output = FileOutputStream(appFile)
            val data = ByteArray(4096)
            var total: Long = 0
            var count: Int
            do {
                count = input!!.read(data)
                if (count == -1) {
                    break
                }
                // stop if the task was cancelled
                if (isCancelled) {
                    input.close()
                    return null
                }
                total += count.toLong()
                // publishing the progress....
                if (fileLength > 0) { // only if total length is known
                    // With a reported length of 8192, the first full chunk gives total 4096 and
                    // progress 50; the Long product avoids Int overflow.
                    publishProgress((total * 100 / fileLength).toInt())
                }

                output!!.write(data, 0, count)
            } while (true)
        } catch (e: Exception) {
            e.printStackTrace()
            return e.toString()
        } finally {
            try {
                output?.close()
                input?.close()
            } catch (ignored: IOException) {
            }
            urlConnection?.disconnect()
        }
        // This is reached only after read returns -1, so null here marks a finished download.
        return null
    }

    override fun onProgressUpdate(vararg values: Int?) {
        super.onProgressUpdate(*values)
        list.onProgressUpdate(*values)
    }

    override fun onPostExecute(result: String?) {
        super.onPostExecute(result)
        list.onPostExecute(result)
    }

    interface DownloadListener {
        fun onProgressUpdate(vararg progress: Int?)

        fun onPostExecute(result: String?)

        val context: Context
    }
}
