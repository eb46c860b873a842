/*
 * Builds the daily activity share card off-screen. Construction inflates the layout and fills in
 * the name and today's date. Callers then chain the setters for avatar, description, duration and
 * progress, and finally call createBitmap to render the view into a Bitmap. Every setter changes
 * the same shareView and returns the builder, so a later call overwrites an earlier one, and
 * createBitmap shows whatever was set before it.
 */
package com.torsavo.cloudlearning.app.weight

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import com.torsavo.cloudlearning.R
import com.blankj.utilcode.util.SpanUtils
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.random.Random
import com.blankj.utilcode.util.ImageUtils
import unnamed.SessionStore
import unnamed.TimeSync
import com.blankj.utilcode.util.TimeUtils
import unnamed.dp
import unnamed.ColorResources

/**
 * 活动分享背景图的构造器
 */
class ActivityTodayShareViewBuilder(private val context: Context) {

    /**
     * Although lazy, it is first read in init, so inflation happens when the builder is
     * constructed; no parent is passed, so the view is not attached to any layout here.
     */
    private val shareView: View by lazy {
        View.inflate(context, R.layout.layout_common_activity_share, null)
    }

    /**
     * 随机输出活动的描述文字
     */
    private val descriptions = listOf(
        "春节的鼓点响起，你的街舞如同鞭炮般热烈，真是太精彩了！",
        "今天的街舞挑战，你跳出了新年的第一缕阳光，温暖又灿烂！",
        "舞动的身影，就像春节夜空中的烟花，绚烂夺目，照亮了我们的心！",
        "每一拍的节奏，都像是春节的钟声，你的街舞让我们感受到了新年的喜悦！",
        "舞动的你，如同春节里的舞狮，充满力量与活力，真是太棒了！"
    )

    init {
        shareView.findViewById<TextView>(R.id.tvName).text = SessionStore.getDisplayName()
        // The date comes from TimeSync.serverTime rather than the device clock and is formatted as
        // year.month.day.
        shareView.findViewById<TextView>(R.id.tvToday).text =
            TimeUtils.millis2String(TimeSync.serverTime, TimeUtils.getSafeDateFormat("yyyy.MM.dd"))
    }

    /**
     * 创建Bitmap
     */
    fun createBitmap(): Bitmap {
        return ImageUtils.view2Bitmap(shareView)
    }

    fun setAvatar(bitmap: Bitmap): ActivityTodayShareViewBuilder {
        shareView.findViewById<CircleImageView>(R.id.ivAvatar).setImageBitmap(bitmap)
        return this
    }

    fun setRandomDescription(): ActivityTodayShareViewBuilder {
        // nextInt(size) returns 0 up to size-1, so with the five entries only indices 0–4 are
        // produced.
        shareView.findViewById<TextView>(R.id.tvDes)
            .setText(descriptions[Random.nextInt(descriptions.size)])
        return this
    }

    fun setDuration(duration: Int): ActivityTodayShareViewBuilder {
        // Two spans go into one TextView: the number at 32dp and the unit at 12dp, both white; for
        // example, duration 25 shows as a large "25" followed by a small "分钟".
        SpanUtils.with(shareView.findViewById<TextView>(R.id.tvDuration))
            .append(duration.toString())
            .setFontSize(32f.dp)
            .setForegroundColor(ColorResources.getColor(R.color.white))
            .append("分钟")
            .setFontSize(12f.dp)
            .setForegroundColor(ColorResources.getColor(R.color.white))
            .create()
        return this
    }

    fun setProgress(progress: Int, total: Int): ActivityTodayShareViewBuilder {
        // Uses the same styling as setDuration, so setProgress(3, 21) renders a large "3" followed
        // by a small "/21天".
        SpanUtils.with(shareView.findViewById<TextView>(R.id.tvProgress))
            .append(progress.toString())
            .setFontSize(32f.dp)
            .setForegroundColor(ColorResources.getColor(R.color.white))
            .append("/${total}天")
            .setFontSize(12f.dp)
            .setForegroundColor(ColorResources.getColor(R.color.white))
            .create()
        return this
    }

}
