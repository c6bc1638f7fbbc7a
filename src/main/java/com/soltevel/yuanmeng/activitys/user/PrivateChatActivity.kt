/*
 * Runs a one-to-one chat screen: it reads the chat partner from the launching intent, shows
 * messages in a reversed RecyclerView, and hands sending and history loading to
 * PrivateChatPresenter, which answers through the IPrivateChatView callbacks below. The shared
 * messages list is kept newest-first, so index 0 is drawn at the bottom and the last element is
 * the oldest loaded message. Incoming messages arrive through EventBus, which is subscribed at
 * construction and unsubscribed in onDestroy. While the screen is open, the partner id is
 * published to LoginUtils, and finish clears it.
 */
package com.soltevel.yuanmeng.activitys.user

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.soltevel.basiclib.activitys.BaseActivity
import com.soltevel.basiclib.helpers.printActivityLogger
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.bean.MessageEvent
import com.soltevel.yuanmeng.iView.user.IPrivateChatView
import com.soltevel.yuanmeng.presenter.user.PrivateChatPresenter
import com.soltevel.yuanmeng.rongIM.RongIMYMClient
import com.soltevel.yuanmeng.util.LoginUtils
import com.soltevel.yuanmeng.views.adapters.user.PrivateChatRcvAdapter
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView
import io.rong.imlib.model.Message
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PrivateChatActivity : BaseActivity(), IPrivateChatView {

    init {
        EventBus.getDefault().register(this)
    }

    private val mPresenter = PrivateChatPresenter(this)
    private var targetId: String = ""
    private var title: String = ""
    private var targetAvatar: String = ""
    /**
     * Newest message at index 0; the adapter holds this same list, so every change must be
     * followed by notifyDataSetChanged.
     */
    private var messages: ArrayList<Message> = arrayListOf()
    private lateinit var rcvAdapter: PrivateChatRcvAdapter
    override fun setViewId(): Int = R.layout.activity_private_chat

    override fun initViews() {

        intent.run {
            if (extras != null) {
                // Extras take precedence, and only this path sets targetAvatar, so a chat opened
                // from a URI sends an empty avatar.
                title = intent.extras.getString("title") ?: ""
                targetId = intent.extras.getString("targetId") ?: ""
                targetAvatar = intent.extras.getString("targetAvatar") ?: ""
            } else {
                // Without extras, the values come from the query parameters of the intent's data
                // URI.
                title = data.getQueryParameter("title") ?: ""
                targetId = data.getQueryParameter("targetId") ?: ""
            }
        }

        // Calling finish does not return from this method, so the rest of initViews still runs
        // with the empty id.
        if (targetId.isEmpty()) {
            "聊天室信息异常".showToast(this)
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = title
        LoginUtils.setTargetId(targetId)
        findViewById<RecyclerView>(R.id.rcv_chat).run {
            // Setting reverseLayout to true puts item 0 at the bottom, which matches the
            // newest-first list order.
            layoutManager = LinearLayoutManager(this@PrivateChatActivity, LinearLayoutManager.VERTICAL, true)
            rcvAdapter = PrivateChatRcvAdapter(context, messages)
            adapter = rcvAdapter
        }

        findViewById<SwipeRefreshLayout>(R.id.srl_chat).setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark)
        findViewById<SwipeRefreshLayout>(R.id.srl_chat).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Asks for messages older than the oldest loaded one; for ids [42, 41, 40] the
                // anchor is 40, and an empty list passes -1.
                mPresenter.getHistoryMessages(targetId, if (messages.isNotEmpty()) messages[messages.size - 1].messageId else -1)
            }

        })
    }

    override fun initEvent() {
        findViewById<IconFontTextView>(R.id.if_back).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        finish()
                    }
                }
        )

        findViewById<Button>(R.id.bt_send).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (findViewById<EditText>(R.id.et_input).text.length > 0) {
                    // 第三个参数为用户的信息
                    mPresenter.sendMessage(targetId, findViewById<EditText>(R.id.et_input).text.toString(),
                            "{name:\"$title\";avatar:\"$targetAvatar\"}")
                    // The input is cleared as soon as the request is made; a failed send is not
                    // added to the list by sendMessage.
                    findViewById<EditText>(R.id.et_input).setText("")
                }
            }

        })

        findViewById<EditText>(R.id.et_input).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Keeps the send button enabled only while the input holds at least one character.
                findViewById<Button>(R.id.bt_send).isEnabled = (s?.length ?: 0) > 0
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

    }

    override fun loadData() {
        RongIMYMClient.clearMessagesUnreadStatus(targetId)
    }

    override fun reloadData() {
        super.reloadData()
        // Loads the latest history with no anchor id, unlike pull-to-refresh.
        mPresenter.getHistoryMessages(targetId)
    }

    override fun failed(errorCode: Int, data: Any, handleSign: Int) {
        findViewById<SwipeRefreshLayout>(R.id.srl_chat).run {
            // Stops the refresh spinner whether the failure came from loading history or from
            // sending.
            isRefreshing = false
        }
        data.toString().showToast(this@PrivateChatActivity)
        data.toString().printActivityLogger(this@PrivateChatActivity)
    }

    override fun getHistoryMessages(list: List<Message>?, isStart: Boolean) {

        findViewById<SwipeRefreshLayout>(R.id.srl_chat).run {
            isRefreshing = false
        }
        // A start page replaces the list; any other page is appended at the end, which is the
        // older end.
        if (isStart) {
            messages.clear()
        }
        if (list != null) {
            messages.addAll(list)
            rcvAdapter.notifyDataSetChanged()
        }
    }

    override fun sendMessage(message: Message?, isSuccess: Boolean) {
        if (message != null) {
            if (isSuccess) {
                // Inserting at index 0 places the sent message at the bottom of the reversed list.
                messages.add(0, message)
                rcvAdapter.notifyDataSetChanged()

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun finish() {
        // Both the back button and the empty-id check go through here, so the published id is
        // cleared on either path.
        LoginUtils.setTargetId("")
        super.finish()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateIntegral(event: MessageEvent) {
        // Only events tagged 11 are handled; since the chat is open, they are marked read and
        // shown at the bottom.
        when (event.tag) {
            11 -> {

                RongIMYMClient.clearMessagesUnreadStatus(targetId)
                messages.add(0, event.msg)
                rcvAdapter.notifyDataSetChanged()
            }
        }
    }
}
