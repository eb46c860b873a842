/*
 * Wraps an ExoPlayer built by MediaSourceHolder for a PlayerView, reports readiness and end of
 * playback through optional callbacks, and pauses or releases the player as an observed Lifecycle
 * moves. attachView must run first, because every playback call goes through the player it sets,
 * and getPosition and getDuration throw until it has. Setters return the same object so that setup
 * can be chained. The ended flag is shared by the listener, the playback methods, stopPlayback and
 * onStrat, which resumes playback on start only while ended is false.
 */
package com.torsavo.cloudlearning.app.player

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import unnamed.Logger
import unnamed.MediaSourceHolder

class CommonPlayer : LifecycleObserver {
    var player: SimpleExoPlayer? = null
        private set
    private var lifecycle: Lifecycle? = null

    private var stopped = false
    private var ended: Boolean = false //播放结束

    /**
     * Registered on the player by attachView and removed in onDestroy; onReady runs on every move
     * into STATE_READY, not only the first.
     */
    val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_IDLE -> {
                    Logger.i("ExoPlayer.STATE_IDLE      -")
                }
                Player.STATE_BUFFERING -> {
                    Logger.i("ExoPlayer.STATE_BUFFERING -")
                }
                Player.STATE_READY -> {
                    onReady?.invoke()
                    Logger.i("ExoPlayer.STATE_READY     -")
                }
                Player.STATE_ENDED -> {
                    Logger.i("isEnd: $ended")
                    // STATE_ENDED can be reported more than once per item; the ended flag makes
                    // onEnd fire only once until playUris, prepare, seekTo or stopPlayback resets it.
                    if (ended) return
                    ended = true
                    onEnd?.invoke()
                }
                else -> {
                    println("Player State :UNKNOWN_STATE")
                }
            }
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            ToastUtils.showLong("资源播放失败:${error.message}")
        }
    }

    private var onEnd: (() -> Unit)? = null
    private var onReady: (() -> Unit)? = null
    /**
     * Makes onDestroy run its teardown once, so a second call does not stop or release an already
     * released player.
     */
    var destroyed = false

    /**
     * After this, lifecycle events no longer reach onStop, onStrat or onDestroy.
     */
    fun releaseLifecycle() {
        lifecycle?.let {
            it.removeObserver(this)
            lifecycle = null
        }
    }

    fun attachView(playerView: PlayerView, uris: List<Uri>? = null): CommonPlayer {
        // createPlayer may return null; player then stays null, so play, prepare and seekTo do
        // nothing and getPosition throws.
        this.player = MediaSourceHolder.createPlayer(playerView, uris, false, false)?.apply {
            addListener(listener)
        }
        return this
    }

    fun getPosition(): Long {
        return this.player!!.currentPosition
    }

    fun getDuration(): Long {
        return this.player!!.duration
    }

    fun play(uri: Uri, resetPosition: Boolean = false) {
        this.playUris(listOf(uri), resetPosition)
    }

    fun playUris(uris: List<Uri>, resetPosition: Boolean = false) {
        this.ended = false
        this.player?.let { MediaSourceHolder.playSources(it, uris, resetPosition) }
        this.player?.seekTo(100)
    }

    fun seekTo(position: Long) {
        // A seek (a rewind for the next repetition) starts a new pass, whose end reaches onEnd again.
        this.ended = false
        this.player?.seekTo(position)
    }

    /**
     * The previous lifecycle is always detached first, so the player observes at most one
     * lifecycle; a null owner only detaches.
     */
    fun bindLifecycle(owner: LifecycleOwner?): CommonPlayer {
        if (owner == null) {
            releaseLifecycle()
        } else {
            releaseLifecycle()
            lifecycle = owner.lifecycle.also {
                it.addObserver(this)
            }
        }
        return this
    }

    fun setOnEnd(onEnd: () -> Unit): CommonPlayer {
        this.onEnd = onEnd
        return this
    }

    fun setOnReady(onReady: () -> Unit): CommonPlayer {
        this.onReady = onReady
        return this
    }

    /**
     * Loads [uri] (through the video cache when [cached]); playback starts at once only when
     * [playWhenReady].
     */
    fun prepare(uri: Uri, cached: Boolean, playWhenReady: Boolean): CommonPlayer {
        this.ended = false
        this.player?.let {
            it.setMediaSource(
                if (cached) MediaSourceHolder.createCachedSource(uri) else MediaSourceHolder.createUncachedSource(uri)
            )
            it.prepare()
            it.playWhenReady = playWhenReady
        }
        return this
    }

    /**
     * After teardown the player reference is kept but released, so it must not be used for
     * playback again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        if (destroyed) return
        Logger.i("Destroy------")
        destroyed = true
        this.player?.removeListener(listener)
        this.player?.stop()
        this.player?.release()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        Logger.i("onStop------")
        stopped = true
        this.player?.playWhenReady = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStrat() {
        Logger.i("onStrat------")
        stopped = false
        this.player?.playWhenReady = !ended
    }

    /**
     * With the default ended = true, the next ON_START will not resume and a later STATE_ENDED
     * will not fire onEnd; passing false allows both.
     */
    fun stopPlayback(reset: Boolean = false, ended: Boolean = true) {
        this.player?.stop(reset)
        this.ended = ended
    }
}
