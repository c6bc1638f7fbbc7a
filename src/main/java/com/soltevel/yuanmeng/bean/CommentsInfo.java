/*
 * Holds one comment record: who wrote it, for which goods and order, when, the text, a score and a
 * status. Every field is a String except point, an int that starts at 0; the others start as null.
 * Several fields have only a setter, so they can be filled but not read back through this class.
 */
package com.soltevel.yuanmeng.bean;

public class CommentsInfo {
    private String avatar;
    private String buy_time;
    private String comment_time;
    private String content;
    private String goods_id;
    private String id;
    private String order_no;
    /**
     * An int, so an unset score reads as 0 rather than null.
     */
    private int point;
    private String status;
    private String uname;
    private String user_id;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBuy_time(String buy_time) {
        this.buy_time = buy_time;
    }

    public String getComment_time() {
        return comment_time;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
