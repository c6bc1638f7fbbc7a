/*
 * Holds an id and a list of SkuMap, a member-less inner class.
 */
package com.soltevel.yuanmeng.bean;

import java.util.ArrayList;

public class PointDetailBean {

	private int id;

	private ArrayList<SkuMap> list = new ArrayList<>();

	public class SkuMap {
	}

}
