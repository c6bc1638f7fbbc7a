/*
 * Counts shown next to the promoter code list: made, unused, expired and max. They are strings, so
 * parse them before any numeric comparison.
 */
package com.soltevel.yuanmeng.bean.user;

public class PromoterCodeNumBean {
    private String made_num;
    private String unused_num;
    private String expired_num;
    private String max_num;

    public String getMade_num() {
        return made_num;
    }

    public String getUnused_num() {
        return unused_num;
    }

    public String getExpired_num() {
        return expired_num;
    }

    public String getMax_num() {
        return max_num;
    }
}
