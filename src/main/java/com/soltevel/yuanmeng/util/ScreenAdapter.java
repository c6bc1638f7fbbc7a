/*
 * Derives pixel sizes for cards, images, banners, padding and text from the device screen size,
 * each as a fixed fraction of the width, except one that uses the height. The helpers chain: card
 * and square heights build on the third-width, small images and paddings on the banner height, and
 * text sizes on the card height. Some results are then passed through DeviceInfo.pxToSp. Fractions
 * go through getRatio or getScaleRatio, and results are truncated to int.
 */
package com.soltevel.yuanmeng.util;

import com.c.device.DeviceInfo;

public class ScreenAdapter {
    private static final int UNIT_RATIO = 1;

    /**
     * 根据屏幕分辨率计算卡片高度
     * @return 卡片高度
     */
    public static int getCardHeight(){
        // Dividing by 240/392 scales the third-width up by 392/240. On a 1080 px wide screen, the
        // third-width is 357 and the card height 583.
        return (int) (getThirdScreenWidth()/getRatio(240,392));
    }

    /**
     * 获取分组小图片的宽度
     * @return 1/3屏宽
     */
    public static int getThirdScreenWidth(){
        // Integer division drops any remainder before the 3 px are subtracted, so a 1080 px width
        // gives 360 - 3 = 357.
        return DeviceInfo.getScreenWidth()/3-3;
    }

    /**
     * 获取渐变色卡片的宽度
     * @return 1/2屏宽
     */
    public static int getHalfScreenWidth(){
        return DeviceInfo.getScreenWidth()/2-2;
    }

    /**
     * 获取按比例缩放的值
     * @param numerator 分子
     * @param denominator 分母
     * @return 返回为float型
     */
    public static float getRatio(int numerator,int denominator){
        // UNIT_RATIO is 1, so it cancels out and this returns the same quotient as getScaleRatio.
        // A zero denominator yields infinity or NaN rather than an exception.
        return (numerator*UNIT_RATIO)/(float)(denominator*UNIT_RATIO);
    }

    public static float getScaleRatio(int numerator,int denominator){
        return numerator*1.0f/denominator;
    }

    /**
     * 适配小字号
     */
    public static int getSmallTextSize(){
        // On a 1080 px screen, this passes 583 * 24 / 364, about 38.4 px, to pxToSp.
        return DeviceInfo.pxToSp(getCardHeight()*getScaleRatio(24,364));
    }

    /**
     * 适配中字号
     */
    public static int getMediumTextSize(){
        return DeviceInfo.pxToSp(getCardHeight()*getScaleRatio(26,364));
    }

    /**
     * 适配大字号
     */
    public static int getLargeTextSize(){
        return DeviceInfo.pxToSp(getCardHeight()*getScaleRatio(45,364));
    }

    /**
     * 适配图片高度
     */
    public static int getImageHeight(){
        return (int) (DeviceInfo.getScreenWidth()*getRatio(210,720));
    }

    /**
     * 根据图片定主页banner的高度
     */
    public static int getBannerHeight(){
        // A 1080 px width gives 1080 * 314 / 1280, truncated to 264 px; getSmallImageWidth then
        // turns that into 264 * 180 / 314, truncated to 151.
        return (int) (DeviceInfo.getScreenWidth()*getRatio(314,1280));
    }

    /**
     * 根据banner高计算小图片宽
     */
    public static int getSmallImageWidth(){
        return (int) (getBannerHeight()*getRatio(180,314));
    }

    /**
     * 根据banner高计算小图片间距
     */
    public static int getSmallPadding(){
        return DeviceInfo.pxToSp(getBannerHeight()*getRatio(20,314));
    }

    public static int getTinyPadding(){
        return DeviceInfo.pxToSp(getBannerHeight()*getRatio(16,314));
    }

    /**
     * 适配宽图片
     */
    public static int getWideImageWidth(){
        return (int) (DeviceInfo.getScreenWidth()*getRatio(482,720));
    }

    /**
     * 适配宽图片的高度
     */
    public static int getWideImageHeight(){
        float wh=getRatio(482,290);
        // Dividing the wide width by 482/290 is the same as multiplying it by 290/482, so a 1080
        // px screen gives a width of 723 and a height of about 435.
        return (int) (getWideImageWidth()/wh);
    }

    /**
     * 窄图片高度适配
     */
    public static int getNarrowImageHeight(){
        return (int)(DeviceInfo.getScreenWidth()*getRatio(238,720));
    }

    /**
     * 按 240:300 的宽高比计算高度
     */
    public static int getSquareHeight(){
        return (int) (getThirdScreenWidth()/getRatio(240,300));
    }

    /**
     * 按原生比例展示图片的高度
     */
    public static int getScaledScreenHeight(){
        return (int) (DeviceInfo.getScreenHeight()*getRatio(720,1280));
    }
}
