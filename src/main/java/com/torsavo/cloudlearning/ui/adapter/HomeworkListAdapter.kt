/*
 * Renders a multi-type homework list. The item's type picks its layout, and shared bind helpers
 * set the practice icon, cursor animations, lock icon and group animation from the item's
 * statuses. Lottie views are started when they attach to a window and destroyed when they detach,
 * through listeners added at bind time. The adapter-wide `editMode` flag and the full `data` list
 * feed into binding. `DiffCallback` decides which rows get rebound.
 */
package com.torsavo.cloudlearning.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.util.CommonLottie
import com.torsavo.cloudlearning.data.model.bean.HomeworkListBean
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Homework列表适配器
 */
class HomeworkListAdapter(
    private val lifecycleOwner: LifecycleOwner
) : BaseMultiItemQuickAdapter<HomeworkListBean, BaseViewHolder>() {

    /**
     * This flag is read only inside the avatar animation's attach callback, so a change takes
     * effect the next time that view attaches, not right away.
     */
    private var editMode = false
    /**
     * Set once the home page's intro sound has finished.
     */
    var cursorScroll = false
    /**
     * There are six files, and `bindGroupLottie` always reduces its index modulo 6, so the index
     * stays in range.
     */
    private val animationFiles = listOf(
        "sy-go.json",
        "sy-boom.json",
        "sy-cool.json",
        "sy-good.json",
        "sy-wow.json",
        "sy-love.json"
    )

    // ItemViewType 类
    companion object {
        const val TYPE_1 = 98
        const val TYPE_2 = 99
        const val TYPE_3 = 100
        const val TYPE_4 = 101
        const val TYPE_5 = 102
    }

    /**
     * Each item's `itemType` must be one of these registered values for the multi-item adapter to
     * find a layout.
     */
    init {
        addItemType(TYPE_1, R.layout.item_homework_1)
        addItemType(TYPE_2, R.layout.item_homework_2)
        addItemType(TYPE_3, R.layout.item_homework_3)
        addItemType(TYPE_4, R.layout.item_homework_4)
        addItemType(TYPE_5, R.layout.item_homework_5)

        // Taps on these views go to the adapter's child-click listener, not the row click
        // listener.
        addChildClickViewIds(
            R.id.item_homework_practice,
            R.id.item_homework_2_practice,
            R.id.item_homework_lottie_2,
            R.id.item_homework_lottie
        )
    }

    /**
     * Only the field is stored. No rebind or notify is triggered here.
     */
    fun setEditMode(isEditMode: Boolean) {
        editMode = isEditMode
    }

    /**
     * Only TYPE_1, TYPE_3, TYPE_4 and TYPE_5 have binding logic in this `when`.
     */
    override fun convert(holder: BaseViewHolder, item: HomeworkListBean) {
        when (holder.itemViewType) {
            TYPE_1 -> holder.setText(R.id.item_homework_1_tv, item.courseName)
            TYPE_3 -> {
                bindCursorState(holder, item)
                bindPracticeIcon(holder, item)
                bindGroupLottie(holder, item)
                bindLockState(holder, item)
                // A `positionType` of 1 shows the homework marker and hides the lock image, and a
                // `positionType` of 2 hides the unlock image.
                holder.setText(R.id.tv_homework_4_practice, item.classHour)
                    .setGone(R.id.item_homework_3_zy, item.positionType != 1)
                    .setGone(R.id.item_homework_3_iv_lock, item.positionType == 1)
                    .setGone(R.id.item_homework_3_unlock, item.positionType == 2)
            }
            TYPE_4 -> {
                holder.setText(R.id.tv_homework_4_practice, item.classHour)
                bindCursorState(holder, item)
                bindPracticeIcon(holder, item)
                bindLockState(holder, item)

                // The remainder of 1 picks the left-side decoration. For example, position 5 gives
                // a transparent cup and a left star, while position 6 gives the right cup and
                // star. In both cases the star is hidden when `positionType` is 2.
                if (item.contentPosition % 4 == 1) {
                    holder.setImageResource(R.id.item_homework_4_cup, R.drawable.shape_bg_transparent)
                        .setImageResource(R.id.item_homework_4_star, R.drawable.ic_left_star)
                        .setGone(R.id.item_homework_4_star, item.positionType == 2)
                } else {
                    holder.setImageResource(R.id.item_homework_4_cup, R.drawable.ic_right_cup)
                        .setImageResource(R.id.item_homework_4_star, R.drawable.ic_right_star)
                        .setGone(R.id.item_homework_4_star, item.positionType == 2)
                }
            }
            TYPE_5 -> {
                bindCursorState(holder, item)
                bindPracticeIcon(holder, item)
                bindGroupLottie(holder, item)
                bindLockState(holder, item)
                holder.setText(R.id.tv_homework_4_practice, item.classHour)
                    .setGone(R.id.item_homework_5_iv_lock, item.positionType == 2)
            }
        }
    }

    fun getLifecycleOwner() = lifecycleOwner

    // 绑定组 Lottie
    fun bindGroupLottie(holder: BaseViewHolder, bean: HomeworkListBean) {
        // Only positions whose remainder modulo 6 is 2 (2, 8, 14, and so on) show a group
        // animation; every other row hides it.
        if (bean.contentPosition % 6 == 2) {
            val groupMap = data.groupBy { it.groupIndex }
            // Each earlier group shifts the start by (size / 6) % 6 + 1. For example, a group 0
            // with 14 items gives 2 + 1 = 3. Every group index from 0 up to this item's group must
            // exist in `data`, or the `!!` throws.
            val startIndex = (0 until bean.groupIndex).sumOf { (groupMap[it]!!.size / 6) % 6 + 1 }
            // Continuing the example, an item in group 1 at position 8 gives (8 / 6 % 6 + 3) % 6 =
            // 4, which selects "sy-wow.json".
            val groupLottieIndex = (bean.contentPosition / 6 % 6 + startIndex) % 6 //按动图数量循环展示
            holder.getView<LottieAnimationView>(R.id.item_homework_5_iv)
                .let { CommonLottie(it).observe(lifecycleOwner).load(animationFiles[groupLottieIndex]).play() }
        } else {
            holder.setGone(R.id.item_homework_5_iv, true)
        }
    }

    // 绑定游标状态
    fun bindCursorState(holder: BaseViewHolder, bean: HomeworkListBean) {
        // The practice icon is made visible first because holders are reused. The branches below
        // hide it again or change its image.
        holder.setVisible(R.id.item_homework_practice, true)
        if (bean.isCursorPosition) {
            // At the cursor with nothing started, the practice icon is hidden, and the avatar plus
            // an endlessly looping highlight animation are shown instead.
            if (bean.clockInStatus == 0 && bean.practiceStatus == 0) {
                holder.setVisible(R.id.item_homework_practice, false)
                bindAvatarLottie(holder, true)
                holder.getView<LottieAnimationView>(R.id.item_homework_lottie_2).let {
                    CommonLottie(it).let { lottie ->
                        it.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(view: View?) {
                                lottie.observe(getLifecycleOwner()).setRepeatCount(LottieDrawable.INFINITE).load("sy_classhour_newest.json").play()
                            }

                            // Destroying the animation and removing this listener on detach means
                            // a later bind starts with a fresh listener.
                            override fun onViewDetachedFromWindow(view: View?) {
                                lottie.onDestroy()
                                view?.removeOnAttachStateChangeListener(this)
                            }
                        })
                    }
                }
            } else {
                // At the cursor with some progress, the icon is the practice icon when not clocked
                // in and the clock-in icon otherwise. The avatar file follows the same choice.
                if (bean.clockInStatus == 0) {
                    holder.setVisible(R.id.item_homework_practice, true).setGone(R.id.item_homework_lottie_2, true)
                        .setImageResource(R.id.item_homework_practice, R.drawable.ic_practice)
                    bindAvatarLottie(holder, false)
                } else {
                    holder.setVisible(R.id.item_homework_practice, true).setGone(R.id.item_homework_lottie_2, true)
                        .setImageResource(R.id.item_homework_practice, R.drawable.ic_clock_in)
                    bindAvatarLottie(holder, true)
                }
            }
        } else {
            // Away from the cursor, the checks run in priority order: clocked in, then practiced,
            // then locked, then the default number icon. Both animations are hidden in every case.
            if (bean.clockInStatus != 0) {
                holder.setImageResource(R.id.item_homework_practice, R.drawable.ic_clock_in).setGone(R.id.item_homework_lottie, true).setGone(R.id.item_homework_lottie_2, true)
            } else if (bean.practiceStatus == 1) {
                holder.setImageResource(R.id.item_homework_practice, R.drawable.ic_practice).setGone(R.id.item_homework_lottie, true).setGone(R.id.item_homework_lottie_2, true)
            } else if (bean.lockStatus == 1) {
                holder.setImageResource(R.id.item_homework_practice, R.drawable.ic_padlock).setGone(R.id.item_homework_lottie, true).setGone(R.id.item_homework_lottie_2, true)
            } else {
                holder.setImageResource(R.id.item_homework_practice, R.drawable.ic_practice_num).setGone(R.id.item_homework_lottie, true).setGone(R.id.item_homework_lottie_2, true)
            }
        }
    }

    // 绑定头像 Lottie
    fun bindAvatarLottie(holder: BaseViewHolder, isClockInStatus: Boolean) {
        // The avatar animation plays frames 0 to 80 once and then loops frames 80 to 120. In edit
        // mode it goes straight to the loop.
        val view = holder.getView<LottieAnimationView>(R.id.item_homework_lottie)
        val lottie = CommonLottie(view)
        val lottieFile = if (isClockInStatus) "sy_avatar_newest_normal.json" else "sy_avatar_newest_unclock_in.json"

        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View?) {
                if (editMode) {
                    lottie.setEndAction(null).load(lottieFile).setFrameRange(80, 120).setRepeatCount(LottieDrawable.INFINITE).play()
                } else {
                    lottie.observe(getLifecycleOwner())
                        .setFrameRange(0, 80)
                        .setRepeatCount(0)
                        .setEndAction { lottie.setEndAction(null).setFrameRange(80, 120).setRepeatCount(LottieDrawable.INFINITE).play() }
                        .load(lottieFile).play()
                }
            }

            override fun onViewDetachedFromWindow(view: View?) {
                lottie.onDestroy()
                view?.removeOnAttachStateChangeListener(this)
            }
        })
    }

    // 绑定作业课数量图标
    fun bindPracticeIcon(holder: BaseViewHolder, bean: HomeworkListBean) {
        val view = holder.getView<TextView>(R.id.tv_homework_4_practice)
        // Counts 0, 1 and 2 have their own drawables; any other value, including negatives, uses
        // `homework_num_2`.
        when (bean.practiceNumber) {
            1 -> view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.homework_num_1, 0, 0, 0)
            2 -> view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_homework_num_2, 0, 0, 0)
            0 -> view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.homework_num_0, 0, 0, 0)
            else -> view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.homework_num_2, 0, 0, 0)
        }
    }

    // 绑定锁状态
    fun bindLockState(holder: BaseViewHolder, bean: HomeworkListBean) {
        // The lock icon shows only when the row is not the cursor, `lockStatus` is not 1, and the
        // row is not clocked in.
        if (bean.isCursorPosition) {
            holder.setGone(R.id.iv_homework_lock, true)
        } else if (bean.lockStatus == 1) { // 未解锁状态
            holder.setGone(R.id.iv_homework_lock, true)
        } else {
            if (bean.clockInStatus == 0) { // 解锁状态但未打卡
                holder.setGone(R.id.iv_homework_lock, false).setImageResource(R.id.iv_homework_lock, R.drawable.homework_lock)
            } else {
                holder.setGone(R.id.iv_homework_lock, true)
            }
        }
    }

    /**
     * Rows are the same when the class-hour, course and schedule ids all match. Content compares
     * only the fields listed, so a change only to another field, such as `positionType` or
     * `groupIndex`, does not rebind the row.
     */
    class DiffCallback : DiffUtil.ItemCallback<HomeworkListBean>() {
        override fun areItemsTheSame(oldItem: HomeworkListBean, newItem: HomeworkListBean): Boolean {
            return oldItem.classHourId == newItem.classHourId && oldItem.courseId == newItem.courseId && oldItem.scheduleId == newItem.scheduleId
        }

        override fun areContentsTheSame(oldItem: HomeworkListBean, newItem: HomeworkListBean): Boolean {
            return oldItem.classHour == newItem.classHour &&
                    oldItem.clockInStatus == newItem.clockInStatus &&
                    oldItem.isCursorPosition == newItem.isCursorPosition &&
                    oldItem.lectureNumber == newItem.lectureNumber &&
                    oldItem.lockStatus == newItem.lockStatus &&
                    oldItem.practiceStatus == newItem.practiceStatus &&
                    oldItem.practiceNumber == newItem.practiceNumber &&
                    oldItem.scheduleId == newItem.scheduleId
        }
    }
}
