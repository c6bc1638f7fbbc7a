/*
 * Shows a one-to-one chat as a scrolling list of Rong IM messages, choosing an outgoing or
 * incoming layout by message direction. Each row gets an optional date header, an HH:mm time, the
 * message text and an avatar. Whether a row shows its date header depends on the message at the
 * next position, which isShowData checks. The sent and received avatars come from fields shared by
 * all binds, so the avatar on a row depends on which rows were bound before it.
 */
package com.soltevel.yuanmeng.views.adapters.user

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.soltevel.basiclib.helpers.printTagLogger
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.api2.ApiUrls
import com.soltevel.yuanmeng.util.long2Date
import com.soltevel.yuanmeng.views.widgets.GlideAvatarTransform

import io.rong.imlib.model.Message
import io.rong.message.TextMessage

import java.util.ArrayList

class PrivateChatRcvAdapter(private val context: Context, private val list: ArrayList<Message>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        val TAG: String = "PrivateChatRcvAdapter"
    }
    /**
     * Smallest position bound so far whose outgoing message carried user info, or -1 until one is
     * seen; lastReceive does the same for incoming messages.
     */
    private var lastSend: Int = -1
    private var lastReceive = -1
    /**
     * Portrait URI string from the message at lastSend, used for every outgoing row;
     * lastReceiveAvatar does the same for incoming rows.
     */
    private var lastSendAvatar = ""
    private var lastReceiveAvatar = ""
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {

        // The view type is the direction value from getItemViewType, so SEND gets the own-message
        // layout and every other direction gets the incoming one. The holder is an empty anonymous
        // subclass, so each bind finds its views with findViewById.
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent?.context)
                .inflate(if (viewType == Message.MessageDirection.SEND.value)
                    R.layout.item_mychat else R.layout.item_chat, parent, false)) {}
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        return list[position].messageDirection.value
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder != null) {
            // Uses the same direction test as onCreateViewHolder, so each holder is bound with the
            // view ids of the layout it was inflated from.
            if (getItemViewType(position) == Message.MessageDirection.SEND.value) {
                onBindSendViewHolder(holder.itemView, position)
            } else
                onBindReceiveViewHolder(holder.itemView, position)
        }

    }

    private fun onBindSendViewHolder(itemView: View, position: Int) {
        val item = list[position]
        val time = item.sentTime
        if (isShowData(position)) {

            val clDate = itemView.findViewById<ConstraintLayout>(R.id.cl_my_date)
            clDate.visibility = View.VISIBLE
            val tvDate = itemView.findViewById<TextView>(R.id.tv_my_date_0)
            tvDate.text = long2Date(time, "yyyy-MM-dd")
        } else {
            val clDate = itemView.findViewById<ConstraintLayout>(R.id.cl_my_date)
            clDate.visibility = View.GONE
        }
        val tvTime = itemView.findViewById<TextView>(R.id.tv_my_date)
        tvTime.text = long2Date(time, "HH:mm")

        // The content of every message must be a TextMessage, because this cast throws for any
        // other content type.
        val message = list[position].content as TextMessage
        val tvChatMessage = itemView.findViewById<TextView>(R.id.tv_my_chat)
        tvChatMessage.text = message.content
        // Remember the avatar of the earliest-positioned message that carries user info
        if (lastSend < 0 || lastSend > position) {
            if (message.userInfo != null) {
                lastSend = position
                lastSendAvatar = message.userInfo.portraitUri.toString()
            }

        }
        printTagLogger("${message.userInfo?.userId} ${message.userInfo?.name} ${message.userInfo?.portraitUri}", TAG, "send: ")

        // Disk caching is turned off, so each bind loads the avatar again; logo1 shows while it
        // loads and if the load fails.
        Glide.with(context)
                .load(ApiUrls.fullUrl(lastSendAvatar))
                .transform(GlideAvatarTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.logo1)
                .error(R.drawable.logo1)
                .into(itemView.findViewById<ImageView>(R.id.iv_my_head))
    }

    /**
     * Works like onBindSendViewHolder, but uses the incoming layout's view ids and the
     * receive-side avatar fields.
     */
    private fun onBindReceiveViewHolder(itemView: View, position: Int) {
        val item = list[position]
        val time = item.sentTime
        if (isShowData(position)) {
            val clDate = itemView.findViewById<ConstraintLayout>(R.id.cl_date)
            clDate.visibility = View.VISIBLE
            val tvDate = itemView.findViewById<TextView>(R.id.tv_date_0)
            tvDate.text = long2Date(time, "yyyy-MM-dd")
        } else {
            val clDate = itemView.findViewById<ConstraintLayout>(R.id.cl_date)
            clDate.visibility = View.GONE
        }
        val tvTime = itemView.findViewById<TextView>(R.id.tv_date)
        tvTime.text = long2Date(time, "HH:mm")

        val message = list[position].content as TextMessage
        val tvChatMessage = itemView.findViewById<TextView>(R.id.tv_chat)
        tvChatMessage.text = message.content

        // Remember the avatar of the earliest-positioned message that carries user info
        if ((lastReceive < 0 || lastReceive > position) && message.userInfo != null) {
            lastReceiveAvatar = message.userInfo.portraitUri.toString()
            lastReceive = position
        }
        printTagLogger("${message.userInfo?.userId} ${message.userInfo?.name} ${message.userInfo?.portraitUri}", TAG, "send: ")
        Glide.with(context)
                .load(ApiUrls.fullUrl(lastReceiveAvatar))
                .transform(GlideAvatarTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.logo1)
                .error(R.drawable.logo1)
                .into(itemView.findViewById<ImageView>(R.id.iv_head))
    }

    // The date header is shown for the last item and whenever the next message falls on another day
    private fun isShowData(index: Int): Boolean {
        // Example: if position 3 was sent at 23:50 and position 4 at 00:10 the next day, position
        // 3 shows its header. If both fall on the same day, it does not.
        return if (index == itemCount - 1) {
            true
        } else {
            // Comparing the formatted dates compares local calendar days, the same dates the
            // header shows, so neighbours on either side of local midnight differ and the
            // header shows.
            long2Date(list[index].sentTime, "yyyy-MM-dd") != long2Date(list[index + 1].sentTime, "yyyy-MM-dd")
        }
    }

}
