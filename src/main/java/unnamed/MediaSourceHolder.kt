/*
 * Builds ExoPlayer media sources and players for lists of URIs, either streamed directly or read
 * through a shared disk cache. Cached sources go through one lazily built SimpleCache, and
 * uncached ones use a default data source. createConcatenatedSource picks between the two by its
 * flag, and createPlayer and playSources both pass through it.
 */
package unnamed

import android.net.Uri
import com.torsavo.cloudlearning.app.App
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.torsavo.cloudlearning.R
import java.io.File

object MediaSourceHolder {
    /**
     * Built on first use and then shared. ExoPlayer allows only one SimpleCache per folder, and
     * keeping it in this object keeps it single.
     */
    private val cacheLazy = lazy {
        SimpleCache(
                File(App.instance.getCacheDirectory(), "video"),
                LeastRecentlyUsedCacheEvictor(2048L * 1024 * 1024),
                ExoDatabaseProvider(App.instance)
        )
    }

    /**
     * Read once when the object is first used, and sent as the HTTP user agent.
     */
    val userAgent = App.instance.getString(R.string.app_name)

    fun createCachedConcatenatedSource(urlList: List<Uri>): ConcatenatingMediaSource {
        val httpDateSource = DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
        // Reads are served from the cache first; misses go to the HTTP upstream and are written to
        // the cache.
        val dateSource = CacheDataSource.Factory()
                .setCache(getCache())
                .setUpstreamDataSourceFactory(httpDateSource)

        return ConcatenatingMediaSource().apply {
            // All items share one data source factory, and their order matches urlList.
            addMediaSources(urlList.map {
                ProgressiveMediaSource.Factory(dateSource)
                        .createMediaSource(it)
            })
        }
    }

    fun createCachedSource(uri: Uri): ProgressiveMediaSource {
        val httpDateSource = DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
        val dateSource = CacheDataSource.Factory()
                .setCache(getCache())
                .setUpstreamDataSourceFactory(httpDateSource)
        return ProgressiveMediaSource.Factory(dateSource)
                .createMediaSource(MediaItem.fromUri(uri))
    }

    fun createUncachedConcatenatedSource(urlList: List<Uri>): ConcatenatingMediaSource {
        val sources = urlList.map { uri ->
            val dateSource = DefaultDataSourceFactory(App.instance, userAgent)
            ProgressiveMediaSource.Factory(dateSource).createMediaSource(uri)
        }
        return ConcatenatingMediaSource().apply {
            addMediaSources(sources)
        }
    }

    fun createConcatenatedSource(urlList: List<Uri>, cached: Boolean): ConcatenatingMediaSource {
        return if (cached) {
            createCachedConcatenatedSource(urlList)
        } else {
            createUncachedConcatenatedSource(urlList)
        }
    }

    fun createUncachedSource(uri: Uri): ProgressiveMediaSource {
        return ProgressiveMediaSource.Factory(DefaultDataSourceFactory(App.instance, userAgent))
                .createMediaSource(MediaItem.fromUri(uri))
    }

    fun createPlayer(
            videoView: PlayerView,
            urlList: List<Uri>?,
            cached: Boolean,
            playWhenReady: Boolean
    ): SimpleExoPlayer {
        // Decoder fallback lets the renderer try another decoder when the first one fails to
        // initialise.
        val renderersFactory = DefaultRenderersFactory(App.instance).also { factory ->
            factory.setEnableDecoderFallback(true)
        }
        val playerBuild = SimpleExoPlayer.Builder(App.instance, renderersFactory).build()
        videoView.player = playerBuild
        // With a null or empty list the player is returned attached to the view but not prepared.
        if (!urlList.isNullOrEmpty()) {
            playerBuild.setMediaSource(createConcatenatedSource(urlList, cached))
            playerBuild.prepare()
            playerBuild.playWhenReady = playWhenReady
        }
        return playerBuild
    }

    fun playSources(player: SimpleExoPlayer, urlList: List<Uri>, cached: Boolean) {
        // Replaces whatever the player held before, then prepares it and starts playback straight
        // away.
        player.setMediaSource(createConcatenatedSource(urlList, cached))
        player.prepare()
        player.play()
    }

    fun getCache(): SimpleCache {
        return cacheLazy.value
    }
}
