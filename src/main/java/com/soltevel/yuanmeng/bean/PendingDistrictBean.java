/*
 * Holds one pending district application as eleven strings and can be passed between Android
 * components in a Parcel. writeToParcel and the Parcel constructor handle the fields in one fixed
 * order, from show to fee. That order is the only link between a written value and its field. A
 * new field must go into both methods at the same position.
 */
package com.soltevel.yuanmeng.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PendingDistrictBean implements Parcelable {
    private String show;
    private String apply_time;
    private String id;
    private String user_id;
    private String name;
    private String location;
    private String linkman;
    private String linkmobile;
    private String pay_status;
    private String status;
    private String fee;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(show);
        dest.writeString(apply_time);
        dest.writeString(id);
        dest.writeString(user_id);
        dest.writeString(name);
        dest.writeString(location);
        dest.writeString(linkman);
        dest.writeString(linkmobile);
        dest.writeString(pay_status);
        dest.writeString(status);
        dest.writeString(fee);
    }

    /**
     * Leaves every field null until the setters run.
     */
    public PendingDistrictBean() {
    }

    /**
     * Must read in the same sequence that writeToParcel wrote. All fields are strings, so swapping
     * two lines here would silently swap their values, with no type check to catch it.
     */
    protected PendingDistrictBean(Parcel in) {
        show = in.readString();
        apply_time = in.readString();
        id = in.readString();
        user_id = in.readString();
        name = in.readString();
        location = in.readString();
        linkman = in.readString();
        linkmobile = in.readString();
        pay_status = in.readString();
        status = in.readString();
        fee = in.readString();
    }

    /**
     * Android looks this field up by name when it unparcels the class, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<PendingDistrictBean> CREATOR = new Creator<PendingDistrictBean>() {
        @Override
        public PendingDistrictBean createFromParcel(Parcel source) {
            return new PendingDistrictBean(source);
        }

        @Override
        public PendingDistrictBean[] newArray(int size) {
            return new PendingDistrictBean[size];
        }
    };

    /**
     * show, user_id and linkmobile have setters but no getters in this class, so their values
     * leave the object only through writeToParcel.
     */
    public void setShow(String show) {
        this.show = show;
    }

    public String getApply_time() {
        return apply_time;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setLinkmobile(String linkmobile) {
        this.linkmobile = linkmobile;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }
}
