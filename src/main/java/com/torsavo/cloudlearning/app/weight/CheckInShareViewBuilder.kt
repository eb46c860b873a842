/*
 * Builds the check-in share card off-screen. Construction inflates the layout and fills the user's
 * name and avatar from SessionStore. Chained setters then adjust the background, avatar, date, QR
 * code and day count on that same view before createBitmap renders it. Each setter returns the
 * builder, and a later call overwrites an earlier one.
 */
package com.torsavo.cloudlearning.app.weight

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.torsavo.cloudlearning.R
import com.blankj.utilcode.util.SpanUtils
import de.hdodenhof.circleimageview.CircleImageView
import unnamed.FontHelper
import unnamed.ImageLoader
import com.blankj.utilcode.util.ImageUtils
import unnamed.QrCodeHelper
import unnamed.SessionStore
import unnamed.dp

/**
 * 打卡分享背景图的构造器
 */
class CheckInShareViewBuilder(private val context: Context) {

    private val shareView: View by lazy {
        View.inflate(context, R.layout.layout_common_checkin_share, null)
    }

    init {
        shareView.findViewById<TextView>(R.id.tvName).text = SessionStore.getDisplayName()
        // Loads the stored user's headUrl into the avatar, passing R.drawable.default_user_avatar
        // as the default drawable; setAvatar can later put a different bitmap on the same view.
        ImageLoader.load(
            context,
            shareView.findViewById<CircleImageView>(R.id.ivAvatar),
            SessionStore.getUserInfo()?.headUrl,
            R.drawable.default_user_avatar
        )
    }

    /**
     * 创建Bitmap
     */
    fun createBitmap(): Bitmap {
        return ImageUtils.view2Bitmap(shareView)
    }

    /**
     * 设置背景图
     */
    fun setBackgroundRes(@DrawableRes res: Int): CheckInShareViewBuilder {
        shareView.findViewById<LinearLayout>(R.id.llBg).setBackgroundResource(res)
        return this
    }

    /**
     * 设置头像
     */
    fun setAvatar(bitmap: Bitmap): CheckInShareViewBuilder {
        shareView.findViewById<CircleImageView>(R.id.ivAvatar).setImageBitmap(bitmap)
        return this
    }

    /**
     * 设置时间
     */
    fun setDate(date: String): CheckInShareViewBuilder {
        // Keeps the text before the first colon, splits it on spaces and puts the first two pieces
        // on separate lines, so "A B:C" becomes "A" then "B". With no space, dateStrings[1] throws
        // and the catch shows the raw string instead; with no colon, the whole string is split.
        try {
            val dateStrings = date.substringBefore(":").split(" ")
            SpanUtils.with(shareView.findViewById<TextView>(R.id.tvDate))
                .appendLine(dateStrings[0])
                .appendLine(dateStrings[1])
                .create()
        } catch (e: Exception) {
            shareView.findViewById<TextView>(R.id.tvDate).text = date
        }

        return this
    }

    /**
     * 设置二维码
     */
    fun setQrCode(url: String): CheckInShareViewBuilder {
        // The QR image is requested at 64dp, and the app icon bitmap is passed to the helper along
        // with the url.
        val qrCodeBitmap = QrCodeHelper.createQrBitmap(url, 64f.dp, ImageUtils.getBitmap(R.mipmap.app_icon))
        shareView.findViewById<ImageView>(R.id.ivQrCode).setImageBitmap(qrCodeBitmap)
        return this
    }

    /**
     * 设置第几天打卡
     */
    fun setCheckInDay(day: Int): CheckInShareViewBuilder {
        val tvClockInDay = shareView.findViewById<TextView>(R.id.tvClockInDay)
        // The typeface is applied to the day number on every call, before the text is set.
        tvClockInDay.typeface = FontHelper.getTypeface(1)
        tvClockInDay.text = day.toString()
        return this
    }

}
