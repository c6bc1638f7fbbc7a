/*
 * Fills a message list where the first two rows are fixed entries for customer service and system
 * messages, and each later row shows one chat conversation from the supplied list. Binding reads
 * the adapter's system-message fields for row 1 and maps row position p of 2 or more to
 * conversation p-2. Where a conversation has no title, the bind writes a name and avatar URL onto
 * it from its latest message. Clicks and reaching the last row are reported to the supplied view.
 */
package com.soltevel.yuanmeng.views.adapters.user

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.iView.user.IMyMessagesView
import com.soltevel.yuanmeng.api2.ApiUrls
import com.soltevel.yuanmeng.util.LoginUtils
import com.soltevel.yuanmeng.util.getValueByKey
import com.soltevel.yuanmeng.util.long2Date
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView
import com.soltevel.yuanmeng.views.widgets.GlideAvatarTransform

import io.rong.imlib.model.Conversation
import io.rong.message.TextMessage

import org.json.JSONObject

/**
 * The list is read, never copied, and its Conversation objects are changed in place. The two
 * system fields are only read when row 1 is bound, so a new value shows on the next bind of that
 * row.
 */
class MyMessagesRcvAdapter(private val context: Context, private val list: List<Conversation>, private val view: IMyMessagesView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // System message content
    var systemContent: String = "您暂时没有系统消息"
    // Time of the latest system message
    var systemLateTime: String = ""
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // The parent is passed for layout params, but attach is false because RecyclerView adds
        // the row itself.
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_my_message, parent, false)
        // The holder keeps no view references, so every bind looks its views up again with
        // findViewById.
        return object : RecyclerView.ViewHolder(view){}
    }

    /**
     * Suppresses the lint warning for the unread-count text, which is built by string
     * concatenation.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // A null holder or itemView means nothing is bound and no click listener is set.
        holder?.itemView?.apply {
            when(position) {
                // Rows are recycled across positions, so each branch sets the icon visibility,
                // name, content and time again rather than relying on defaults.
                0 -> {
                    // Customer service mark
                    this.findViewById<IconFontTextView>(R.id.if_icon).visibility = View.VISIBLE
                    // INVISIBLE keeps the avatar's space in the layout, so the name and content
                    // line up across rows.
                    this.findViewById<ImageView>(R.id.iv_icon).visibility = View.INVISIBLE
                    // Name
                    this.findViewById<TextView>(R.id.tv_name).text = "客服消息"
                    // Message content placeholder
                    this.findViewById<TextView>(R.id.tv_content).text = "所有客服的记录都在这里"
                    // Customer service logo
                    this.findViewById<IconFontTextView>(R.id.if_icon).setText(R.string.icon_custom_service)
                    // Customer service background
                    this.findViewById<IconFontTextView>(R.id.if_icon).setBackgroundResource(R.drawable.customservice_bg)
                    // Time
                    this.findViewById<TextView>(R.id.tv_time).text = ""
                }
                1 -> {
                    // System message mark
                    this.findViewById<IconFontTextView>(R.id.if_icon).visibility = View.VISIBLE
                    this.findViewById<ImageView>(R.id.iv_icon).visibility = View.INVISIBLE
                    // Name
                    this.findViewById<TextView>(R.id.tv_name).text = "系统消息"
                    // Message content
                    this.findViewById<TextView>(R.id.tv_content).text = systemContent
                    // System message logo
                    this.findViewById<IconFontTextView>(R.id.if_icon).setText(R.string.icon_system_message)
                    // System message background
                    this.findViewById<IconFontTextView>(R.id.if_icon).setBackgroundResource(R.drawable.systemmessage_bg)
                    // Time
                    this.findViewById<TextView>(R.id.tv_time).text = systemLateTime
                }
                else -> {
                    // Show the avatar instead of the icon
                    this.findViewById<IconFontTextView>(R.id.if_icon).visibility = View.INVISIBLE
                    this.findViewById<ImageView>(R.id.iv_icon).visibility = View.VISIBLE

                    // Set the conversation
                    val conversation = list[position-2]

                    // The name and avatar are filled only once, because the values are written
                    // back onto the conversation. If the extra is empty, or the sender is unknown,
                    // the title stays empty.
                    if (conversation.conversationTitle.isNullOrEmpty()) {
                        // The sender's id is compared with the logged-in phone number to tell
                        // whether the current user sent the latest message.
                        if(conversation.latestMessage.userInfo?.userId == LoginUtils.phoneNumber) {
                            // When the latest message was sent by the current user, take the other party's name and avatar from its extra
                            if (!(conversation.latestMessage as TextMessage).extra.isNullOrEmpty()) {
                                val json = JSONObject((conversation.latestMessage as TextMessage).extra)
                                // Set the name
                                conversation.conversationTitle = getValueByKey(json, "name")
                                // Set an avatar
                                conversation.portraitUrl = getValueByKey(json, "avatar")
                            }
                        } else if (conversation.latestMessage.userInfo != null) {
                            // Otherwise use the sender's name and avatar of the latest message
                            conversation.conversationTitle = conversation.latestMessage.userInfo.name
                            // The portrait URI is stored as a string so the avatar load below can
                            // pass it to ApiUrls.fullUrl.
                            conversation.portraitUrl = conversation.latestMessage.userInfo.portraitUri.toString()
                        }
                    }

                    // Name
                    this.findViewById<TextView>(R.id.tv_name).text = conversation.conversationTitle

                    // For example, 3 unread messages shows the count text with 3 in place of the
                    // message body.
                    if (conversation.unreadMessageCount > 0) {
                        // Unread message count
                        this.findViewById<TextView>(R.id.tv_content).text = "你有 ${conversation.unreadMessageCount} 未读消息"
                    } else {
                        // Latest message content
                        this.findViewById<TextView>(R.id.tv_content).text = (conversation.latestMessage as TextMessage).content
                    }

                    // Messages from today show only the time, older ones show the date
                    if(DateUtils.isToday(conversation.sentTime)) {
                        // The check uses the device's local time zone and the current day at
                        // bind time.
                        this.findViewById<TextView>(R.id.tv_time).text = long2Date(conversation.sentTime, "HH:mm")
                    } else {
                        // A message sent yesterday shows a date such as 2000-01-31. The avatar
                        // load below reads this same conversation's portraitUrl, including any
                        // value just filled in, and stores nothing in Glide's disk cache.
                        this.findViewById<TextView>(R.id.tv_time).text = long2Date(conversation.sentTime, "yyyy-MM-dd")
                    }

                    // Load avatars
                    Glide.with(this@MyMessagesRcvAdapter.context)
                            .load(ApiUrls.fullUrl(list[position-2].portraitUrl))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .transform(GlideAvatarTransform(this@MyMessagesRcvAdapter.context))
                            .placeholder(R.drawable.wode2)
                            .error(R.drawable.wode2)
                            .into(this.findViewById<ImageView>(R.id.iv_icon))
                }
            }

            // A new listener replaces the old one on each bind. It reports the adapter position,
            // so conversation rows arrive offset by 2.
            this.setOnClickListener {
                view.onItemClick(position)
            }

            // This fires on every bind of the last row. For example, 3 conversations give 5 rows,
            // so binding position 4 triggers it.
            if (position == itemCount-1) {
                view.isBottom(true)
            }
        }
    }

    override fun getItemCount(): Int {
        // Two fixed rows are added, so an empty list still shows the customer service and system
        // rows.
        return list.size + 2
    }
}
