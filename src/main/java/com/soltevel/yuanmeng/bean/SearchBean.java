/*
 * One search result with id, image, name, price, review count and satisfaction rate as strings. It
 * can also carry a BrandBean list and a list of further SearchBean objects, so one instance can
 * act as a container for others.
 */
package com.soltevel.yuanmeng.bean;

import java.util.List;

public class SearchBean {
    private String id;
    private String img;
    private String name;
    private String sell_price;
    private String review_count;
    private String satisfaction_rate;
    private List<BrandBean> list;
    /**
     * Holds SearchBean objects, so results can nest. The class sets no depth limit and does not
     * copy the list in the getter or setter.
     */
    private List<SearchBean> searchBeenList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public String getReview_count() {
        return review_count;
    }

    public void setReview_count(String review_count) {
        this.review_count = review_count;
    }

    /**
     * satisfaction_rate stays text, with no range or format applied here.
     */
    public String getSatisfaction_rate() {
        return satisfaction_rate;
    }

    public void setSatisfaction_rate(String satisfaction_rate) {
        this.satisfaction_rate = satisfaction_rate;
    }

    public List<BrandBean> getList() {
        return list;
    }

    public void setList(List<BrandBean> list) {
        this.list = list;
    }

    public List<SearchBean> getSearchBeenList() {
        return searchBeenList;
    }

    public void setSearchBeenList(List<SearchBean> searchBeenList) {
        this.searchBeenList = searchBeenList;
    }
}
