/*
 * Holds two string lists, xList and yList, that start empty; the setters replace the references,
 * so a caller may leave either one null.
 */
package com.soltevel.yuanmeng.bean;

import java.util.ArrayList;

public class PointBean {

	ArrayList<String> xList = new ArrayList<>();
	ArrayList<String> yList = new ArrayList<>();

	public ArrayList<String> getXList() {
		return xList;
	}

	public void setXList(ArrayList<String> xList) {
		this.xList = xList;
	}

	public ArrayList<String> getYList() {
		return yList;
	}

	public void setYList(ArrayList<String> yList) {
		this.yList = yList;
	}

}
