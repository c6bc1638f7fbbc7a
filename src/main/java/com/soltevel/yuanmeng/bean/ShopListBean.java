/*
 * One shop entry with an id, name, number, picture and sales count, which can be placed in a list
 * of Visitable items.
 */
package com.soltevel.yuanmeng.bean;

import com.soltevel.yuanmeng.views.MuliTypeAdapter.TypeFactory;
import com.soltevel.yuanmeng.views.MuliTypeAdapter.Visitable;

public class ShopListBean implements Visitable {
    private String id;
    private String name;
    private String number;
    private String pic;
    private String sellCount;

    /**
     * Passes this as a ShopListBean, so overload resolution selects the TypeFactory method that
     * fits this class. The method returns the int the factory assigns to it, with no instanceof
     * test in the caller.
     */
    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSellCount() {
        return sellCount;
    }

    public void setSellCount(String sellCount) {
        this.sellCount = sellCount;
    }
}
