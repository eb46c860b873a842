/*
 * A plain Dialog that plays a Lottie loading animation above a message and hides the status bar
 * each time it is shown. Text set through setMessage before onCreate is held in a field and
 * applied once the views exist.
 */
package com.torsavo.cloudlearning.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import com.torsavo.cloudlearning.R
import com.airbnb.lottie.LottieAnimationView

class LoadingDialog : Dialog {
    /**
     * Holds the text only until onCreate finds messageView. The default 加载中... is shown if
     * setMessage is never called before show().
     */
    private var message: CharSequence = "加载中..."
    var progressBar: ProgressBar? = null
    var messageView: TextView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    /**
     * The window is added as not focusable, so the immersive flags are set on the decor view
     * before the window takes focus. The flag is cleared afterwards so the dialog can receive
     * input.
     */
    override fun show() {
        window!!.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        super.show()
        val decorView = window!!.decorView
        hideSystemUi(decorView)
        window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    fun hideSystemUi(decorView: View) {
        //沉浸式必须是api >= 19 所以使用过滤的方式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Hides the status bar with sticky immersive behaviour. The navigation bar stays
            // visible because SYSTEM_UI_FLAG_HIDE_NAVIGATION is not included.
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
    }

    fun setMessage(message: CharSequence) {
        if (messageView == null) {
            this.message = message
        } else {
            messageView?.apply {
                setText(message)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_loading_dialog)
        progressBar = findViewById(R.id.progressBar)
        messageView = findViewById(R.id.progressMessage)
        findViewById<LottieAnimationView>(R.id.progress).apply {
            imageAssetsFolder = "loadingCoverImages/"
            setAnimation("loadingCover.json")
            playAnimation()
        }
        // Applies whatever text was stored before the views existed. For example,
        // setMessage("保存中") called before show() appears here.
        setMessage(message)
    }
}
