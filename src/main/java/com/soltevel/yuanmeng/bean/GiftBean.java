/*
 * Holds one gift with an int id, a name, an image and an int lv. The choose flag carries a
 * selection state that starts as false and changes only through setChoose.
 */
package com.soltevel.yuanmeng.bean;

public class GiftBean {
    private int id;
    private String name;
    private String image;
    private int lv;
    private boolean choose;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
