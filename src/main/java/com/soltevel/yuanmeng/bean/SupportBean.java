/*
 * Holds one support request with id, type, num, proof, desc and a list of image strings, and can
 * travel between Android components in a Parcel. writeToParcel writes the five strings and then
 * the string list. The Parcel constructor reads them back in the same order, which is the only
 * link between written values and fields.
 */
package com.soltevel.yuanmeng.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SupportBean implements Parcelable {
    private String id;
    private String type;
    private String num;
    private String proof;
    private String desc;
    /**
     * A null list survives a Parcel round trip as null, because writeStringList writes a -1 length
     * for null and createStringArrayList returns null for it.
     */
    private ArrayList<String> imgList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(num);
        dest.writeString(proof);
        dest.writeString(desc);
        dest.writeStringList(imgList);
    }

    public SupportBean() {
    }

    protected SupportBean(Parcel in) {
        id = in.readString();
        type = in.readString();
        num = in.readString();
        proof = in.readString();
        desc = in.readString();
        // Builds a new ArrayList, so the receiver never shares the sender's list instance.
        imgList = in.createStringArrayList();
    }

    /**
     * Android finds this field by name when it unparcels SupportBean, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<SupportBean> CREATOR = new Creator<SupportBean>() {
        @Override
        public SupportBean createFromParcel(Parcel source) {
            return new SupportBean(source);
        }

        @Override
        public SupportBean[] newArray(int size) {
            return new SupportBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getProof() {
        return proof;
    }

    public void setProof(String proof) {
        this.proof = proof;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ArrayList<String> getImgList() {
        return imgList;
    }

    public void setImgList(ArrayList<String> imgList) {
        this.imgList = imgList;
    }
}
