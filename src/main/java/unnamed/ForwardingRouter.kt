/*
 * Helpers that open screens through the component Router by host-and-path URL, adding a bundle of
 * extras and intent flags. The Fragment and FragmentActivity variants apply the enter and exit
 * animations after the start through overridePendingTransition. The top-level variant puts the
 * animations into ActivityOptions built from the application context instead. Success is passed to
 * the optional caller lambda. The for-result variant also filters the returned ActivityResult by
 * request code and result code before calling success.
 */
package unnamed

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.App
import com.xiaojinzi.component.bean.ActivityResult
import com.xiaojinzi.component.impl.BiCallback
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.RouterErrorResult
import com.xiaojinzi.component.impl.RouterRequest
import com.xiaojinzi.component.impl.RouterResult
import com.xiaojinzi.component.support.Action
import com.xiaojinzi.component.support.CallbackAdapter

/**
 * 页面路由跳转的扩展函数
 */
fun Fragment.forwardActivity(
    url: String,
    bundle: Bundle = bundleOf(),
    flags: Array<Int> = arrayOf(),
    enterAnim: Int = R.anim.slide_in_right,
    exitAnim: Int = R.anim.slide_out_left,
    callback: ((RouterResult) -> Unit)? = null
) {
    // The spread turns the Array<Int> of flags into varargs, and an empty array adds no flags. The
    // transition is set in afterStartAction, so it follows the start of the new screen.
    Router.with(this)
        .hostAndPath(url)
        .addIntentFlags(*flags)
        .putAll(bundle)
        .afterStartAction(object : Action {
            override fun run() {
                // If the fragment is not attached, activity is null and the transition is
                // skipped without an error.
                this@forwardActivity.activity?.overridePendingTransition(enterAnim, exitAnim)
            }
        })
        .forward(
            object : CallbackAdapter() {
                // Only success reaches the caller; a null callback makes success a no-op, and
                // errors and cancellation are not forwarded.
                override fun onSuccess(result: RouterResult) {
                    callback?.invoke(result)
                }
            }
        )
}

fun FragmentActivity.forwardActivity(
    url: String,
    bundle: Bundle = bundleOf(),
    flags: Array<Int> = arrayOf(),
    enterAnim: Int = R.anim.slide_in_right,
    exitAnim: Int = R.anim.slide_out_left,
    callback: ((RouterResult) -> Unit)? = null
) {
    Router.with(this)
        .hostAndPath(url)
        .addIntentFlags(*flags)
        .putAll(bundle)
        .afterStartAction(object : Action {
            override fun run() {
                this@forwardActivity.overridePendingTransition(enterAnim, exitAnim)
            }
        })
        .forward(
            object : CallbackAdapter() {
                override fun onSuccess(result: RouterResult) {
                    callback?.invoke(result)
                }
            }
        )
}

/**
 * Unlike the two extension variants, flags comes after the animation parameters here, so
 * positional callers must order their arguments differently.
 */
fun forwardActivityWithAnimation(
    url: String,
    bundle: Bundle = bundleOf(),
    enterAnim: Int = R.anim.slide_in_right,
    exitAnim: Int = R.anim.slide_out_left,
    flags: Array<Int> = arrayOf(),
    callback: ((RouterResult) -> Unit)? = null
) {
    // Router.with() is given no fragment or activity, so the animations travel in the
    // ActivityOptions bundle built from App.instance rather than through
    // overridePendingTransition.
    Router.with()
        .hostAndPath(url)
        .putAll(bundle)
        .addIntentFlags(*flags)
        .options(ActivityOptions.makeCustomAnimation(App.instance, enterAnim, exitAnim).toBundle())
        .forward(
            object : CallbackAdapter() {
                override fun onSuccess(result: RouterResult) {
                    callback?.invoke(result)
                }
            }
        )
}

fun Fragment.forwardActivityForResult(
    url: String,
    bundle: Bundle = bundleOf(),
    requestCode: Int,
    resultCode: Int = Activity.RESULT_OK,
    success: (RouterResult, Intent) -> Unit,
) {
    Router.with(this)
        .hostAndPath(url)
        .requestCode(requestCode)
        .putAll(bundle)
        .forwardForResult(
            object : BiCallback.BiCallbackAdapter<ActivityResult>() {
                override fun onCancel(request: RouterRequest) {
                    Logger.log("forwardForResult---------------onCancel")
                }

                override fun onError(errorResult: RouterErrorResult) {
                    Logger.log("forwardForResult---------------onError:" + errorResult.error)
                }

                override fun onSuccess(result: RouterResult, t: ActivityResult) {
                    Logger.log("forwardForResult---------------onSuccess")
                    // Both codes must match. For example, with resultCode left at RESULT_OK, a
                    // canceled result with the same requestCode only writes the success log. A
                    // null data Intent is replaced by an empty one, so success always receives a
                    // non-null Intent.
                    if (requestCode == t.requestCode && t.resultCode == resultCode) {
                        success(result, t.data ?: Intent())
                    }
                }
            }
        )
}
