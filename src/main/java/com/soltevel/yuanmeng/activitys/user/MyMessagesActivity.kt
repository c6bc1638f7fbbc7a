/*
 * Shows a message screen whose first two rows are fixed entries for customer service and system
 * messages, followed by a paged list of chat conversations. The presenter does the fetching and
 * reports back through the view callbacks, which update the list or the adapter's system-message
 * fields and then redraw. Paging uses the sentTime of the last loaded conversation as its cursor.
 * The activity registers with EventBus when constructed and unregisters in onDestroy.
 */
package com.soltevel.yuanmeng.activitys.user

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.soltevel.basiclib.activitys.BaseActivity
import com.soltevel.basiclib.helpers.printActivityLogger
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.activitys.CustomServiceMessageActivity
import com.soltevel.yuanmeng.activitys.SystemMessageActivity
import com.soltevel.yuanmeng.bean.MessageEvent
import com.soltevel.yuanmeng.iView.user.IMyMessagesView
import com.soltevel.yuanmeng.presenter.user.MyMessagesPresenter
import com.soltevel.yuanmeng.util.LoginUtils
import com.soltevel.yuanmeng.util.gotoActivity
import com.soltevel.yuanmeng.views.adapters.user.MyMessagesRcvAdapter
import io.rong.imlib.model.Conversation
import io.rong.push.RongPushClient
import kotlinx.android.synthetic.main.activity_my_messages.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyMessagesActivity : BaseActivity(), IMyMessagesView {

    /**
     * Conversations in display order; this is passed to the adapter in initViews, and every change
     * here is followed by notifyDataSetChanged.
     */
    private val list: ArrayList<Conversation> = ArrayList()

    private lateinit var rcvAdapter: MyMessagesRcvAdapter

    private val mPresenter = MyMessagesPresenter(this)

    /**
     * Set after each page arrives; while true, reaching the bottom requests nothing more.
     */
    private var noMore: Boolean = false

    /**
     * Registers at construction, before onCreate, so events can arrive before the views exist.
     */
    init {
        EventBus.getDefault().register(this)
    }

    override fun setViewId(): Int {
        return R.layout.activity_my_messages
    }

    override fun initViews() {
        tv_title.text = "我的消息"
        home_message_icon.visibility = View.INVISIBLE
        rcvAdapter = MyMessagesRcvAdapter(this, list, this)
        rcv_msg.layoutManager = LinearLayoutManager(this)
        rcv_msg.adapter = rcvAdapter

        srl_msg.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorPrimaryDark)
        srl_msg.setOnRefreshListener {
            mPresenter.getConversationListByPage()
        }
    }

    override fun initEvent() {
        iftv_back.setOnClickListener { finish() }
    }

    override fun loadData() {
    }

    override fun reloadData() {
        super.reloadData()
        // Set here and reset to an empty string in onDestroy.
        LoginUtils.setTargetId("ConversationList")
        RongPushClient.clearAllPushNotifications(baseContext)
        mPresenter.getMyMessage()
        mPresenter.getConversationListByPage()
    }

    override fun failed(errorCode: Int, data: Any, handleSign: Int) {
        data.toString().showToast(this)
        // Only failures tagged 1001 stop the refresh indicator; other failures just show the
        // toast.
        if (handleSign == 1001) {
            srl_msg.isRefreshing = false
        }
    }

    override fun isBottom(boolean: Boolean) {
        if (boolean && !noMore) {
            if (list.isNotEmpty())
                // Skipped on an empty list, since there is no last sentTime to page from.
                mPresenter.getConversationListByPage(list[list.size - 1].sentTime)
        }
        if (noMore) {

            "数据加载完毕".printActivityLogger(this)
        }
    }

    override fun onItemClick(position: Int) {
        position.toString().printActivityLogger(this)
        // Adapter rows are offset by two: for example, position 2 opens list[0] and position 5
        // opens list[3].
        when (position) {
            0 -> gotoActivity(CustomServiceMessageActivity::class.java)
            1 -> {
                // 打开系统消息即视为已读
                mPresenter.signAllMessage()
                gotoActivity(SystemMessageActivity::class.java)
            }
            else -> {
                val bundle = Bundle()
                bundle.putString("targetId", list[position - 2].targetId)
                bundle.putString("title", list[position - 2].conversationTitle)

                bundle.putString("targetAvatar", list[position - 2].portraitUrl)
                gotoActivity(PrivateChatActivity::class.java, bundle, true)
            }
        }
    }


    override fun getConversationListByPage(data: List<Conversation>, timeStamp: Long) {
        srl_msg.isRefreshing = false
        if (data.isNotEmpty()) {
            // A timestamp of 0 marks a first-page load that replaces the list; any other timestamp
            // appends to it.
            if (timeStamp == 0L) {
                this.list.clear()
            }
            this.list.addAll(data)
            rcvAdapter.notifyDataSetChanged()
        }

        // a page holds 10 conversations; a shorter page means there is nothing more to load
        noMore = data.size != 10
    }

    override fun signAllMessage() {
        // After marking all as read, the system row is reset to an empty time and a placeholder
        // text.
        getMyMessage("", "您暂时没有系统消息")
    }

    override fun getMyMessage(time: String, content: String) {
        rcvAdapter.systemContent = content
        rcvAdapter.systemLateTime = time
        rcvAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        LoginUtils.setTargetId("")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateIntegral(event: MessageEvent) {
        // Only tag 12 is handled, and it reloads the first page; other tags are ignored.
        when (event.tag) {
            12 -> {
                mPresenter.getConversationListByPage()
            }
        }
    }
}
