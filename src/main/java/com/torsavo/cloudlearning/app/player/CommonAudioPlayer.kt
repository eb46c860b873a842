/*
 * Wraps one lazily built ExoPlayer for sound effects and prompts. play() turns a resource or URI
 * into a media item, applies the stored repeat mode, prepares it and starts it, and the single
 * Player.Listener forwards start, end and error to the callbacks set by the chained setters.
 * bindLifecycle registers the object as an observer, so ON_PAUSE and ON_RESUME toggle
 * playWhenReady through the resumeOnStart flag, and ON_DESTROY releases the player for good.
 * Callbacks are read when the player reports an event, so the ones set last apply to every sound
 * this instance plays.
 */
package com.torsavo.cloudlearning.app.player

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import unnamed.AppContextHolder

/**
 * Plays sounds without a view: a raw resource, the URI that a string resource holds, or a URI.
 * Bound to a lifecycle it pauses and resumes with it and is released when it is destroyed.
 */
class CommonAudioPlayer : LifecycleObserver {

    private val context get() = AppContextHolder.getApplication()
    private var player: SimpleExoPlayer? = null
    private var lifecycle: Lifecycle? = null
    /**
     * Kept apart from the player so that a mode set before the first play(), while player is still
     * null, is applied when play() builds the player.
     */
    private var repeatMode = Player.REPEAT_MODE_OFF
    /**
     * True only while a lifecycle pause has held back a sound that was meant to play. play() and
     * stopPlayback() clear it, so the next ON_RESUME does not undo a new sound or a stop.
     */
    private var resumeOnStart = false
    /**
     * Once onDestroy sets it, it stays set and play() returns at once from then on. This also
     * keeps a late play() from building a new player after release.
     */
    private var destroyed = false

    private var startAction: (() -> Unit)? = null
    private var errorAction: ((Exception) -> Unit)? = null
    private var completeAction: (() -> Unit)? = null

    private val listener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // Fires on every transition into playing, so a resume after onPause calls startAction
            // again, not only the first start.
            if (isPlaying) startAction?.invoke()
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) completeAction?.invoke()
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            errorAction?.invoke(error)
        }
    }

    fun bindLifecycle(owner: LifecycleOwner?): CommonAudioPlayer {
        // Removes this observer from the previous lifecycle first, so rebinding to a new owner
        // leaves a single registration; a null owner only unbinds.
        lifecycle?.removeObserver(this)
        lifecycle = owner?.lifecycle?.also { it.addObserver(this) }
        return this
    }

    /**
     * [mode] is ExoPlayer's repeat mode: 0 plays once, 1 repeats the sound.
     */
    fun setMode(mode: Int): CommonAudioPlayer {
        repeatMode = mode
        player?.repeatMode = mode
        return this
    }

    fun onStart(action: () -> Unit): CommonAudioPlayer {
        startAction = action
        return this
    }

    fun onError(action: (Exception) -> Unit): CommonAudioPlayer {
        errorAction = action
        return this
    }

    fun onComplete(action: (() -> Unit)?): CommonAudioPlayer {
        completeAction = action
        return this
    }

    /**
     * [resId] is a raw sound, or a string resource that holds the sound's URI.
     */
    fun play(resId: Int) {
        // getResourceTypeName throws Resources.NotFoundException for an id that names no resource.
        val uri = if (context.resources.getResourceTypeName(resId) == "string") {
            Uri.parse(context.getString(resId))
        } else {
            RawResourceDataSource.buildRawResourceUri(resId)
        }
        play(uri)
    }

    fun play(uri: Uri) {
        if (destroyed) return
        // The player is built on the first play() and then kept; later calls replace the media
        // item on the same instance.
        val exoPlayer = player ?: SimpleExoPlayer.Builder(context).build().also {
            it.addListener(listener)
            player = it
        }
        exoPlayer.repeatMode = repeatMode
        exoPlayer.setMediaItem(MediaItem.fromUri(uri))
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
        // A new sound cancels any resume still pending from an earlier pause.
        resumeOnStart = false
    }

    fun stopPlayback() {
        player?.stop()
        resumeOnStart = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        val exoPlayer = player ?: return
        // The pause is recorded only when playWhenReady is set; otherwise ON_RESUME leaves the
        // player alone.
        if (exoPlayer.playWhenReady) {
            resumeOnStart = true
            exoPlayer.playWhenReady = false
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (resumeOnStart) {
            resumeOnStart = false
            player?.playWhenReady = true
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Guarded so that a second ON_DESTROY or direct call does nothing. The listener is removed
        // before release so it gets no further calls, and player is nulled so onPause and onResume
        // become no-ops.
        if (destroyed) return
        destroyed = true
        bindLifecycle(null)
        player?.removeListener(listener)
        player?.release()
        player = null
    }

    /**
     * The lazy delegate builds the shared player once, on first access, with Kotlin's default
     * synchronized initialisation.
     */
    companion object {
        /**
         * One player for short sounds that nobody holds on to (click sounds, action prompts).
         */
        val instance: CommonAudioPlayer by lazy { CommonAudioPlayer() }
    }
}
