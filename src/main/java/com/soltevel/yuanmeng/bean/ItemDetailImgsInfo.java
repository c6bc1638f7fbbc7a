/*
 * Parcelable wrapper around one list of OrderInfo.ImglistBean, so the list can be passed through a
 * Parcel. Writing uses writeTypedList, and reading uses createTypedArrayList with
 * ImglistBean.CREATOR to rebuild each element.
 */
package com.soltevel.yuanmeng.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ItemDetailImgsInfo implements Parcelable {
    private List<OrderInfo.ImglistBean> lsit;

    public List<OrderInfo.ImglistBean> getLsit() {
        return lsit;
    }

    public void setLsit(List<OrderInfo.ImglistBean> lsit) {
        this.lsit = lsit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records the size and then each element; a null list is written as a
        // marker that createTypedArrayList turns back into null.
        dest.writeTypedList(this.lsit);
    }

    protected ItemDetailImgsInfo(Parcel in) {
        // Relies on ImglistBean.CREATOR matching how each element was written.
        this.lsit = in.createTypedArrayList(OrderInfo.ImglistBean.CREATOR);
    }

    public static final Parcelable.Creator<ItemDetailImgsInfo> CREATOR = new Parcelable.Creator<ItemDetailImgsInfo>() {
        @Override
        public ItemDetailImgsInfo createFromParcel(Parcel source) {
            return new ItemDetailImgsInfo(source);
        }

        @Override
        public ItemDetailImgsInfo[] newArray(int size) {
            return new ItemDetailImgsInfo[size];
        }
    };

    /**
     * Leaves lsit null until setLsit is called.
     */
    public ItemDetailImgsInfo() {
    }
}
