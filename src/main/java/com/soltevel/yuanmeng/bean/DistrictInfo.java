/*
 * Non-parcelable variant of the district fields in DistrictBean, without show. unique_code, desc
 * and invite_shop_id are typed Object, so they can hold null or a non-string value; the other
 * fourteen fields are Strings. Only getters and setters, with no validation or parsing.
 */
package com.soltevel.yuanmeng.bean;

public class DistrictInfo {
    private String id;
    /**
     * Typed Object: reading it as text needs a null check and then a cast or toString; the getter
     * returns whatever was stored.
     */
    private Object unique_code;
    private String name;
    /**
     * Also typed Object, so the same null check and conversion apply before it is shown as text.
     */
    private Object desc;
    private String asset;
    private String create_time;
    private String founder_id;
    private String valid_period;
    private String owner_id;
    private String linkman;
    private String link_mobile;
    private String location;
    /**
     * Incomes are text; parse them before adding or comparing, since string order puts "9" after
     * "10".
     */
    private String valid_income;
    private String frezze_income;
    private String settled_income;
    /**
     * Object as well, unlike the String invite_shop_id in DistrictBean; copying between the two
     * classes needs an explicit conversion.
     */
    private Object invite_shop_id;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored Object unchanged; callers must not assume it is a String.
     */
    public Object getUnique_code() {
        return unique_code;
    }

    public void setUnique_code(Object unique_code) {
        this.unique_code = unique_code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getDesc() {
        return desc;
    }

    public void setDesc(Object desc) {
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

    public Object getInvite_shop_id() {
        return invite_shop_id;
    }

    public void setInvite_shop_id(Object invite_shop_id) {
        this.invite_shop_id = invite_shop_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
