/*
 * Carries a list of image URLs and a position so they can cross Android Parcel boundaries.
 * writeToParcel writes the string list and then the int, and the Parcel constructor reads them
 * back in that same order. Changing the order on only one side would misread the data.
 */
package com.soltevel.yuanmeng.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ImgInfo implements Parcelable {
    private List<String> imgUrl;
    private int position;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(imgUrl);
        dest.writeInt(position);
    }

    public ImgInfo() {
    }

    protected ImgInfo(Parcel in) {
        imgUrl = in.createStringArrayList();
        position = in.readInt();
    }

    /**
     * The field must be public, static and final, and named CREATOR. Android looks it up to
     * rebuild ImgInfo objects from a Parcel.
     */
    public static final Creator<ImgInfo> CREATOR = new Creator<ImgInfo>() {
        @Override
        public ImgInfo createFromParcel(Parcel source) {
            return new ImgInfo(source);
        }

        @Override
        public ImgInfo[] newArray(int size) {
            return new ImgInfo[size];
        }
    };

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
