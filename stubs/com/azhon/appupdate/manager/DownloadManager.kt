// Stand-in for AppUpdate (com.azhon.appupdate, not served): DownloadManager.Builder collects the new version's
// installer and texts; download() shows the update dialog when that version is newer than the installed one
// (or a toast that this one is the newest, if asked) and, on "升级", fetches the installer with OkHttp into
// the app's external cache (or cache) directory under apkName, where the app removes the old one. A forced upgrade can't be put off.
package com.azhon.appupdate.manager

import android.app.Activity
import android.app.AlertDialog
import android.widget.Toast
import androidx.core.content.pm.PackageInfoCompat
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

class DownloadManager private constructor(private val builder: Builder) {

    /** The installer once fetched. */
    var apkFile: File? = null
        private set

    class Builder(internal val activity: Activity) {
        internal var apkUrl = ""
        internal var apkName = "update.apk"
        internal var smallIcon = -1
        internal var apkVersionCode = Int.MIN_VALUE
        internal var apkVersionName = ""
        internal var apkSize = ""
        internal var apkDescription = ""
        internal var forcedUpgrade = false
        internal var showNewerToast = false

        fun apkUrl(apkUrl: String) = apply { this.apkUrl = apkUrl }
        fun apkName(apkName: String) = apply { this.apkName = apkName }
        fun smallIcon(smallIcon: Int) = apply { this.smallIcon = smallIcon }
        fun apkVersionCode(apkVersionCode: Int) = apply { this.apkVersionCode = apkVersionCode }
        fun apkVersionName(apkVersionName: String) = apply { this.apkVersionName = apkVersionName }
        fun apkSize(apkSize: String) = apply { this.apkSize = apkSize }
        fun apkDescription(apkDescription: String) = apply { this.apkDescription = apkDescription }
        fun forcedUpgrade(forcedUpgrade: Boolean) = apply { this.forcedUpgrade = forcedUpgrade }
        fun showNewerToast(showNewerToast: Boolean) = apply { this.showNewerToast = showNewerToast }
        fun build() = DownloadManager(this)
    }

    fun download() {
        val activity = builder.activity
        val installed = PackageInfoCompat.getLongVersionCode(
            activity.packageManager.getPackageInfo(activity.packageName, 0)
        )
        if (builder.apkVersionCode <= installed) {
            if (builder.showNewerToast) Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show()
            return
        }
        val dialog = AlertDialog.Builder(activity)
            .setTitle("发现新版本 ${builder.apkVersionName}")
            .setMessage(listOf(builder.apkSize.takeIf { it.isNotEmpty() }?.let { "新版本大小：$it" }, builder.apkDescription)
                .filterNotNull().joinToString("\n"))
            .setCancelable(!builder.forcedUpgrade)
            .setPositiveButton("升级") { _, _ -> fetch() }
        if (!builder.forcedUpgrade) dialog.setNegativeButton("以后再说", null)
        dialog.show()
    }

    private fun fetch() {
        val activity = builder.activity
        val target = File(activity.externalCacheDir ?: activity.cacheDir, builder.apkName)
        OkHttpClient().newCall(Request.Builder().url(builder.apkUrl).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                activity.runOnUiThread { Toast.makeText(activity, "下载失败：${e.message}", Toast.LENGTH_SHORT).show() }
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val body = it.body()
                    if (!it.isSuccessful || body == null) {
                        onFailure(call, IOException("HTTP ${it.code()}"))
                        return
                    }
                    target.outputStream().use { out -> body.byteStream().copyTo(out) }
                    // Keeps the file in apkFile and starts no install, unlike AppUpdate, which
                    // goes on to open the system installer once the download ends.
                    apkFile = target
                }
            }
        })
    }
}
