/*
 * Shows the details of one red packet: who has claimed it, a summary header, and the amount the
 * current user got. init reads the packet id and the isGet flag from the launching intent and
 * builds the adapter around the shared list and the header bean. loadData sends both values to the
 * presenter, which then calls getRedPacketDetails or failed. getRedPacketDetails refills the list
 * and replaces the header bean. loadData and the callbacks rely on init having already set
 * redbagId and rcvAdapter.
 */
package com.soltevel.yuanmeng.activitys.redpacket

import android.annotation.SuppressLint
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.soltevel.basiclib.activitys.BaseActivity
import com.soltevel.basiclib.adapters.CommonHeadRcvAdapter
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.bean.redpacket.OpenRedPacketBean
import com.soltevel.yuanmeng.bean.redpacket.ReceiveRedPacketBean
import com.soltevel.yuanmeng.bean.redpacket.RedPacketBean
import com.soltevel.yuanmeng.iView.redpacket.IReceiveRedPacketView
import com.soltevel.yuanmeng.presenter.redpacket.ReceiveRedPacketPresenter
import com.soltevel.yuanmeng.util.gotoActivity
import com.soltevel.yuanmeng.util.setImageByGlideSquare
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView

/**
 * 功能描述：红包详情
 */
class ReceiveRedPacketActivity : BaseActivity(), IReceiveRedPacketView {
    /**
     * 适配器
     */
    private lateinit var rcvAdapter: CommonHeadRcvAdapter<ReceiveRedPacketBean>
    /**
     * 红包id
     */
    private var redbagId: Int = 0
    /**
     * Read from the "isGet" intent extra (default false) and passed to the presenter along with
     * the packet id.
     */
    private var isGet: Boolean = false
    /**
     * 红包头像显示动画
     */
    private var mShowAction: ScaleAnimation? = null
    /**
     * 红包头像隐藏动画
     */
    private var mHiddenAction: ScaleAnimation? = null
    /**
     * 管理类
     */
    private val mPresenter = ReceiveRedPacketPresenter(this)
    /**
     * 领取者列表
     */
    private val list = ArrayList<ReceiveRedPacketBean>()
    /**
     * 红包详情
     */
    private var redbagBean = RedPacketBean()

    override fun setViewId(): Int = R.layout.activity_receive_red_packet

    override fun initViews() {
        hyalinize()
        findViewById<TextView>(R.id.tv_title).text = "红包"
        Glide.with(this)
                .load(R.drawable.bg_receive_red_packet)
                .placeholder(R.drawable.bg_receive_red_packet)
                .dontAnimate()
                .into(findViewById<ImageView>(R.id.iv_bg))

        // The amount and its unit stay hidden until the details report a positive amount. The hint
        // uses INVISIBLE rather than GONE so it keeps its space in the layout.
        findViewById<TextView>(R.id.tv_red_packet_amount).visibility = View.GONE
        findViewById<TextView>(R.id.tv_unit).visibility = View.GONE
        findViewById<TextView>(R.id.tv_hints).visibility = View.INVISIBLE

        // Grows the avatar from nothing to full size around its own centre (pivot 0.5 on each
        // axis) over 300 ms. The hide animation below runs the reverse in 100 ms.
        mShowAction = ScaleAnimation(0f, 1.0f, 0f, 1.0f
                , Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f)
        mShowAction?.duration = 300
        mHiddenAction = ScaleAnimation(1f, 0f, 1f, 0f
                , Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f)
        mHiddenAction?.duration = 100

        // init reads the intent and builds the adapter, so loadData has a valid redbagId to send.
        init()
    }

    override fun initEvent() {
        findViewById<IconFontTextView>(R.id.if_back)
                .setOnClickListener {
                    finish()
                }

        findViewById<TextView>(R.id.bt_see_history)
                .setOnClickListener {
                    gotoActivity(this@ReceiveRedPacketActivity, RedPacketSettingActivity::class.java, true)
                }

        findViewById<AppBarLayout>(R.id.app_bar)
                .addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                    override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
                        // The offset is 0 when the app bar is fully expanded and turns more
                        // negative as it collapses, so its absolute value is the distance
                        // scrolled.
                        val absOffset = Math.abs(i)
                        val totalScrollRange = appBarLayout.totalScrollRange
                        // Integer arithmetic: a range of 300 gives a threshold of 100. At offset
                        // -60 the avatar shows; at -150 it hides.
                        val showStartPoint = totalScrollRange * 1 / 3
                        if (absOffset < showStartPoint) {
                            // Checking visibility first means the animation plays only on a change
                            // of state, not on every offset callback.
                            if (findViewById<ImageView>(R.id.iv_red_packet_head).visibility != View.VISIBLE) {
                                findViewById<ImageView>(R.id.iv_red_packet_head).startAnimation(mShowAction)
                                findViewById<ImageView>(R.id.iv_red_packet_head).visibility = View.VISIBLE
                            }
                        } else {
                            if (findViewById<ImageView>(R.id.iv_red_packet_head).visibility == View.VISIBLE) {
                                findViewById<ImageView>(R.id.iv_red_packet_head).startAnimation(mHiddenAction)
                                // INVISIBLE instead of GONE keeps the layout from shifting while
                                // the avatar is hidden.
                                findViewById<ImageView>(R.id.iv_red_packet_head).visibility = View.INVISIBLE
                            }
                        }
                    }
                })
    }

    /**
     * 处理初始化数据
     */
    private fun init() {
        this@ReceiveRedPacketActivity.redbagId = this@ReceiveRedPacketActivity.intent.extras
                .getInt("redbagId", 0)
        this@ReceiveRedPacketActivity.isGet = this@ReceiveRedPacketActivity.intent.extras
                .getBoolean("isGet", false)
        // A missing or non-positive id closes the screen. finish() does not return, so the adapter
        // below is still built.
        if (redbagId <= 0) {
            showToast("红包信息异常", this)
            finish()
        }
        // Uses one layout for each claim row and one for a header that summarises the whole
        // packet.
        rcvAdapter = object : CommonHeadRcvAdapter<ReceiveRedPacketBean>(
                R.layout.item_red_packet_record
                , R.layout.header_red_packet_record) {
            @SuppressLint("SetTextI18n")
            override fun initItemView(itemView: View, data: ReceiveRedPacketBean, position: Int) {
                setImageByGlideSquare(
                        itemView.findViewById<ImageView>(R.id.iv_head),
                        this@ReceiveRedPacketActivity.baseContext,
                        data.avatar)
                // Appends the yuan unit to the raw amount string.
                itemView.findViewById<TextView>(R.id.tv_amount).text = "${data.amount}元"
                itemView.findViewById<TextView>(R.id.tv_date).text = data.get_date
                itemView.findViewById<TextView>(R.id.tv_name).text = data.real_name
            }

            @SuppressLint("SetTextI18n")
            override fun initHeadView(headView: View, data: Any) {
                // Header data arrives as Any, so only a RedPacketBean is rendered, e.g. "已领取 3/10
                // 个，共 5.00/20.00 元".
                if (data is RedPacketBean) {
                    headView.findViewById<TextView>(R.id.tv_top_info).text =
                            "已领取 ${data.open_num}/${data.num} 个，共 " +
                                    "${data.total_get_money}/${data.total_money} 元"
                }
            }
        }
        // The adapter holds the same list instance that getRedPacketDetails later clears and
        // refills. The header starts as an empty RedPacketBean.
        rcvAdapter.setData(list)
        rcvAdapter.setHeadData(redbagBean)
        findViewById<RecyclerView>(R.id.rcv_receive).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rcv_receive).adapter = rcvAdapter
    }

    override fun loadData() {
        // Sends the id and the isGet flag; the result comes back through getRedPacketDetails or
        // failed.
        mPresenter.getRedPacketDetails(redbagId, isGet)
    }

    override fun failed(errorCode: Int, data: Any, handleSign: Int) {
        // Any failure shows the error payload as text and closes the screen.
        showToast("$data", this)
        finish()
    }

    @SuppressLint("SetTextI18n")
    override fun getRedPacketDetails(data: OpenRedPacketBean) {
        // Changes the list in place rather than replacing it, so the adapter's reference stays the
        // one being updated.
        list.clear()
        list.addAll(data.list)
        // A new bean object replaces the old one, so it has to be handed to the adapter again.
        redbagBean = data.redbag
        rcvAdapter.setHeadData(redbagBean)
        setImageByGlideSquare(findViewById(R.id.iv_red_packet_head), this
                , redbagBean.avatar)
        findViewById<TextView>(R.id.tv_red_packet_name).text =
                "${redbagBean.real_name}的红包"
        findViewById<TextView>(R.id.tv_red_packet_info).text =
                redbagBean.info
        // get_money is a string parsed as a float. "0.00" hides the amount and "1.50" shows it
        // with its unit and hint. A non-numeric string throws NumberFormatException.
        if (data.get_money.toFloat() > 0) {
            findViewById<TextView>(R.id.tv_red_packet_amount).text = data.get_money
            findViewById<TextView>(R.id.tv_red_packet_amount).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_unit).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_hints).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_red_packet_amount).visibility = View.GONE
            findViewById<TextView>(R.id.tv_unit).visibility = View.GONE
            findViewById<TextView>(R.id.tv_hints).visibility = View.INVISIBLE
        }
    }
}
