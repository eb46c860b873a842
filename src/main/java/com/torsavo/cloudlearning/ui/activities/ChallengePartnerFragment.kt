/*
 * Shows a two-column grid of students and a class name from the view model's result, switching the
 * load container between an empty state and content. initView attaches the RecyclerView to the
 * shared adapter. initListener observes resultLiveData and, on success, picks the empty or content
 * state, sets the class name and passes staffParts to the adapter. onRetry re-runs the request
 * through the view model, and initLoad attaches EmptyStateBinder to the empty callback.
 */
package com.torsavo.cloudlearning.ui.activities

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseLoadSirFragment
import com.torsavo.cloudlearning.ui.adapter.ChallengeStudentAdapter
import unnamed.EmptyCallback
import com.kingja.loadsir.core.Transport
import unnamed.parseState
import com.kingja.loadsir.core.LoadService

class ChallengePartnerFragment : BaseLoadSirFragment<ChallengePartnerViewModel, ViewDataBinding>() {

    /**
     * Built on first access, so initView and the observer in initListener use the same adapter
     * instance.
     */
    val adapter: ChallengeStudentAdapter by lazy { ChallengeStudentAdapter() }

    override fun initView(savedInstanceState: Bundle?) {
        // 初始化 RecyclerView
        requireView().findViewById<RecyclerView>(R.id.rvStudent).apply {
            layoutManager = GridLayoutManager(context, 2)
            this.adapter = this@ChallengePartnerFragment.adapter
            isNestedScrollingEnabled = false
        }
    }

    override fun initListener() {
        // The fragment itself is the lifecycle owner, so updates stop when it is no longer active.
        mViewModel.resultLiveData.observe(this) { newYearChallengePartnerResponseResultState ->
            parseState(newYearChallengePartnerResponseResultState, { bean ->
                if (bean.staffParts.isNullOrEmpty()) {
                    // A null or empty staffParts list selects the empty callback, which
                    // EmptyStateBinder customises.
                    showLoadEmpty()
                } else {
                    showContent()
                }
                // The class name and list are still applied when the empty state is shown.
                requireView().findViewById<TextView>(R.id.tvClassName).text = bean.className
                adapter.setList(bean.staffParts)
            }, {
                // On failure the content state is shown and the adapter keeps whatever list it
                // already had.
                showContent()
            })

        }
    }

    override fun onRetry() {
        // The new result comes back through resultLiveData, so the observer in initListener
        // handles the state switch.
        mViewModel.fetchChallengePartnerList()
    }

    override fun getLayoutId(): Int = R.layout.fragment_challenge_partner

    override fun getTargetView(): View {
        // Tells the base class which container the load states cover.
        return requireView().findViewById<ConstraintLayout>(R.id.clLoadSirContainer)
    }

    override fun initLoad(loadService: LoadService<Any>) {
        loadService.setCallBack(EmptyCallback::class.java, EmptyStateBinder)
    }

    /**
     * Runs against the empty callback's view and replaces its text, text colour and image with
     * this screen's own.
     */
    object EmptyStateBinder : Transport {
        override fun order(context: Context, view: View) {
            // 正确更新 TextView 的文本
            view.findViewById<TextView>(R.id.tv_content).text = "壹仔陪你挑战，加油哦！"
            view.findViewById<TextView>(R.id.tv_content).setTextColor(ContextCompat.getColor(context, R.color.black_333333))
            view.findViewById<ImageView>(R.id.loading_emptyimg).setImageResource(R.drawable.ic_empty_03)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
