/*
 * One goods item with its sales count, picture, name, price and id, which can sit in a list of
 * Visitable items.
 */
package com.soltevel.yuanmeng.bean;

import com.soltevel.yuanmeng.views.MuliTypeAdapter.TypeFactory;
import com.soltevel.yuanmeng.views.MuliTypeAdapter.Visitable;

public class ShopGoodsBean implements Visitable {
    private String sellCount;
    private String pic;
    private String name;
    private String price;
    private String id;

    /**
     * this has the static type ShopGoodsBean, so Java picks the TypeFactory overload that best
     * matches ShopGoodsBean. The factory can then return its int for this class without the caller
     * testing the type with instanceof.
     */
    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }

    public String getSellCount() {
        return sellCount;
    }

    public void setSellCount(String sellCount) {
        this.sellCount = sellCount;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
