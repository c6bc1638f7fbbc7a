/*
 * Holds three HomeImageBean lists for the home page: banners, ads and recommended products. The
 * lists start null, so callers must check before iterating, and each setter stores the given
 * reference as is.
 */
package com.soltevel.yuanmeng.bean;

import java.util.List;

public class HomeImgBean {

    /**
     * 首页的Banner*/
    private List<HomeImageBean> homeBannerList;
    /**
     *首页的广告*/
    private List<HomeImageBean> homeADList;
    /**
     * 首页的推荐产品
     * */private List<HomeImageBean> homeRecommentsList;

    /**
     * Returns null until setHomeBannerList has been called.
     */
    public List<HomeImageBean> getHomeBannerList() {
        return homeBannerList;
    }

    public void setHomeBannerList(List<HomeImageBean> homeBannerList) {
        this.homeBannerList = homeBannerList;
    }

    public List<HomeImageBean> getHomeADList() {
        return homeADList;
    }

    public void setHomeADList(List<HomeImageBean> homeADList) {
        this.homeADList = homeADList;
    }

    public List<HomeImageBean> getHomeRecommentsList() {
        return homeRecommentsList;
    }

    public void setHomeRecommentsList(List<HomeImageBean> homeRecommentsList) {
        this.homeRecommentsList = homeRecommentsList;
    }
}
