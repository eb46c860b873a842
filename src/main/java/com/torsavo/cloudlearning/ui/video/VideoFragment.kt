/*
 * Fragment showing one CommitRecord's video, read from the "data" argument along with its
 * "position". initView prepares a single lazily created CommonPlayer on the preview view, and the
 * lifecycle callbacks drive it. onResume starts the player, onPause stops it and onDestroyView
 * destroys it, while onStart, onStop and onDestroy only log. position is used only in log tags.
 */
package com.torsavo.cloudlearning.ui.video

import android.net.Uri
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseFragment
import com.torsavo.cloudlearning.app.player.CommonPlayer
import com.torsavo.cloudlearning.data.model.bean.CommitRecord
import kotlinx.android.synthetic.main.fragment_home_preview_item.*
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.EnvManager
import unnamed.Logger

class VideoFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {

    /**
     * Created on first access in initView; the same instance is used by every callback below.
     */
    private val player by lazy { CommonPlayer() }

    private var position = 0

    override fun getLayoutId(): Int = R.layout.fragment_home_preview_item

    override fun initView(savedInstanceState: Bundle?) {
        // position still holds its old value here because the argument is read two lines later, so
        // a new fragment's first log shows 0.
        Logger.t("VideoFragment$position---------- onViewCreated")

        val record: CommitRecord? = arguments?.getParcelable("data")
        // Falls back to 0 when there are no arguments; getInt itself also returns 0 for a missing
        // key.
        position = arguments?.getInt("position") ?: 0

        // With no record or no url, the Uri is EnvManager.storeUrl() alone.
        val url = record?.url ?: ""
        player.attachView(preview)
        // The url is relative and is appended straight to EnvManager.storeUrl(), with no separator added.
        player.prepare(Uri.parse(EnvManager.storeUrl() + url), true, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.t("VideoFragment$position---------- onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.t("VideoFragment$position---------- onDestroyView")
        // The player is released together with the view, not in onDestroy, because it is attached
        // to the view's preview.
        player.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        Logger.t("VideoFragment$position---------- onPause")
        player.onStop()
    }

    override fun onResume() {
        super.onResume()
        Logger.t("VideoFragment$position---------- onResume")
        player.onStrat()
    }

    override fun onStart() {
        super.onStart()
        Logger.t("VideoFragment$position---------- onStart")
    }

    override fun onStop() {
        super.onStop()
        Logger.t("VideoFragment$position---------- onStop")
    }
}
