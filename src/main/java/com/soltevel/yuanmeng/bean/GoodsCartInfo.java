/*
 * Extends GoodsBaseInfo with the fields a cart line carries: goods_id, goodsnum, price,
 * stores_nums and weight, a SpecInfo list, a list of AddressInfo entries, an int tax, an invoice
 * flag and a selection flag. goodsnum and stores_nums are both strings, so any check of quantity
 * against stock means parsing both first.
 */
package com.soltevel.yuanmeng.bean;

import com.soltevel.yuanmeng.bean.model.SpecInfo;

import java.util.List;

public class GoodsCartInfo extends GoodsBaseInfo {
    private String goods_id;
    private String goodsnum;
    private String price;
    private String stores_nums;
    private String weight;
    /**
     * Both lists are stored by reference as given. A list that is never set stays null, so callers
     * that iterate must check for null.
     */
    private List<SpecInfo> specses;
    private List<AddressInfo> mAddList;
    /**
     * tax starts at 0 and invoice at false until they are set. Nothing here computes tax from
     * price or goodsnum.
     */
    private int tax;
    private boolean invoice;
    /**
     * Starts false and changes only through setSelectState. The flag has no link to goodsnum or
     * stock.
     */
    private boolean selectState;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoodsnum() {
        return goodsnum;
    }

    public void setGoodsnum(String goodsnum) {
        this.goodsnum = goodsnum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStores_nums() {
        return stores_nums;
    }

    public void setStores_nums(String stores_nums) {
        this.stores_nums = stores_nums;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public List<SpecInfo> getSpecses() {
        return specses;
    }

    public void setSpecses(List<SpecInfo> specses) {
        this.specses = specses;
    }

    public List<AddressInfo> getmAddList() {
        return mAddList;
    }

    public void setmAddList(List<AddressInfo> mAddList) {
        this.mAddList = mAddList;
    }

    public int getTax() {
        return tax;
    }

    public void setTax(int tax) {
        this.tax = tax;
    }

    public void setInvoice(boolean invoice) {
        this.invoice = invoice;
    }

    public boolean isSelectState() {
        return selectState;
    }

    public void setSelectState(boolean selectState) {
        this.selectState = selectState;
    }
}
