/*
 * Draws each day cell of a practice-record month calendar. A fixed-size rounded square is centred
 * in every item. onDrawScheme outlines it for days with a scheme, and onDrawSelected fills it,
 * slightly inset, for the selected day. onDrawText writes the day number or the today label, and
 * for scheme type 3 it adds a badge bitmap on the square's lower edge. Scheme types 2 and 3 use
 * the main colour, and other types use grey. The text and scheme paints are shared by all cells
 * and are recoloured on each draw.
 */
package com.torsavo.cloudlearning.app.weight.calender

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.torsavo.cloudlearning.R
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView
import unnamed.ColorResources
import unnamed.dpF

/**
 * 练习记录日历的月视图绘制
 */
class PracticeMonthView(context: Context) : MonthView(context) {

    /**
     * The square's size is fixed and does not depend on mItemWidth or mItemHeight, so in wide
     * items it stays centred with space around it.
     */
    private val cellWidth = 36F.dpF
    private val cellHeight = 36F.dpF


    /**
     * Both badge bitmaps are decoded once per view and reused in every draw.
     */
    private val unselectedBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.icon_calendar_bg_normal)
    private val selectedBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.icon_calendar_bg_selected)


    /**
     * Only the style is set here. onDrawScheme sets the style, width and colour again on every
     * call.
     */
    override fun initPaint() {
        mSchemePaint.apply {
            style = Paint.Style.STROKE
        }
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        val cx = x + mItemWidth / 2
        val cy = y + mItemHeight / 2
        // Only the first scheme of the day is used. The list must not be empty, or get(0) throws.
        val s = calendar.schemes.get(0)
        val type = s.type

        mSchemePaint.style = Paint.Style.STROKE
        mSchemePaint.strokeWidth = 1F.dpF
        mSchemePaint.color = if (type == 3 || type == 2) ColorResources.getColor(R.color.mainColor) else Color.parseColor("#99787c8d")

        // Example: with cx = 50 and a cellWidth of 90 px, the square spans 5 to 95 horizontally
        // and has 6dp corners.
        canvas.drawRoundRect(
            RectF((cx - cellWidth / 2), (cy - cellHeight / 2), (cx + cellWidth / 2), (cy + cellHeight / 2)),
            6F.dpF,
            6F.dpF,
            mSchemePaint
        )
    }


    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean): Boolean {
        val cx = x + mItemWidth / 2
        val cy = y + mItemHeight / 2
        // The outline from onDrawScheme is a 1dp stroke centred on the square's edge. Insetting
        // the fill by 1dp on every side keeps it entirely inside that border.
        val paddingWidth = 1F.dpF //偏移一下防和边框颜色叠加

        canvas.drawRoundRect(
            RectF(
                (cx - cellWidth / 2) + paddingWidth,
                (cy - cellHeight / 2) + paddingWidth,
                (cx + cellWidth / 2) - paddingWidth,
                (cy + cellHeight / 2) - paddingWidth
            ),
            6F.dpF,
            6F.dpF,
            mSelectedPaint
        )
        return true
    }

    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        // mTextBaseLine is an offset within the item, so adding y gives the baseline for this row.
        val baseLineY: Float = mTextBaseLine + y
        val cx = x + mItemWidth / 2f
        val cy = y + mItemHeight / 2f
        val dayString = if (calendar.isToday) {
            //如果是今天
            "今"
        } else {
            calendar.day.toString()
        }

        // Selected days always use the selected text paint, whatever their scheme type and whether
        // or not they are today.
        if (isSelected) {
            canvas.drawText(
                dayString,
                cx,
                baseLineY,
                mSelectedTextPaint
            )

            if (hasScheme) {
                if ((calendar.schemes.get(0).type == 3)) {
                    // isSelected is true in this branch, so selectedBitmap is always chosen.
                    val bitmap = if (isSelected) selectedBitmap else unselectedBitmap
                    // The top is cy + cellHeight / 2 - height, so the bitmap's bottom sits on the
                    // square's bottom edge. For example, cy = 50, cellHeight = 90 and height = 20
                    // give a top of 75.
                    canvas.drawBitmap(
                        bitmap,
                        cx - bitmap.width / 2f,
                        cy + cellHeight / 2 - bitmap.height * 1F,
                        mSchemePaint
                    )
                }
            }
        } else if (hasScheme) {
            val s = calendar.schemes.get(0)
            val type = s.type
            // Both paints are shared across cells, so they are recoloured before drawing.
            // Otherwise a colour left by an earlier cell would carry over to this one.
            if (type == 3 || type == 2) {
                mSchemeTextPaint.color = ColorResources.getColor(R.color.mainColor)
                mCurDayTextPaint.color = ColorResources.getColor(R.color.mainColor)
            } else {
                // A plain scheme day keeps the normal current-month or other-month colour, while
                // today turns grey.
                val paint = if (calendar.isCurrentMonth) mCurMonthTextPaint else mOtherMonthTextPaint
                mSchemeTextPaint.color = paint.color
                mCurDayTextPaint.color = ColorResources.getColor(R.color.cl_BFC3C5)
            }
            canvas.drawText(
                dayString,
                cx,
                baseLineY,
                if (calendar.isToday) mCurDayTextPaint else mSchemeTextPaint
            )
            if (type == 3) {
                // isSelected is false here, so unselectedBitmap is always drawn.
                val bitmap = if (isSelected) selectedBitmap else unselectedBitmap
                canvas.drawBitmap(
                    bitmap,
                    cx - bitmap.width / 2f,
                    cy + cellHeight / 2 - bitmap.height * 1F,
                    mSchemePaint
                )
            }
        } else {
            // The colour is reset because an earlier scheme cell may have left mCurDayTextPaint in
            // the main colour.
            mCurDayTextPaint.color = ColorResources.getColor(R.color.cl_BFC3C5)
            canvas.drawText(
                dayString,
                cx,
                baseLineY,
                if (calendar.isToday) {
                    mCurDayTextPaint
                } else {
                    if (calendar.isCurrentMonth) mCurMonthTextPaint else mOtherMonthTextPaint
                }
            )
        }
    }
}
