/*
 * Supplies a RecyclerView with icon-font shortcut tiles, choosing one of two fixed sets of icons
 * and labels from the type passed in. The constructor picks the set once. onBindViewHolder then
 * fills each row's background colour, glyph and label by position. A click reports that position
 * back to IMeView through the callback matching the type. Setting isPromoter refreshes the whole
 * list and drops the last entry from the count.
 */
package com.soltevel.yuanmeng.views.adapters.home

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.iView.fragment.IMeView
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView

class MeIconRcvAdapter(private val context: Context, private val view: IMeView, private val type:Int):RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The setter calls notifyDataSetChanged so getItemCount is read again at once; while true, the
     * last icon of the chosen set is not shown.
     */
    var isPromoter:Boolean = false
    set(value) {
        field = value
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Type codes for the constructor's type argument, read from outside through the getters
         * below.
         */
        private var ShopsList:Int = 1001
        private var UserList:Int = 1002

        fun getShopsList():Int{
            return ShopsList
        }

        fun getUserList():Int{
            return UserList
        }
    }

    private val shopIconList = listOf(R.string.icon_code_collection, R.string.icon_extension, R.string.icon_shop_manage0, R.string.icon_scan_order, R.string.icon_cashier_manage, R.string.icon_red)

    private val userIconList = listOf(R.string.icon_my_invitation, R.string. icon_income, R.string.icon_withdrawals, R.string.icon_sign_in, R.string.icon_active_code)

    /**
     * Indexed by position like the icons, so entry n colours the background of tile n; seven
     * entries cover either set.
     */
    private val iconColorList = listOf(R.color.colorShopsIcon0, R.color.colorShopsIcon1, R.color.colorShopsIcon2, R.color.colorShopsIcon3, R.color.colorShopsIcon4, R.color.colorShopsIcon5, R.color.colorShopsIcon6)

    private val shopNameList = listOf("收款二维码", "推广中心", "商家管理", "收款订单", "商家结算", "红包设置")

    private val userNameList = listOf("我的邀请", "我的收益", "提现记录", "每日签到", "激活码激活")

    private lateinit var iconList:List<Int>
    private lateinit var iconNameList:List<String>

    /**
     * The set is chosen here only, since type is a val.
     */
    init {
        if(type == ShopsList){
            iconList = shopIconList
            iconNameList = shopNameList
        }else if(type == UserList){
            iconList = userIconList
            iconNameList = userNameList
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent?.context).inflate(R.layout.item_my_icon, parent, false)

        // The holder keeps no view references, so views are found by id at each bind.
        return object :RecyclerView.ViewHolder(itemView){}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {

        if(holder == null) return

        //background
        setColorById(holder.itemView.findViewById<IconFontTextView>(R.id.if_icon_bg), iconColorList[position])
        //icon
        holder.itemView.findViewById<IconFontTextView>(R.id.if_icon).setText(iconList[position])
        //name
        holder.itemView.findViewById<TextView>(R.id.tv_icon_name).setText(iconNameList[position])

        // The position captured at bind is passed on; tapping the third shop tile calls
        // onShopIconClick(2).
        holder.itemView.setOnClickListener { when(type){
            ShopsList-> view.onShopIconClick(position)
            UserList-> view.onUserIconClick(position)
        } }
    }

    override  fun getItemCount(): Int {
        // With the shop set and isPromoter true this gives 6 - 1 = 5.
        return iconList.size - if(isPromoter) 1 else 0
    }

    /**
     * Resolves the colour resource through the view's own context.
     */
    private fun setColorById(view: IconFontTextView, colorId:Int){
        view.setTextColor(ContextCompat.getColor(view.context, colorId))
    }
}
