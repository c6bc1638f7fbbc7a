/*
 * Parcelable record of eighteen String fields with getters and setters, able to cross a Parcel.
 * writeToParcel and the protected Parcel constructor walk the same eighteen fields in the same
 * sequence, id first and show last. DistrictListInfo holds these in its main list.
 */
package com.soltevel.yuanmeng.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DistrictBean implements Parcelable {

    /**
     * Every field is text, including ids, times and incomes; a caller doing arithmetic must parse
     * them, and Integer or Float parsing throws on null or non-numeric text.
     */
    private String id;
    private String unique_code;
    private String name;
    private String desc;
    private String asset;
    private String create_time;
    private String founder_id;
    private String valid_period;
    private String owner_id;
    private String linkman;
    private String link_mobile;
    private String location;
    private String valid_income;
    private String frezze_income;
    private String settled_income;
    private String invite_shop_id;
    private String status;
    /**
     * The one field DistrictInfo lacks; it sits last in both the write and the read sequence.
     */
    private String show;

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnique_code() {
        return unique_code;
    }

    public void setUnique_code(String unique_code) {
        this.unique_code = unique_code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAsset() {
        return asset;
    }

    public void setAsset(String asset) {
        this.asset = asset;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getFounder_id() {
        return founder_id;
    }

    public void setFounder_id(String founder_id) {
        this.founder_id = founder_id;
    }

    public String getValid_period() {
        return valid_period;
    }

    public void setValid_period(String valid_period) {
        this.valid_period = valid_period;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLink_mobile() {
        return link_mobile;
    }

    public void setLink_mobile(String link_mobile) {
        this.link_mobile = link_mobile;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getValid_income() {
        return valid_income;
    }

    public void setValid_income(String valid_income) {
        this.valid_income = valid_income;
    }

    public String getFrezze_income() {
        return frezze_income;
    }

    public void setFrezze_income(String frezze_income) {
        this.frezze_income = frezze_income;
    }

    public String getSettled_income() {
        return settled_income;
    }

    public void setSettled_income(String settled_income) {
        this.settled_income = settled_income;
    }

    public String getInvite_shop_id() {
        return invite_shop_id;
    }

    public void setInvite_shop_id(String invite_shop_id) {
        this.invite_shop_id = invite_shop_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.unique_code);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeString(this.asset);
        dest.writeString(this.create_time);
        dest.writeString(this.founder_id);
        dest.writeString(this.valid_period);
        dest.writeString(this.owner_id);
        dest.writeString(this.linkman);
        dest.writeString(this.link_mobile);
        dest.writeString(this.location);
        dest.writeString(this.valid_income);
        dest.writeString(this.frezze_income);
        dest.writeString(this.settled_income);
        dest.writeString(this.invite_shop_id);
        dest.writeString(this.status);
        dest.writeString(this.show);
    }

    /**
     * Leaves every field null, for code that fills the instance through setters.
     */
    public DistrictBean() {
    }

    /**
     * Must read the eighteen fields in exactly the order writeToParcel wrote them; a new field has
     * to be added at the same position on both sides, or every later value lands in the wrong
     * field.
     */
    protected DistrictBean(Parcel in) {
        this.id = in.readString();
        this.unique_code = in.readString();
        this.name = in.readString();
        this.desc = in.readString();
        this.asset = in.readString();
        this.create_time = in.readString();
        this.founder_id = in.readString();
        this.valid_period = in.readString();
        this.owner_id = in.readString();
        this.linkman = in.readString();
        this.link_mobile = in.readString();
        this.location = in.readString();
        this.valid_income = in.readString();
        this.frezze_income = in.readString();
        this.settled_income = in.readString();
        this.invite_shop_id = in.readString();
        this.status = in.readString();
        this.show = in.readString();
    }

    /**
     * Parcel uses this to rebuild instances; newArray only allocates, leaving slots null.
     */
    public static final Creator<DistrictBean> CREATOR = new Creator<DistrictBean>() {
        @Override
        public DistrictBean createFromParcel(Parcel source) {
            return new DistrictBean(source);
        }

        @Override
        public DistrictBean[] newArray(int size) {
            return new DistrictBean[size];
        }
    };
}
