/*
 * Bundles three models for the home header: a HomeBean, a HomeImgBean holding banner, ad and
 * recommendation images, and a BadgeBean of int counters. All three stay null until set.
 */
package com.soltevel.yuanmeng.bean;

public class HomeHeaderInfo {
    private HomeBean homeBean;//普通的model

    private HomeImgBean homeImageBean;//图片的model

    private BadgeBean badgeBean;//角标的model

    public HomeBean getHomeBean() {
        return homeBean;
    }

    public void setHomeBean(HomeBean homeBean) {
        this.homeBean = homeBean;
    }

    public HomeImgBean getHomeImageBean() {
        return homeImageBean;
    }

    public void setHomeImageBean(HomeImgBean homeImageBean) {
        this.homeImageBean = homeImageBean;
    }

    public BadgeBean getBadgeBean() {
        return badgeBean;
    }

    public void setBadgeBean(BadgeBean badgeBean) {
        this.badgeBean = badgeBean;
    }
}
