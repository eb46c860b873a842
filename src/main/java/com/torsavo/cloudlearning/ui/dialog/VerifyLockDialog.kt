/*
 * Runs a verification that shows three randomly picked Chinese capital numerals and asks for the
 * matching numbers on a 3×3 grid of 1 to 9. Each tap records its grid position and ticks one of
 * three checkboxes. On the third tap the positions are compared with the numerals' indexes in
 * digitChars. A match reports result 0 and dismisses, while a mismatch reports result 1 and clears
 * the input for another try at the same challenge.
 */
package com.torsavo.cloudlearning.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseDialogFragment
import com.torsavo.cloudlearning.app.ext.isFastClick
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import unnamed.RandomSource

class VerifyLockDialog : BaseDialogFragment<String>() {
    override fun getLayoutId(): Int = R.layout.dialog_verify_lock

    /**
     * Counts taps since the last reset, and decides which checkbox is ticked and when the answer
     * is checked.
     */
    private var pressCount = 0

    val numAdapter: NumAdapter by lazy { NumAdapter() }

    // 大写数字，下标与按键位置一一对应
    private val digitChars = listOf("壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖")

    /**
     * Holds the three numerals picked in initViews; they stay the same after a wrong answer.
     */
    private val challenge = ArrayList<String>()

    /**
     * Holds the 0-based grid positions of the taps, cleared together with pressCount.
     */
    private val entered = ArrayList<Int>()

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        challenge.clear()
        challenge.add(randomDigit())
        challenge.add(randomDigit())
        challenge.add(randomDigit())
        requireView().findViewById<TextView>(R.id.tvUpper).text =
            challenge[0] + "     " + challenge[1] + "     " + challenge[2]

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The numbers are in order, so position p shows p + 1 and lines up with digitChars index
        // p.
        val numList = mutableListOf(1, 2, 3, 4, 5, 6, 7, 8, 9)

        val layoutManager = GridLayoutManager(recyclerView.context, 3)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = numAdapter
        recyclerView.setHasFixedSize(true)

        numAdapter.setList(numList)


        // 给 Adapter 设置点击监听
        numAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Fast repeated taps are dropped before they are counted.
                if (view.isFastClick()) return

                onNumberSelected(position)

            }
        })


        requireView().findViewById<ImageView>(R.id.ivClose).setDebouncedClick {
            dismiss()
        }
    }

    // 三次输入的位置须依次等于题目中大写数字的下标
    fun isCorrect(): Boolean {
        // Expects at least three entries. For example, the challenge 贰 玖 壹 has indexes 1, 8, 0, so
        // tapping 2, 9, 1 gives positions 1, 8, 0 and passes.
        return entered[0] == digitChars.indexOf(challenge[0]) &&
                entered[1] == digitChars.indexOf(challenge[1]) &&
                entered[2] == digitChars.indexOf(challenge[2])
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        //dialog宽度设置为占满全屏
        dialog?.window?.setGravity(Gravity.CENTER)
        //设置dialog居中
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //dialog主题
        setStyle(STYLE_NO_FRAME, R.style.DialogTheme)

    }

    fun randomDigit(): String {
        // Each call draws on its own, so the same numeral can appear more than once in a
        // challenge.
        return digitChars[RandomSource.getInstance().nextInt(0, 9)]
    }

    /**
     * Clears the recorded taps as well as the ticks, so the next try starts empty; callers reset
     * pressCount themselves.
     */
    fun resetCheckboxes() {
        entered.clear()
        requireView().findViewById<CheckBox>(R.id.checkbox1).isChecked = false
        requireView().findViewById<CheckBox>(R.id.checkbox2).isChecked = false
        requireView().findViewById<CheckBox>(R.id.checkbox3).isChecked = false
    }

    fun onNumberSelected(index: Int) {
        pressCount++
        entered.add(index)

        // A tap that arrives when the count is already past 3 falls into else and is discarded
        // along with the earlier input.
        when (pressCount) {
            1 -> requireView().findViewById<CheckBox>(R.id.checkbox1).isChecked = true
            2 -> requireView().findViewById<CheckBox>(R.id.checkbox2).isChecked = true
            3 -> {
                requireView().findViewById<CheckBox>(R.id.checkbox3).isChecked = true
                if (isCorrect()) {
                    dialogListener?.onResult(0, "")
                    dismiss()
                } else {
                    dialogListener?.onResult(1, "")
                    pressCount = 0
                    resetCheckboxes()
                }
            }

            else -> {
                pressCount = 0
                resetCheckboxes()
            }
        }
    }

    inner class NumAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_number) {
        override fun convert(holder: BaseViewHolder, item: Int) {
            holder.setText(R.id.tvNumber, item.toString())
        }
    }
}
