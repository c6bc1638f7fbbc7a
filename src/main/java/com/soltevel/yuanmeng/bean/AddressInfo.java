/*
 * Address record of nine strings that can be written to a Parcel and rebuilt from one, so it can
 * travel in an Intent or Bundle; fields are read only through getters.
 */
package com.soltevel.yuanmeng.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressInfo implements Parcelable {
    private String id;
    private String accept_name;
    private String mobile;
    private String addr;
    private String address;
    private String province;
    private String city;
    private String county;
    private String is_default;

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly. A new field
        // must be added at the same place in both, or every later field reads the wrong value.
        dest.writeString(id);
        dest.writeString(accept_name);
        dest.writeString(mobile);
        dest.writeString(addr);
        dest.writeString(address);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(county);
        dest.writeString(is_default);
    }

    /**
     * Leaves every field null; apart from the Parcel constructor, nothing here assigns the fields.
     */
    public AddressInfo() {
    }

    protected AddressInfo(Parcel in) {
        // Reads in the same order as writeToParcel; a null string comes back as null.
        id = in.readString();
        accept_name = in.readString();
        mobile = in.readString();
        addr = in.readString();
        address = in.readString();
        province = in.readString();
        city = in.readString();
        county = in.readString();
        is_default = in.readString();
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances; newArray only allocates an
     * empty typed array.
     */
    public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
        @Override
        public AddressInfo createFromParcel(Parcel source) {
            return new AddressInfo(source);
        }

        @Override
        public AddressInfo[] newArray(int size) {
            return new AddressInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getAccept_name() {
        return accept_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddr() {
        return addr;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getIs_default() {
        return is_default;
    }
}
