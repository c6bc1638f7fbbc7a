/*
 * Holds fields of a goods detail record. Getters and setters are provided for the SKU list, the
 * share url and the goods attribute list. No parsing or validation is done here.
 */
package com.soltevel.yuanmeng.bean;

import java.util.List;

public class InitegralGoodsDetailBean {

    /**
     * Counts and prices are kept as Strings like the other fields, so arithmetic needs parsing
     * first.
     */
    private String goods_nums;
    private String point;
    private String favorite;
    private String is_online;
    private String prom_id;
    private String warning_line;
    private String address;
    private String attrs;
    private String brand_id;

    private String sale_protection;
    private String weight;
    private String province;

    private String sort;
    private String content;
    private String unit;
    private String subtitle;
    private String shareurl;
    /**
     * Starts as an empty array rather than null.
     */
    private String[] imgs = new String[]{};
    private List<GoodsAttrsBean> goodsAttrsBeenlist;
    private List<SkuInfo> skulist;

    /**
     * Returns null until setSkulist has been called, since skulist has no initial value.
     */
    public List<SkuInfo> getSkulist() {
        return skulist;
    }

    public void setSkulist(List<SkuInfo> skulist) {
        this.skulist = skulist;
    }


    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public List<GoodsAttrsBean> getGoodsAttrsBeenlist() {
        return goodsAttrsBeenlist;
    }

    public void setGoodsAttrsBeenlist(List<GoodsAttrsBean> goodsAttrsBeenlist) {
        this.goodsAttrsBeenlist = goodsAttrsBeenlist;
    }
}
