/*
 * Event carrying an int tag and an optional Rong IM Message; the one-argument constructor sets msg
 * to null.
 */
package com.soltevel.yuanmeng.bean;

import io.rong.imlib.model.Message;

public class MessageEvent {
    public int tag;
    public Message msg;

    public MessageEvent(int tag) {
        this.tag = tag;
        msg=null;
    }

    public MessageEvent(int tag, Message msg) {
        this.tag = tag;
        this.msg = msg;
    }
}
