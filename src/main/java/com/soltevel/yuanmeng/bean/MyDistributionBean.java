/*
 * Holds seven fields of a commission record with getters and setters. Amounts are Strings, and
 * last_withdrew_time is an Object whose type depends on what was stored.
 */
package com.soltevel.yuanmeng.bean;

public class MyDistributionBean {

    private String id;
    private String user_id;
    /**
     * The commission amounts are text; parse them before adding or comparing, since string
     * comparison puts "9" after "10".
     */
    private String commission_available;
    private String commission_possess_now;
    private String commission_withdrew;
    /**
     * Typed Object, so it may hold null or any value; check for null and cast or call toString
     * before use.
     */
    private Object last_withdrew_time;
    /**
     * A String with no check against any set of allowed values.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCommission_available() {
        return commission_available;
    }

    public void setCommission_available(String commission_available) {
        this.commission_available = commission_available;
    }

    public String getCommission_possess_now() {
        return commission_possess_now;
    }

    public void setCommission_possess_now(String commission_possess_now) {
        this.commission_possess_now = commission_possess_now;
    }

    public String getCommission_withdrew() {
        return commission_withdrew;
    }

    public void setCommission_withdrew(String commission_withdrew) {
        this.commission_withdrew = commission_withdrew;
    }

    public Object getLast_withdrew_time() {
        return last_withdrew_time;
    }

    public void setLast_withdrew_time(Object last_withdrew_time) {
        this.last_withdrew_time = last_withdrew_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
