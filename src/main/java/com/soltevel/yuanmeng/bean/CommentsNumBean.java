/*
 * Parcelable holder of five String fields that Android can pass through a Parcel. writeToParcel
 * and the Parcel constructor must handle the fields in the same order (id, total, welnum, mednum,
 * badnum), because a Parcel is read back by position, not by name.
 */
package com.soltevel.yuanmeng.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentsNumBean implements Parcelable{

    private String id;
    private String total;
    private String welnum;
    private String mednum;
    private String badnum;

    public CommentsNumBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering one side without
     * the other shifts each value into the wrong field.
     */
    protected CommentsNumBean(Parcel in) {
        id = in.readString();
        total = in.readString();
        welnum = in.readString();
        mednum = in.readString();
        badnum = in.readString();
    }

    /**
     * CREATOR is the static field the Parcelable mechanism looks up to rebuild instances; newArray
     * only allocates, leaving every slot null.
     */
    public static final Creator<CommentsNumBean> CREATOR = new Creator<CommentsNumBean>() {
        @Override
        public CommentsNumBean createFromParcel(Parcel in) {
            return new CommentsNumBean(in);
        }

        @Override
        public CommentsNumBean[] newArray(int size) {
            return new CommentsNumBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getWelnum() {
        return welnum;
    }

    public void setWelnum(String welnum) {
        this.welnum = welnum;
    }

    public String getMednum() {
        return mednum;
    }

    public void setMednum(String mednum) {
        this.mednum = mednum;
    }

    public String getBadnum() {
        return badnum;
    }

    public void setBadnum(String badnum) {
        this.badnum = badnum;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(total);
        dest.writeString(welnum);
        dest.writeString(mednum);
        dest.writeString(badnum);
    }
}
