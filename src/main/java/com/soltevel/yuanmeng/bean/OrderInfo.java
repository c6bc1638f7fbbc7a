/*
 * Holds one order as text fields plus a list of its goods lines, and lets it cross Android
 * component boundaries inside a Parcel. writeToParcel and the Parcel constructor must handle the
 * fields in exactly the same order: fifteen strings, then the typed list. The order matters
 * because a Parcel stores values by position, not by name. The nested ImglistBean follows the same
 * scheme, and its CREATOR rebuilds each list element. Amounts and statuses all stay strings, so
 * any arithmetic or comparison happens in the callers.
 */
package com.soltevel.yuanmeng.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderInfo implements Parcelable {
    /**
     * Most fields, id and status among them, have no setter here, so the Parcel constructor is the
     * only code in this class that assigns them.
     */
    private String id;
    private String order_no;
    private String order_amount;
    private String status;
    private String pay_status;
    private String delivery_status;
    private String type;
    private String is_new;
    private String payment_name;
    private String shop_name;
    private String huabi_account;
    private String huabipay_amount;
    private String otherpay_amount;
    private String otherpay_status;
    private String shop_huabi_account;
    /**
     * May be null: writeTypedList records a null list as a marker and createTypedArrayList returns
     * null for it, so a null list comes back as null, not as an empty list.
     */
    private List<ImglistBean> imglist;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(order_no);
        dest.writeString(order_amount);
        dest.writeString(status);
        dest.writeString(pay_status);
        dest.writeString(delivery_status);
        dest.writeString(type);
        dest.writeString(is_new);
        dest.writeString(payment_name);
        dest.writeString(shop_name);
        dest.writeString(huabi_account);
        dest.writeString(huabipay_amount);
        dest.writeString(otherpay_amount);
        dest.writeString(otherpay_status);
        dest.writeString(shop_huabi_account);
        // Writes a length prefix and then flattens each element through ImglistBean.writeToParcel,
        // so the reader knows how many elements to rebuild.
        dest.writeTypedList(imglist);
    }

    /**
     * Leaves every field null; values then come only from the setters or from code outside this
     * class.
     */
    public OrderInfo() {
    }

    /**
     * Reads back in the order writeToParcel wrote. readString returns null where a null was
     * written, so null fields stay null.
     */
    protected OrderInfo(Parcel in) {
        id = in.readString();
        order_no = in.readString();
        order_amount = in.readString();
        status = in.readString();
        pay_status = in.readString();
        delivery_status = in.readString();
        type = in.readString();
        is_new = in.readString();
        payment_name = in.readString();
        shop_name = in.readString();
        huabi_account = in.readString();
        huabipay_amount = in.readString();
        otherpay_amount = in.readString();
        otherpay_status = in.readString();
        shop_huabi_account = in.readString();
        // Rebuilds each element with ImglistBean.CREATOR into a new ArrayList, so the receiver
        // does not share the sender's list instance.
        imglist = in.createTypedArrayList(ImglistBean.CREATOR);
    }

    /**
     * Android finds this field by its exact name when it unparcels OrderInfo, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            return new OrderInfo(source);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getStatus() {
        return status;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getDelivery_status() {
        return delivery_status;
    }

    public String getType() {
        return type;
    }

    public String getIs_new() {
        return is_new;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getHuabi_account() {
        return huabi_account;
    }

    public String getHuabipay_amount() {
        return huabipay_amount;
    }

    public String getOtherpay_amount() {
        return otherpay_amount;
    }

    public String getOtherpay_status() {
        return otherpay_status;
    }

    public String getShop_huabi_account() {
        return shop_huabi_account;
    }

    public List<ImglistBean> getImglist() {
        // Returns the stored list itself, not a copy, so changes made by the caller show up in
        // this object.
        return imglist;
    }

    public void setImglist(List<ImglistBean> imglist) {
        this.imglist = imglist;
    }

    /**
     * One goods line of an order, parcelled on its own as seven strings in declaration order.
     */
    public static class ImglistBean implements Parcelable {
        private String id;
        private String goods_id;
        private String img;
        private String name;
        private String goods_price;
        private String goods_nums;
        private String support_status;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(goods_id);
            dest.writeString(img);
            dest.writeString(name);
            dest.writeString(goods_price);
            dest.writeString(goods_nums);
            dest.writeString(support_status);
        }

        public ImglistBean() {
        }

        protected ImglistBean(Parcel in) {
            id = in.readString();
            goods_id = in.readString();
            img = in.readString();
            name = in.readString();
            goods_price = in.readString();
            goods_nums = in.readString();
            support_status = in.readString();
        }

        public static final Creator<ImglistBean> CREATOR = new Creator<ImglistBean>() {
            @Override
            public ImglistBean createFromParcel(Parcel source) {
                return new ImglistBean(source);
            }

            @Override
            public ImglistBean[] newArray(int size) {
                return new ImglistBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_nums() {
            return goods_nums;
        }

        public void setGoods_nums(String goods_nums) {
            this.goods_nums = goods_nums;
        }

        public String getSupport_status() {
            return support_status;
        }

        public void setSupport_status(String support_status) {
            this.support_status = support_status;
        }
    }
}
