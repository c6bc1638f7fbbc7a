/*
 * Carries a list of MealBean and a list of GiftBean through plain accessors; unlike PointBean,
 * both lists stay null until set.
 */
package com.soltevel.yuanmeng.bean;

import java.util.ArrayList;

public class RechargePackageInfo {

	private ArrayList<MealBean> mealList;
	private ArrayList<GiftBean> giftList;

	public ArrayList<MealBean> getMealList() {
		return mealList;
	}

	public void setMealList(ArrayList<MealBean> mealList) {
		this.mealList = mealList;
	}

	public ArrayList<GiftBean> getGiftList() {
		return giftList;
	}

	public void setGiftList(ArrayList<GiftBean> giftList) {
		this.giftList = giftList;
	}

}
