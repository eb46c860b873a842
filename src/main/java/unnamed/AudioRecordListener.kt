package unnamed

import android.net.Uri

/** What a hold-to-talk record button reports while a voice message is recorded ([time] in seconds). */
interface AudioRecordListener {
    fun onRecordReady()
    fun onRecordStart()
    fun onRecordTick(time: Int)
    fun onEnterCancelArea()
    fun onLeaveCancelArea()
    fun onRecordCancel()
    fun onRecordTooShort()
    fun onRecordStop(time: Int)
    fun onRecordFinish(uri: Uri?, time: Int)
}
