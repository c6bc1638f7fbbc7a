/*
 * Describes one red packet for the map and red-packet screens: sender names and avatar, map
 * position, counts, money amounts and timestamps. It appears inside MyRedPacketBean and
 * OpenRedPacketBean and in the IMapView callbacks. It exposes getters only.
 */
package com.soltevel.yuanmeng.bean.redpacket;

public class RedPacketBean {
    private int id;
    private int type;
    /**
     * Latitude and longitude as doubles, read together as the packet's map position.
     */
    private double lat;
    private double lng;
    private String avatar;
    private String shop_name;
    private String real_name;
    private String bag_name;
    private String info;
    private int status;
    /**
     * Plain int counts; nothing here checks that open_num stays within num.
     */
    private int num;
    private int open_num;
    /**
     * The money values are strings, so callers must parse them before comparing or adding them.
     */
    private String total_money;
    private String total_get_money;
    private String get_money;
    private String get_date;
    private String create_time;
    /**
     * A float, unlike the string money fields, so it can be compared without parsing.
     */
    private float available_distance;
    /**
     * had_opened value of a red packet this user has opened already.
     */
    public static final int hadOpened = 1;


    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getBag_name() {
        return bag_name;
    }

    public String getInfo() {
        return info;
    }

    public int getStatus() {
        return status;
    }

    public int getNum() {
        return num;
    }

    public int getOpen_num() {
        return open_num;
    }

    public String getTotal_money() {
        return total_money;
    }

    public String getTotal_get_money() {
        return total_get_money;
    }

    public String getGet_money() {
        return get_money;
    }

    public String getGet_date() {
        return get_date;
    }

    public String getCreate_time() {
        return create_time;
    }

    public float getAvailable_distance() {
        return available_distance;
    }
}
