/*
 * Turns a list of strings into banner pages. Each page inflates item_banner_welcome, and binding
 * passes the page's string to the holder, doing nothing when the holder is null.
 */
package com.torsavo.cloudlearning.app.weight.banner

import android.view.View
import com.torsavo.cloudlearning.R
import com.zhpan.bannerview.BaseBannerAdapter

class WelcomeBannerAdapter: BaseBannerAdapter<String, WelcomeBannerViewHolder>() {

    override fun createViewHolder(itemView: View, viewType: Int): WelcomeBannerViewHolder {
        return WelcomeBannerViewHolder(itemView)
    }

    override fun onBind(holder: WelcomeBannerViewHolder?, data: String?, position: Int, pageSize: Int) {
        holder?.bindText(data, position, pageSize)
    }

    override fun getLayoutId(viewType: Int) = R.layout.item_banner_welcome
}
