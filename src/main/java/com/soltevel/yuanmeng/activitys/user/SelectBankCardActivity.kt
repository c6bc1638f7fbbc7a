/*
 * Lets the user pick a bank card from a list and hands the chosen card id back to the calling
 * screen. The presenter is built with this activity as its view and reports back through the
 * ISelectBankCardView callbacks here: getBankCardList fills the shared list, while relieveBankCard
 * and addBankCard react to unbind and add requests. The RecyclerView adapter reads the same list,
 * selectId and isCanRelieve on every bind, so each change to them is followed by
 * notifyDataSetChanged. Leaving through finish, whether from the back icon or an item tap, returns
 * RESULT_OK with the current selectId.
 */
package com.soltevel.yuanmeng.activitys.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.soltevel.basiclib.activitys.BaseActivity
import com.soltevel.basiclib.adapters.CommonRcvAdapter
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.activitys.verify.AuthenticationActivity
import com.soltevel.yuanmeng.activitys.verify.BindBankCardActivity
import com.soltevel.yuanmeng.bean.user.BankCardBean
import com.soltevel.yuanmeng.iView.user.ISelectBankCardView
import com.soltevel.yuanmeng.presenter.user.SelectBankCardPresenter
import com.soltevel.yuanmeng.util.gotoActivity
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView

/**
 * 类名   SelectBankCardActivity
 * (选择账户页面)
 */
class SelectBankCardActivity : BaseActivity(), ISelectBankCardView {

    private val mPresenter: SelectBankCardPresenter = SelectBankCardPresenter(this)
    private val list: ArrayList<BankCardBean> = ArrayList()
    /**
     * Compared with each bean's string id on bind; stays -1 when the caller passes no id, so no
     * row is marked unless a bean's id is "-1".
     */
    private var selectId = -1 //选中银行卡
    /**
     * One flag for all rows, set by onSeeRelieveItemClick; it decides whether every row shows its
     * unbind button.
     */
    private var isCanRelieve: Boolean = false // 是否可以解除银行卡绑定
    private var mPosX = 0f
    private var mPosY = 0f
    private var mCurPosX = 0f
    private var mCurPosY = 0f

    override fun setViewId(): Int {
        return R.layout.activity_select_bank_card
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tv_title).text = "选择提现到"

        findViewById<IconFontTextView>(R.id.if_right).visibility = View.VISIBLE
        findViewById<IconFontTextView>(R.id.if_right).setText(R.string.icon_add)

        init()
    }

    override fun initEvent() {
        findViewById<IconFontTextView>(R.id.if_back).setOnClickListener {
            finish()
        }

        //添加银行卡
        findViewById<IconFontTextView>(R.id.if_right).setOnClickListener {
            // The add icon goes through the presenter's getBankCardList; the cards come back in
            // the getBankCardList callback below.
            mPresenter.getBankCardList()
        }
    }

    override fun loadData() {

    }

    override fun reloadData() {
        super.reloadData()
        // The dialog is closed by getBankCardList or by a false result in relieveBankCard.
        showProgressDialog("正在加载中")
        mPresenter.addBankCard()
    }

    private fun init() {
        // getInt falls back to -1 when the key is absent.
        selectId = intent.extras.getInt("select_id", -1)//选中银行卡
        findViewById<RecyclerView>(R.id.rcv_card).layoutManager = LinearLayoutManager(this)
        // The adapter keeps the same list instance, so the clear and addAll in getBankCardList
        // show up after notifyDataSetChanged without a new adapter.
        findViewById<RecyclerView>(R.id.rcv_card).adapter = object :
                CommonRcvAdapter<BankCardBean>(
                        R.layout.item_bank_card,
                        list) {
            override fun initView(itemView: View, bean: BankCardBean, position: Int) {
                // selectId is an Int and bean.id a String, so selectId 12 marks only the row whose
                // id is "12".
                if (bean.id == selectId.toString()) {
                    itemView.findViewById<IconFontTextView>(R.id.if_select).setText(R.string.icon_payment_select)
                    itemView.findViewById<IconFontTextView>(R.id.if_select).setTextColor(
                            ContextCompat.getColor(
                                    this@SelectBankCardActivity.baseContext,
                                    R.color.colorPrimary
                            )
                    )
                } else {
                    itemView.findViewById<IconFontTextView>(R.id.if_select).setText(R.string.icon_circle)
                    itemView.findViewById<IconFontTextView>(R.id.if_select).setTextColor(
                            ContextCompat.getColor(
                                    this@SelectBankCardActivity.baseContext,
                                    R.color.rll_text_color
                            )
                    )
                }

                //是否可以解除银行卡绑定
                itemView.findViewById<TextView>(R.id.bt_relieve).visibility =
                        if (isCanRelieve) View.VISIBLE else View.GONE

                // Loads the bank logo, and shows the morentu drawable when loading fails.
                Glide.with(this@SelectBankCardActivity).load(bean.logo).error(R.drawable.morentu)
                        .into(itemView.findViewById<ImageView>(R.id.iv_bank))

                itemView.findViewById<TextView>(R.id.tv_bank).text = bean.name

                // Both the circle icon and the whole row select the card; the listeners are set
                // again on each bind, so position matches the row now shown.
                itemView.findViewById<IconFontTextView>(R.id.if_select).setOnClickListener {
                    onSelectItemClick(position)
                }

                itemView.setOnClickListener {
                    onItemClick(position)
                }
            }
        }
    }

    override fun failed(errorCode: Int, data: Any, handleSign: Int) {
        // Shows the error data as a toast; the progress dialog is left open here.
        data.toString().showToast(this)
    }

    override fun getBankCardList(data: List<BankCardBean>) {
        dismissProgressDialog()
        // Replaces the list rather than appending, so repeated loads never duplicate rows; an
        // empty result still clears it and shows a toast.
        list.clear()
        list.addAll(data)

        if (data.isEmpty()) {
            "暂无绑定的银行卡".showToast(this)
        }

        (findViewById<RecyclerView>(R.id.rcv_card).adapter as CommonRcvAdapter<*>).notifyDataSetChanged()
    }

    override fun relieveBankCard(boolean: Boolean, msg: String) {
        msg.showToast(this)

        // After a successful unbind it calls the presenter's addBankCard, the same call reloadData
        // makes, with the dialog still up; after a failed one it closes the dialog here.
        if (boolean) {
            mPresenter.addBankCard()
        } else {
            dismissProgressDialog()
        }
    }

    //绑定卡查看
    override fun addBankCard(boolean: Boolean) {
        // true opens BindBankCardActivity; false first says real-name authentication is needed,
        // then opens AuthenticationActivity.
        if (boolean) {
            gotoActivity(BindBankCardActivity::class.java, true)
        } else {
            "请先实名认证".showToast(this)
            gotoActivity(AuthenticationActivity::class.java, true)
        }
    }

    override fun onItemClick(position: Int) {
        // The id is stored as an Int before finish, so the overridden finish puts this card in the
        // result.
        selectId = list[position].id.toInt()
        finish()
        (findViewById<RecyclerView>(R.id.rcv_card).adapter as CommonRcvAdapter<*>).notifyDataSetChanged()
    }

    override fun onSelectItemClick(position: Int) {
        selectId = list[position].id.toInt()
        finish()
        (findViewById<RecyclerView>(R.id.rcv_card).adapter as CommonRcvAdapter<*>).notifyDataSetChanged()
    }

    //点击解除绑定
    override fun onRelieveItemClick(position: Int) {
        showProgressDialog("正在加载中")
        // Sends the bean's string id, so the position must still match the list that was bound.
        mPresenter.relieveBankCard(list[position].id)
    }

    override fun onSeeRelieveItemClick(position: Int, boolean: Boolean) {
        this.isCanRelieve = boolean
        (findViewById<RecyclerView>(R.id.rcv_card).adapter as CommonRcvAdapter<*>).notifyDataSetChanged()
    }

    override fun finish() {
        val bd = Bundle()
        // Uses the same key that init reads, so a screen opened with select_id 5 and closed by
        // back returns 5 unchanged, and one opened without it returns -1.
        bd.putInt("select_id", selectId)
        val intent = Intent()
        intent!!.putExtras(bd)
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }
}
