/*
 * Fills one goods cell and opens the goods detail screen when it is tapped. render first sizes the
 * cell, its image and its text from ScreenAdapter. It then loads the image with Glide, fills in
 * the name and both prices, and attaches a click listener that holds the bound data. That listener
 * starts the detail activity from AppContext.context, not from the holder's own context.
 */
package com.soltevel.yuanmeng.views.adapters.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.c.device.AppContext
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.bean.GoodsBaseInfo
import com.soltevel.yuanmeng.util.ScreenAdapter
import com.soltevel.yuanmeng.activitys.GoodsDetailsActivity
import android.content.Intent

class ContentViewHolder(private val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     *  渲染页面
     */
    @SuppressLint("SetTextI18n")
    fun render(data: GoodsBaseInfo) {
        //动态设置item宽度，高度自适应
        itemView.layoutParams = LinearLayout.LayoutParams(ScreenAdapter.getThirdScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT)
        // The image is square because its width and height are the same value; if
        // getThirdScreenWidth returns 360, the image is 360 by 360.
        itemView.findViewById<ImageView>(R.id.iv_img).layoutParams = LinearLayout.LayoutParams(ScreenAdapter.getThirdScreenWidth(), ScreenAdapter.getThirdScreenWidth())
        itemView.findViewById<TextView>(R.id.tv_name).textSize = ScreenAdapter.getSmallTextSize().toFloat()
        itemView.findViewById<TextView>(R.id.tv_price).textSize = ScreenAdapter.getMediumTextSize().toFloat()

        //加载图片
        Glide.with(itemView.context)
                .load(data.img)
                .placeholder(R.drawable.moren_square)
                .error(R.drawable.morentu)
                .into(itemView.findViewById<ImageView>(R.id.iv_img))
        itemView.findViewById<TextView>(R.id.tv_name).text = data.name
        itemView.findViewById<TextView>(R.id.tv_price).text = "¥ ${data.sell_price}"
        itemView.findViewById<TextView>(R.id.tv_old_price).text = "¥${data.market_price}"
        // Assigning flags replaces every earlier paint flag with just these two, so the old market
        // price is struck through and anti-aliased.
        itemView.findViewById<TextView>(R.id.tv_old_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        // A new listener is set on each bind, replacing the old one, so a recycled view opens the
        // item it now shows.
        itemView.setOnClickListener(GoodsClickListener(data))
    }

    /**
     * 打开商品详情
     */
    private class GoodsClickListener(private val goodsInfo: GoodsBaseInfo) : View.OnClickListener {
        override fun onClick(view: View?) {
            val intent = Intent(AppContext.context, GoodsDetailsActivity::class.java)
            // NEW_TASK lets the start work from a context that is not an Activity;
            // EXCLUDE_FROM_RECENTS keeps the detail task out of the recent-apps list.
            intent.flags = Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_NEW_TASK
            // The id is sent under the key goodsid, so the detail screen must read that same key.
            intent.putExtra("goodsid", goodsInfo.id)
            AppContext.context.startActivity(intent)
        }
    }

}
