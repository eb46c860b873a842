/*
 * Callbacks of a hold-to-record voice button, running from ready and start, through per-second
 * ticks and the cancel area, to a cancel, a too-short recording, a stop or a finished recording.
 */
package unnamed

import android.net.Uri

/**
 * What RecordButton reports while the user holds it to record a voice message.
 */
interface AudioRecordListener {
    fun onRecordReady()

    fun onRecordStart()

    /**
     * [time] is the seconds recorded so far.
     */
    fun onRecordTick(time: Int)

    fun onEnterCancelArea()

    fun onLeaveCancelArea()

    fun onRecordCancel()

    fun onRecordTooShort()

    fun onRecordStop(time: Int)
    fun onRecordFinish(uri: Uri?, time: Int)
}
