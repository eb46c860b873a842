/*
 * Turns a press into a MediaRecorder session that writes AAC to a new file in the cache directory.
 * ACTION_DOWN starts it, ACTION_MOVE reports entering or leaving the area above the button, and
 * ACTION_UP or ACTION_CANCEL ends it through finish(). A main-thread tick counts whole seconds,
 * reports each one, and ends the recording by itself at MAX_SECONDS. Until
 * setRecordAudioPermission(true) is called, touches go to the plain text view, and every recording
 * event goes to the listener given by setAudioRecordListener.
 */
package com.torsavo.cloudlearning.app.weight.recordButton

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaRecorder
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import unnamed.AudioRecordListener
import java.io.File

/**
 * Hold to record a voice message (at most 60 s); sliding the finger up out of the button and
 * letting go cancels it, a recording under one second is too short.
 */
class RecordButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var hasPermission = false
    private var listener: AudioRecordListener? = null
    private var recorder: MediaRecorder? = null
    private var file: File? = null
    private var seconds = 0
    private var inCancelArea = false
    /**
     * The main looper runs the tick on the same thread as the touch events, so seconds and
     * recorder are used from one thread only.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            seconds++
            listener?.onRecordTick(seconds)
            // seconds counts completed ticks. A press released after 2.5 s reports 2, and the 60th
            // tick finishes with 60 without waiting for ACTION_UP.
            if (seconds >= MAX_SECONDS) finish(cancel = false) else handler.postDelayed(this, 1000)
        }
    }

    fun setRecordAudioPermission(granted: Boolean) {
        hasPermission = granted
    }

    fun setAudioRecordListener(listener: AudioRecordListener) {
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!hasPermission) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> start()
            MotionEvent.ACTION_MOVE -> if (recorder != null) {
                // y is relative to the button, so a negative value means the finger is above its
                // top edge; only a change of side is reported.
                val cancel = event.y < 0
                if (cancel != inCancelArea) {
                    inCancelArea = cancel
                    if (cancel) listener?.onEnterCancelArea() else listener?.onLeaveCancelArea()
                }
            }
            // recorder is set only after start() succeeds, so a failed start ignores the rest of
            // the gesture. ACTION_CANCEL is handled as a cancel and discards the take.
            MotionEvent.ACTION_UP -> if (recorder != null) finish(cancel = inCancelArea)
            MotionEvent.ACTION_CANCEL -> if (recorder != null) finish(cancel = true)
        }
        // Consuming every event keeps MOVE and UP coming to this view for the whole gesture.
        return true
    }

    private fun start() {
        listener?.onRecordReady()
        val output = File(context.cacheDir, "record_${System.currentTimeMillis()}.aac").apply { createNewFile() }
        val mediaRecorder = MediaRecorder()
        try {
            mediaRecorder.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(output.absolutePath)
                prepare()
                start()
            }
        } catch (e: Exception) {
            // On failure the recorder and the empty file are dropped and no state is set, so
            // recorder stays null.
            mediaRecorder.release()
            output.delete()
            return
        }
        recorder = mediaRecorder
        file = output
        seconds = 0
        inCancelArea = false
        listener?.onRecordStart()
        handler.postDelayed(tick, 1000)
    }

    private fun finish(cancel: Boolean) {
        // Removed first so that a pending tick cannot run finish() again after this call has
        // released the recorder.
        handler.removeCallbacks(tick)
        try {
            recorder?.stop()
        } catch (e: RuntimeException) {
            // stop() throws when nothing was recorded yet; the file is dropped below.
        }
        recorder?.release()
        recorder = null
        // Reported for every end, before the outcome (canceled, too short or finished).
        listener?.onRecordStop(seconds)
        when {
            cancel -> {
                file?.delete()
                listener?.onRecordCancel()
            }
            // Under one second means the press ended before the first tick; that file is deleted
            // as well.
            seconds < 1 -> {
                file?.delete()
                listener?.onRecordTooShort()
                listener?.onRecordCancel()
            }
            else -> listener?.onRecordFinish(file?.let { Uri.fromFile(it) }, seconds)
        }
    }

    companion object {
        private const val MAX_SECONDS = 60
    }
}
