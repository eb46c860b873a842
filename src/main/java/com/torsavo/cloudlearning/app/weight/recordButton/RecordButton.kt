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
import unnamed.Logger
import java.io.File

/**
 * Hold to talk: pressing records a voice message (at most 60 s) into the cache, sliding up off the button marks it for
 * cancelling, releasing sends it (shorter than a second: too short) and the listener is told each step.
 */
class RecordButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var hasPermission = false
    private var recordListener: AudioRecordListener? = null
    private var recorder: MediaRecorder? = null
    private var file: File? = null
    private var seconds = 0
    private var inCancelArea = false
    private val ticker = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            seconds++
            recordListener?.onRecordTick(seconds)
            if (seconds >= MAX_SECONDS) finishRecord(cancel = false) else ticker.postDelayed(this, 1000)
        }
    }

    fun setRecordAudioPermission(granted: Boolean) {
        hasPermission = granted
    }

    fun setAudioRecordListener(listener: AudioRecordListener) {
        recordListener = listener
        listener.onRecordReady()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!hasPermission) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> startRecord()
            MotionEvent.ACTION_MOVE -> {
                val cancel = event.y < -CANCEL_DISTANCE
                if (recorder != null && cancel != inCancelArea) {
                    inCancelArea = cancel
                    if (cancel) recordListener?.onEnterCancelArea() else recordListener?.onLeaveCancelArea()
                }
            }
            MotionEvent.ACTION_UP -> finishRecord(cancel = inCancelArea)
            MotionEvent.ACTION_CANCEL -> finishRecord(cancel = true)
        }
        return true
    }

    private fun startRecord() {
        val out = File(context.cacheDir, "voice_${System.currentTimeMillis()}.aac")
        try {
            out.createNewFile()
            recorder = MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(out.absolutePath)
                prepare()
                start()
            }
        } catch (e: Exception) {
            Logger.error("录音失败: $e")
            recorder?.release()
            recorder = null
            out.delete()
            return
        }
        file = out
        seconds = 0
        inCancelArea = false
        recordListener?.onRecordStart()
        ticker.postDelayed(tick, 1000)
    }

    private fun finishRecord(cancel: Boolean) {
        val current = recorder ?: return
        ticker.removeCallbacks(tick)
        try {
            current.stop()
        } catch (e: RuntimeException) {
            Logger.error("停止录音失败: $e")
        }
        current.release()
        recorder = null
        recordListener?.onRecordStop(seconds)
        val out = file
        file = null
        when {
            cancel -> {
                out?.delete()
                recordListener?.onRecordCancel()
            }
            seconds < 1 -> {
                out?.delete()
                recordListener?.onRecordCancel()
                recordListener?.onRecordTooShort()
            }
            else -> recordListener?.onRecordFinish(out?.let { Uri.fromFile(it) }, seconds)
        }
    }

    override fun onDetachedFromWindow() {
        finishRecord(cancel = true)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val MAX_SECONDS = 60
        private const val CANCEL_DISTANCE = 150
    }
}
