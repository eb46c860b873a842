/*
 * Builds a shareable result card. Construction inflates layout_share_act_result without a parent
 * and writes the challenge date range. Chained setters fill in the avatar, day count, minutes and
 * level. toBitmap renders that single view as it currently stands through ImageUtils.view2Bitmap,
 * so call the setters before it.
 */
package com.torsavo.cloudlearning.app.weight

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torsavo.cloudlearning.R
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SpanUtils
import de.hdodenhof.circleimageview.CircleImageView
import per.wsj.library.AndRatingBar
import unnamed.ColorResources
import unnamed.SessionStore
import unnamed.gone
import unnamed.visible
import unnamed.dp

class ActivityResultShareViewBuilder(val context: Context) {
    /**
     * Although lazy, init reads it right away, so inflation happens during construction; a null
     * parent means no container supplies layout params.
     */
    val shareView: View by lazy {
        View.inflate(context, R.layout.layout_share_act_result, null)
    }

    init {
        // Hyphens become dots, so the two dates appear dot-separated and joined by a hyphen in the
        // label.
        val startDate = "2025-01-20".replace("-", ".")
        val endDate = "2025-02-12".replace("-", ".")
        shareView.findViewById<TextView>(R.id.tvDate).text = "挑战日期：$startDate-$endDate"
    }

    // 设置头像并返回当前Builder以便链式调用
    fun setAvatar(avatarBitmap: Bitmap): ActivityResultShareViewBuilder {
        (shareView.findViewById<CircleImageView>(R.id.ivAvatar)).setImageBitmap(avatarBitmap)
        return this
    }

    // 设置天数
    fun setDays(days: Int): ActivityResultShareViewBuilder {
        // The number and its unit are separate spans, the count at 32dp and the unit at 12dp, both
        // in the onPrimary colour; setDuration repeats this for minutes.
        SpanUtils.with(shareView.findViewById<TextView>(R.id.tvDays))
            .append(days.toString())
            .setFontSize(32f.dp)
            .setForegroundColor(ColorResources.getColor(R.color.md_theme_onPrimary))
            .append("天")
            .setFontSize(12f.dp)
            .setForegroundColor(ColorResources.getColor(R.color.md_theme_onPrimary))
            .create()
        return this
    }

    // 设置时长（分钟）
    fun setDuration(minute: Int): ActivityResultShareViewBuilder {
        SpanUtils.with(shareView.findViewById<TextView>(R.id.tvDuration))
            .append(minute.toString())
            .setFontSize(32f.dp)
            .setForegroundColor(ColorResources.getColor(R.color.md_theme_onPrimary))
            .append("分钟")
            .setFontSize(12f.dp)
            .setForegroundColor(ColorResources.getColor(R.color.md_theme_onPrimary))
            .create()
        return this
    }

    // 设置完成等级
    fun setLevel(level: Int, levelName: String): ActivityResultShareViewBuilder {
        // The rating shows level directly. Level 3 and above switches to congratulatory wording,
        // the congrats header image and a visible avatar frame, while lower levels hide the frame.
        shareView.findViewById<AndRatingBar>(R.id.rbLevel).rating = level.toFloat()
        if (level >= 3) {
            shareView.findViewById<TextView>(R.id.tvLevel).text = "恭喜${SessionStore.getDisplayName()}获得：$levelName"
            shareView.findViewById<ImageView>(R.id.ivNewYearResultTop).setImageResource(R.drawable.ic_new_year_result_top_congrats)
            shareView.findViewById<ImageView>(R.id.ivAvatarFrame).visible()
        } else {
            shareView.findViewById<TextView>(R.id.tvLevel).text = "${SessionStore.getDisplayName()}获得：$levelName"
            shareView.findViewById<ImageView>(R.id.ivNewYearResultTop).setImageResource(R.drawable.ic_new_year_result_top)
            shareView.findViewById<ImageView>(R.id.ivAvatarFrame).gone()
        }
        return this
    }

    // 生成结果图片
    fun toBitmap(): Bitmap {
        // Each call renders a new bitmap from the view's present content.
        val bitmap = ImageUtils.view2Bitmap(shareView)
        return bitmap
    }
}
