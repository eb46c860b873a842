// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, not served): BaseApp, the Application that holds the app-wide
// ViewModelStore (getAppViewModelProvider) and records itself as Ktx.app.
package me.hgj.jetpackmvvm.base

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

open class BaseApp : Application(), ViewModelStoreOwner {

    private val appViewModelStore = ViewModelStore()

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        Ktx.app = this
    }

    override fun getViewModelStore(): ViewModelStore = appViewModelStore

    /** View models got from here are one instance for the whole app. */
    fun getAppViewModelProvider(): ViewModelProvider = ViewModelProvider(this)
}
