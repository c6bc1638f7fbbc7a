/*
 * Read-only title, content and time strings. With no setters, they stay null unless written
 * directly.
 */
package com.soltevel.yuanmeng.bean;

public class MessageBean {
    private String title;
    private String content;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
