/*
 * Wraps one page of promoter codes together with their counts.
 * IMakePromoterCodeView.getPromoterCodeList receives the data, page and count parts separately.
 */
package com.soltevel.yuanmeng.bean.user;

import com.soltevel.yuanmeng.bean.PageBean;

import java.util.ArrayList;
import java.util.List;

public class PromoterCodeResultBean {
    private PromoterCodeList list;
    private PromoterCodeNumBean count;

    public PromoterCodeList getList() {
        return list;
    }

    public void setList(PromoterCodeList list) {
        this.list = list;
    }

    public PromoterCodeNumBean getCount() {
        return count;
    }

    /**
     * The page part of the result: the codes plus a PageBean.
     */
    public static class PromoterCodeList {
        /**
         * Both start non-null, so an empty result still gives an empty list and a fresh PageBean.
         */
        private List<PromoterCodeBean> data = new ArrayList<>();
        private PageBean page = new PageBean();

        public List<PromoterCodeBean> getData() {
            return data;
        }

        public PageBean getPage() {
            return page;
        }
    }
}
