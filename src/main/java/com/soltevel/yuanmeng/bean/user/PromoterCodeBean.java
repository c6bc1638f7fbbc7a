/*
 * One promoter code row with its start date, end date and status. All are strings with getters
 * only, and the rows are listed inside PromoterCodeResultBean.
 */
package com.soltevel.yuanmeng.bean.user;

public class PromoterCodeBean {
    private String code;
    private String start_date;
    private String end_date;
    private String status;

    public String getCode() {
        return code;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getStatus() {
        return status;
    }
}
