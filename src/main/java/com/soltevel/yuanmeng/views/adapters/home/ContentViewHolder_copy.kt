/*
 * Binds one GoodsBaseInfo to a product card. render sizes the card and its square image from
 * ScreenUtil, loads the image with Glide, and fills in the name and both prices. It also sets a
 * click that opens GoodsDetailsActivity with the goods id.
 */
package com.soltevel.yuanmeng.views.adapters.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.c.device.AppContext
import com.soltevel.yuanmeng.Activitys.GoodsDetailsActivity
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.bean.GoodsBaseInfo
import com.soltevel.yuanmeng.utils.ScreenUtil
import kotlinx.android.synthetic.main.item_recomments_goods_copy.view.*

class ContentViewHolder_copy(private val context: Context, itemView: View) : RecyclerView.ViewHolder
(itemView) {

    @SuppressLint("SetTextI18n")
    fun render(data: GoodsBaseInfo) {
        // The card width comes from ScreenUtil.getItemWidth and its height wraps content. The
        // image uses that width for both sides, so it stays square.
        val layoutParams = LinearLayout.LayoutParams(ScreenUtil.getItemWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        itemView.layoutParams = layoutParams
        val lp = LinearLayout.LayoutParams(ScreenUtil.getItemWidth(), ScreenUtil.getItemWidth())
        itemView.iv_img.layoutParams = lp
        itemView.tv_name.setTextSize(ScreenUtil.getNameTextSize())
        itemView.tv_price.setTextSize(ScreenUtil.getPriceTextSize())
        // moren_square shows while the image loads and morentu shows if the load fails.
        Glide.with(itemView.context).load(data.img).placeholder(R.drawable.moren_square).error(R.drawable.morentu).
                into(itemView.iv_img)
        itemView.tv_name.setText(data.name)
        itemView.tv_price.setText("¥ " + data.sell_price)
        itemView.tv_old_price.setText("¥" + data.market_price)
        // Replaces the paint flags with strike-through plus anti-alias, so the market price reads
        // as crossed out.
        itemView.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
        itemView.setOnClickListener {
            val intent = Intent(AppContext.context, GoodsDetailsActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
            // Activity. EXCLUDE_FROM_RECENTS keeps the details screen out of the recents list.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            intent.putExtra("goodsid", data.id)
            AppContext.context.startActivity(intent)
        }
    }

}
