/*
 * Fills a sectioned practice list. Header rows carry a String group title. Item rows carry a
 * PracticeListVo and show the lesson number, a tag, a status line and a red dot. Taps on the
 * practice button and the group view reach the host as child clicks.
 */
package com.torsavo.cloudlearning.ui.adapter

import android.widget.TextView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.data.model.bean.PracticeListVo
import com.torsavo.cloudlearning.data.model.bean.SectionVo
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.FontBindingAdapter

class PracticeListAdapter :
    BaseSectionQuickAdapter<SectionVo, BaseViewHolder>(R.layout.item_practice_list_header, R.layout.item_practice_list) {

    init {
        addChildClickViewIds(R.id.tv_practice, R.id.group)
    }

    override fun convert(holder: BaseViewHolder, item: SectionVo) {
        // Only PracticeListVo payloads are bound. Any other payload leaves the row as it was.
        when (item.any) {
            is PracticeListVo -> {
                val practiceListVo = item.any as PracticeListVo
                // The red dot is hidden unless clockInStatus is 3 or hasNewMessage is 1, which are
                // the same cases where statusText is not empty. The tag is hidden when
                // practiceStatus is 1.
                holder.setText(R.id.tv_number, "第${practiceListVo.lectureNumber}课")
                    .setGone(R.id.iv_tag, practiceListVo.practiceStatus == 1)
                    .setText(R.id.tv_status, statusText(practiceListVo))
                    .setGone(R.id.iv_red_point, practiceListVo.clockInStatus != 3 && practiceListVo.hasNewMessage != 1)
                val tvCourse = holder.getView<TextView>(R.id.tv_course)
                FontBindingAdapter.setTypeface(tvCourse, 0)

            }
        }
    }

    override fun convertHeader(helper: BaseViewHolder, item: SectionVo) {
        when (item.any) {
            is String -> {
                helper.setText(R.id.tv_group, item.any as String)
            }
        }
    }

    /**
     * A clockInStatus of 3 takes precedence over a new message, so a row with both shows the
     * re-record text. A row with neither gets an empty string.
     */
    fun statusText(practiceListVo: PracticeListVo): String {
        return if (practiceListVo.clockInStatus == 3) {
            "需要重新录制"
        } else {
            if (practiceListVo.hasNewMessage == 1) {
                "有新的点评"
            } else {
                ""
            }
        }
    }
}
