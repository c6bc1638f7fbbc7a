/*
 * Supplies the home header's banner adapter and click handlers. The banner fills each ImageView
 * with the image at the model's path and passes a click to BannerNavigator with the model's type
 * and type_value. Every entry button uses an OpenListener subclass that fixes the target screen
 * and, for search, the key. Each subclass exposes a shared instance, so one object can serve many
 * views.
 */
package com.soltevel.yuanmeng.views.adapters.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import cn.bingoogolapple.bgabanner.BGABanner
import com.bumptech.glide.Glide
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.activitys.IntegralBuyListActivity
import com.soltevel.yuanmeng.activitys.SearchActivity
import com.soltevel.yuanmeng.activitys.ShopListActivity
import com.soltevel.yuanmeng.activitys.TodayBargainActivity
import com.soltevel.yuanmeng.activitys.shop.MinShopsAreaActivity
import com.soltevel.yuanmeng.api2.ApiUrls
import com.soltevel.yuanmeng.bean.HomeImageBean
import com.soltevel.yuanmeng.util.BannerNavigator

/**
 * 首页头部轮播图与入口的点击
 */
class BannerAdapter(private val itemView: View) : BGABanner.Adapter<ImageView, HomeImageBean> {
    /**
     * Loads with itemView's context, after passing the path through ApiUrls.fullUrl, and shows
     * moren while loading and morentu if the load fails.
     */
    override fun fillBannerItem(banner: BGABanner, view: ImageView, model: HomeImageBean, position: Int) {
        Glide.with(itemView.context).load(ApiUrls.fullUrl(model.path)).placeholder(R.drawable.moren).error(R.drawable.morentu).into(view)
    }
}

class BannerItemClick : BGABanner.Delegate<ImageView, HomeImageBean> {
    override fun onBannerItemClick(banner: BGABanner, view: ImageView, model: HomeImageBean, position: Int) {
        BannerNavigator.getInstance().navigate(model.type, model.type_value)
    }

    /**
     * The delegate has no fields, so one object can serve every banner.
     */
    companion object { val instance = BannerItemClick() }
}

/**
 * Opens cls from the clicked view's context; a non-null key becomes a "key" string extra, and a
 * null key adds no extras.
 */
open class OpenListener(private val cls: Class<*>, private val key: String? = null) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(v.context, cls)
        // 搜索页需要参数包
        if (key != null) intent.putExtras(Bundle().apply { putString("key", key) })
        v.context.startActivity(intent)
    }
}

/**
 * The image and the button of the same entry open the same screen through separate classes, each
 * with its own shared instance.
 */
class TodayImageListener : OpenListener(TodayBargainActivity::class.java) { companion object { val INSTANCE = TodayImageListener() } }
class TodayButtonListener : OpenListener(TodayBargainActivity::class.java) { companion object { val INSTANCE = TodayButtonListener() } }
class IntegralImageListener : OpenListener(IntegralBuyListActivity::class.java) { companion object { val INSTANCE = IntegralImageListener() } }
class IntegralButtonListener : OpenListener(IntegralBuyListActivity::class.java) { companion object { val INSTANCE = IntegralButtonListener() } }
class MinShopListener : OpenListener(MinShopsAreaActivity::class.java) { companion object { val INSTANCE = MinShopListener() } }
class ShopsListener : OpenListener(ShopListActivity::class.java) { companion object { val INSTANCE = ShopsListener() } }
/**
 * These three open SearchActivity with the category word as the key.
 */
class JewelryListener : OpenListener(SearchActivity::class.java, "珠宝") { companion object { val instance = JewelryListener() } }
class TravelListener : OpenListener(SearchActivity::class.java, "旅游") { companion object { val instance = TravelListener() } }
class LifeListener : OpenListener(SearchActivity::class.java, "生活") { companion object { val instance = LifeListener() } }
