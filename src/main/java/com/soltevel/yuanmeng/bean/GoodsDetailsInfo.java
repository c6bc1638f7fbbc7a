/*
 * Extends GoodsBaseInfo with the detail fields for one goods item: sales volume, a time window
 * (start_time, end_time, now, is_end), quantity limits, stock and a warning line, a share url,
 * subtitle, content, address, an image array, specs, a SKU list, attributes, and rating counts.
 * Every scalar is a string, so comparisons of time, stock or count need parsing by the caller. The
 * nested Specs and ValueBean types model a spec and its list of values. They expose getters only,
 * so their fields are filled only by code that writes them directly.
 */
package com.soltevel.yuanmeng.bean;

import java.util.List;

public class GoodsDetailsInfo extends GoodsBaseInfo {
    private String sales_volume;
    /**
     * start_time, end_time and now are separate strings. Nothing here compares them or keeps
     * is_end consistent with them, so a caller deciding whether a window is open must do that
     * itself.
     */
    private String end_time;
    /**
     * max_num, quota_num and order_num are plain strings with no bounds check. Nothing keeps
     * order_num within max_num or quota_num.
     */
    private String max_num;
    private String price;
    private String quota_num;
    private String order_num;
    private String start_time;
    private String is_end;
    private String now;
    private String shareurl;
    private String subtitle;
    private String content;
    private String address;
    private String province;
    private String sale_protection;
    /**
     * The array is stored and returned by reference. Writing into the array that getImgs() returns
     * changes this object's images directly.
     */
    private String[] imgs;
    /**
     * Uses the nested Specs type. GoodsCartInfo keeps a List of SpecInfo under the same field
     * name, so the two are not interchangeable.
     */
    private List<Specs> specses;
    private String sort;
    /**
     * The stock count is a string, as is warning_line. Nothing here compares the two.
     */
    private String store_nums;
    private String warning_line;
    private String weight;
    private String prom_id;
    private String goods_nums;
    private String point;
    /**
     * Held by reference like the other lists, and null until it is set.
     */
    private List<SkuInfo> skulist;
    /**
     * percent, welnum, mednum, badnum, commentpoint, comment and total are each stored on their
     * own as strings. None is derived here from the others, so a shown percentage need not match
     * the counts.
     */
    private String percent;
    private String welnum;
    private String mednum;
    private String badnum;
    private String commentpoint;
    private String comment;
    private String total;
    private List<GoodsAttrsBean> goodsAttrsBeenlist;
    /**
     * Starts false and changes only through setSelectState.
     */
    private boolean selectState;

    public String getSales_volume() {
        return sales_volume;
    }

    public void setSales_volume(String sales_volume) {
        this.sales_volume = sales_volume;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getMax_num() {
        return max_num;
    }

    public void setMax_num(String max_num) {
        this.max_num = max_num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuota_num() {
        return quota_num;
    }

    public void setQuota_num(String quota_num) {
        this.quota_num = quota_num;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getIs_end() {
        return is_end;
    }

    public void setIs_end(String is_end) {
        this.is_end = is_end;
    }

    public String getNow() {
        return now;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSale_protection(String sale_protection) {
        this.sale_protection = sale_protection;
    }

    public String[] getImgs() {
        return imgs;
    }

    public void setImgs(String[] imgs) {
        this.imgs = imgs;
    }

    public List<Specs> getSpecses() {
        return specses;
    }

    public void setSpecses(List<Specs> specses) {
        this.specses = specses;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getStore_nums() {
        return store_nums;
    }

    public void setStore_nums(String store_nums) {
        this.store_nums = store_nums;
    }

    public void setWarning_line(String warning_line) {
        this.warning_line = warning_line;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setProm_id(String prom_id) {
        this.prom_id = prom_id;
    }

    public String getGoods_nums() {
        return goods_nums;
    }

    public void setGoods_nums(String goods_nums) {
        this.goods_nums = goods_nums;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public List<SkuInfo> getSkulist() {
        return skulist;
    }

    public void setSkulist(List<SkuInfo> skulist) {
        this.skulist = skulist;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getWelnum() {
        return welnum;
    }

    public void setWelnum(String welnum) {
        this.welnum = welnum;
    }

    public String getMednum() {
        return mednum;
    }

    public void setMednum(String mednum) {
        this.mednum = mednum;
    }

    public String getBadnum() {
        return badnum;
    }

    public void setBadnum(String badnum) {
        this.badnum = badnum;
    }

    public String getCommentpoint() {
        return commentpoint;
    }

    public void setCommentpoint(String commentpoint) {
        this.commentpoint = commentpoint;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setGoodsAttrsBeenlist(List<GoodsAttrsBean> goodsAttrsBeenlist) {
        this.goodsAttrsBeenlist = goodsAttrsBeenlist;
    }

    public boolean isSelectState() {
        return selectState;
    }

    public void setSelectState(boolean selectState) {
        this.selectState = selectState;
    }

    /**
     * One spec with an id, a name and its list of ValueBean entries. With no setters or
     * constructor arguments, its fields stay null unless something writes them directly.
     */
    public static class Specs {
        private String id;
        private String name;
        private List<ValueBean> value;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the list itself, not a copy, so changes made to it alter this Specs.
         */
        public List<ValueBean> getValue() {
            return value;
        }

        /**
         * One value of a Specs entry, held as an id and name pair. Like Specs, its methods only
         * read.
         */
        public static class ValueBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
