// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, not served): Ktx.app, the application that BaseApp records.
package me.hgj.jetpackmvvm.base

import android.app.Application

object Ktx {
    lateinit var app: Application
}
