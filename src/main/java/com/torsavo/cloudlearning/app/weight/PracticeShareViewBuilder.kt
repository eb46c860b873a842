/*
 * Builds a shareable practice-result card from an inflated layout and renders it to a Bitmap. The
 * constructor inflates the layout and fills in the user's display name from SessionStore. Each
 * setter writes into the same view and returns the builder, so the setters can be chained.
 * toBitmap() draws the view exactly as it stands when called, so all setters must run before it.
 */
package com.torsavo.cloudlearning.app.weight

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.torsavo.cloudlearning.R
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SpanUtils
import de.hdodenhof.circleimageview.CircleImageView
import unnamed.FontHelper
import unnamed.SessionStore
import unnamed.dp
import unnamed.ColorResources
import kotlin.random.Random

class PracticeShareViewBuilder(val context: Context) {

    /**
     * Holds three entries, matching Random.nextInt(3) in setDescriptions, so every index that can
     * be drawn is in range.
     */
    private val slogans =
        listOf("小伙伴们也要加油哦 ~", "坚持努力，我是冠军 ~", "挥洒汗水，成就更好的自己 ~");
    /**
     * The default of 0 hits the else branch of applyBackground, which selects the bg_1 pair. It is
     * only applied once setBgStyle is called.
     */
    private var bgStyle: Int = 0;
    /**
     * This must stay declared above the init block, because initializers and init blocks run in
     * textual order and init reads shareView. The layout is therefore inflated during
     * construction.
     */
    private val shareViewLazy: Lazy<View> = lazy {
        View.inflate(context, R.layout.view_practice_share, null)
    }
    val shareView by shareViewLazy;

    /**
     * Takes a snapshot, so anything set after this call does not appear in the returned Bitmap.
     */
    fun toBitmap(): Bitmap {
        return ImageUtils.view2Bitmap(shareView);
    }

    init {
        shareView.findViewById<TextView>(R.id.tvName).text =
            SessionStore.getDisplayName();
    }

    fun setAvatar(bitmap: Bitmap): PracticeShareViewBuilder {
        shareView.findViewById<CircleImageView>(R.id.ivAvatar).setImageBitmap(bitmap);
        return this;
    }

    /**
     * Converts seconds to whole minutes rounded half up: 90 s gives 1.5 + 0.5 = 2.0, which becomes
     * "2", while 89 s gives about 1.98, which truncates to "1". The number span is large and
     * theme-coloured, followed by a small unit span.
     */
    fun setDuration(second: Int): PracticeShareViewBuilder {
        SpanUtils.with(shareView.findViewById<TextView>(R.id.tvDuration))
            .append(
                (second / 60f + 0.5f).toInt().toString()
            ).setFontSize(32f.dp).setForegroundColor(ColorResources.getColor(R.color.theme_color))
            .setTypeface(FontHelper.getTypeface(0))
            .append("分钟")
            .setFontSize(14f.dp).setForegroundColor(ColorResources.getColor(R.color.warning))
            .create();
        return this;
    }

    /**
     * Uses the same two-span styling as setDuration, but shows the value as given, with no
     * conversion.
     */
    fun setIntegral(integral: Int): PracticeShareViewBuilder {
        SpanUtils.with(shareView.findViewById<TextView>(R.id.tvIntegral))
            .append(integral.toString()).setFontSize(32f.dp)
            .setForegroundColor(ColorResources.getColor(R.color.theme_color))
            .setTypeface(FontHelper.getTypeface(0))
            .append("积分")
            .setFontSize(14f.dp).setForegroundColor(ColorResources.getColor(R.color.warning))
            .create();
        return this;
    }

    /**
     * Applies the background immediately, so a later call replaces the earlier one.
     */
    fun setBgStyle(bgStyle: Int): PracticeShareViewBuilder {
        this.bgStyle = bgStyle;
        applyBackground();
        return this;
    }

    /**
     * data needs at least three elements, otherwise an index of 1 or 2 throws
     * IndexOutOfBoundsException.
     */
    fun setDescriptions(data: List<String>): PracticeShareViewBuilder {
        // One random index picks both the description and the slogan
        val selectRandomIndex = Random.nextInt(3);
        // tvDesFirst keeps the text it has from the layout; only the effect is applied to it.
        FontHelper.typewriterEffect(shareView.findViewById<TextView>(R.id.tvDesFirst), 0);
        shareView.findViewById<TextView>(R.id.tvDesSecond).text = data[selectRandomIndex];
        FontHelper.typewriterEffect(shareView.findViewById<TextView>(R.id.tvDesSecond), 0);
        shareView.findViewById<TextView>(R.id.tvDesThird).text =
            slogans[selectRandomIndex];
        FontHelper.typewriterEffect(shareView.findViewById<TextView>(R.id.tvDesThird), 0);
        return this;
    }

    fun setTime(time: String): PracticeShareViewBuilder {
        shareView.findViewById<TextView>(R.id.tvTime).text = time;
        return this;
    }

    fun applyBackground() {
        // Mapping: 1→bg_5, 2→bg_3, 3→bg_2, 4→bg_4, and any other value, including 0 and negatives,
        // →bg_1. Each branch sets the container and text-image backgrounds as a matching pair.
        when (bgStyle) {
            1 -> {
                shareView.findViewById<LinearLayout>(R.id.llBg)
                    .setBackgroundResource(R.drawable.bg_5);
                shareView.findViewById<ImageView>(R.id.ivBgText)
                    .setBackgroundResource(R.drawable.ic_practice_share_text_bg_5);
            }
            2 -> {
                shareView.findViewById<LinearLayout>(R.id.llBg)
                    .setBackgroundResource(R.drawable.bg_3);
                shareView.findViewById<ImageView>(R.id.ivBgText)
                    .setBackgroundResource(R.drawable.ic_practice_share_text_bg_3);
            }
            3 -> {
                shareView.findViewById<LinearLayout>(R.id.llBg)
                    .setBackgroundResource(R.drawable.bg_2);
                shareView.findViewById<ImageView>(R.id.ivBgText)
                    .setBackgroundResource(R.drawable.ic_practice_share_text_bg_2);
            }
            4 -> {
                shareView.findViewById<LinearLayout>(R.id.llBg)
                    .setBackgroundResource(R.drawable.bg_4);
                shareView.findViewById<ImageView>(R.id.ivBgText)
                    .setBackgroundResource(R.drawable.ic_practice_share_text_bg_4);
            }
            else -> {
                shareView.findViewById<LinearLayout>(R.id.llBg)
                    .setBackgroundResource(R.drawable.bg_1);
                shareView.findViewById<ImageView>(R.id.ivBgText)
                    .setBackgroundResource(R.drawable.ic_practice_share_text_bg_1);
            }
        }
    }

    companion object
}
