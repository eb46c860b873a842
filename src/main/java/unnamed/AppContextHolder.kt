package unnamed

import android.app.Application
import me.hgj.jetpackmvvm.base.Ktx

object AppContextHolder {
    // Lazy delegate for the Application from jetpack-mvvm
    private val applicationLazy: Lazy<Application> = lazy { Ktx.app }

    /**
     * Reads Ktx.app on first call only, then returns the same instance.
     */
    fun getApplication(): Application = applicationLazy.value

}
