/*
 * Shows a bottom sheet with a practice ranking list taken from PracticeDataStore, plus a Lottie
 * animation. initViews connects the RecyclerView to PracticeTopAdapter, sets an empty view, loads
 * the stored practicesTimeBoardVos list and starts the animation. The lazy lottie property reads
 * lottieView and viewLifecycleOwner, so its first access must happen after the view exists, which
 * calling it from initViews ensures. onDestroyView stops the adapter's animations first.
 */
package com.torsavo.cloudlearning.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseDialogFragment
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.app.util.CommonLottie
import com.torsavo.cloudlearning.ui.adapter.PracticeTopAdapter
import kotlinx.android.synthetic.main.dialog_practice_duration.*
import unnamed.ColorResources
import unnamed.PracticeDataStore

class PracticeDurationDialog : BaseDialogFragment<String>() {

    override fun getLayoutId(): Int =
        R.layout.dialog_practice_duration

    private val adapter by lazy { PracticeTopAdapter() }

    private val lottie by lazy {
        // Built on first access from assets and handed viewLifecycleOwner through observe.
        CommonLottie(lottieView)
            .observe(viewLifecycleOwner)
            .setImageAssetsFolder("practiceRankPose/images/")
            .load("practiceRankPose/data.json")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CommonDialogFragmentTheme_Down)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setGravity(Gravity.BOTTOM)
        // Unlike the control dialog, a tap outside this one cancels it.
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun initViews(view: View, bundle: Bundle?) {
        val info = PracticeDataStore.get()
        rvRank.layoutManager = LinearLayoutManager(requireContext())
        rvRank.adapter = adapter
        rvRank.setHasFixedSize(true)

        // The adapter shows this view when the list is empty, with its text and color set here.
        val emptyView = View.inflate(requireContext(), R.layout.layout_item_empty, null)
        val imageView = emptyView.findViewById<ImageView>(R.id.ivRank)
        val textView = emptyView.findViewById<TextView>(R.id.tvMsg)
        textView.text = "还没有同学练习哦！"
        textView.setTextColor(ColorResources.getColor(R.color.colorChart))
        adapter.setEmptyView(emptyView)

        // The let has no safe call, so it runs even when info or the list is null, and setList
        // then receives null.
        info?.practicesTimeBoardVos.let {
            adapter.setList(it)
        }

        tvClose.setDebouncedClick {
            this@PracticeDurationDialog.dismiss()
        }

        lottie.play()
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView, so the adapter is stopped while this fragment's views
        // still exist.
        adapter.stopAllAnimations()
        super.onDestroyView()
    }
}
