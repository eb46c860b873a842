/*
 * Holds one welcome banner page and shows its string, which may be null, in the tv_banner text
 * view.
 */
package com.torsavo.cloudlearning.app.weight.banner

import android.view.View
import android.widget.TextView
import com.torsavo.cloudlearning.R
import com.zhpan.bannerview.BaseViewHolder

class WelcomeBannerViewHolder (view: View): BaseViewHolder<String>(view) {

    fun bindText(text: String?, position: Int, pageSize: Int) {
        val bannerText: TextView = findView(R.id.tv_banner)
        bannerText.text = text
    }

}
