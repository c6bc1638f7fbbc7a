/*
 * Keeps one process-wide shopping cart that holds the cart's goods, the orders made from them, a
 * separate list of goods to confirm, one loading dialog and one countdown timer. Goods are matched
 * by id. Counts and prices are stored as strings and parsed on each update. Creating an order
 * moves every selected item out of the cart into a new order in the WaitPay state. The dialog and
 * timer methods each replace any earlier dialog or timer held in the same field.
 */
package com.soltevel.yuanmeng;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;

import com.soltevel.yuanmeng.bean.GoodsDetailsInfo;
import com.soltevel.yuanmeng.bean.GoodsOrderInfo;
import com.soltevel.yuanmeng.callback.DoneListener;
import com.soltevel.yuanmeng.views.widgets.DismissAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCart {

    public static String TAG = "tag";
    public List<GoodsDetailsInfo> goodsList = new ArrayList<>();
    private List<GoodsOrderInfo> orderList = new ArrayList<>();
    private List<GoodsDetailsInfo> confirmGoods = new ArrayList<>();
    private List<Integer> pendingIndexes = new ArrayList<>();
    private static ShoppingCart instance;
    private DismissAlertDialog loadingDialog;
    private CountDownTimer countDownTimer;

    /**
     * Created on the first call; every later call returns that same cart and its lists.
     */
    public static ShoppingCart getInstance() {
        if (null == instance) {
            instance = new ShoppingCart();
        }
        return instance;
    }

    /**
     * An id already in the cart has its count raised by one through updateGoodsNum. Otherwise the
     * passed object itself is stored with count "1" and marked selected.
     */
    public void addGoods(GoodsDetailsInfo goods) {
        if (!updateGoodsNum(goods.getId(), 1)) {
            goods.setGoods_nums("1");
            goods.setSelectState(true);
            goodsList.add(goods);
        }
    }

    /**
     * @param goodsId 编号
     * @param changes 修改数量
     * @return true修改成功，false修改失败
     */
    public boolean updateGoodsNum(String goodsId, int changes) {
        // Only the first item with a matching id is changed. An id that is not found returns
        // false.
        for (int i = 0; i < goodsList.size(); i++) {
            final GoodsDetailsInfo goods = goodsList.get(i);
            if (goods.getId().equals(goodsId)) {
                // A count or sell price that is not numeric makes parsing throw
                // NumberFormatException.
                int newNum = Integer.parseInt(goods.getGoods_nums()) + changes;
                // A result of zero or less changes nothing and returns false, so this method never
                // brings a count below 1. For example, count "2" with changes -2 gives 0 and
                // returns false.
                if (newNum > 0) {
                    goods.setGoods_nums("" + newNum);
                    // The cost is the new count times the unit sell price, stored as float text:
                    // count 2 plus 1 at price "9.5" gives "28.5".
                    goods.setCost_price("" + (newNum * Float.parseFloat(goods.getSell_price())));
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    public GoodsDetailsInfo findGoods(String goodsId) {
        for (int i = 0; i < goodsList.size(); i++) {
            if (goodsList.get(i).getId().equals(goodsId)) {
                return goodsList.get(i);
            }
        }
        return null;
    }

    /**
     * @return orderID
     */
    public String createOrderFromSelected() {
        int size = goodsList.size();
        List<GoodsDetailsInfo> selectedList = new ArrayList<>();
        // Walking backwards lets remove(i) shift only items already visited. As a result,
        // selectedList holds the items in reverse cart order.
        for (int i = size - 1; i >= 0; i--) {
            if (goodsList.get(i).isSelectState()) {
                selectedList.add(goodsList.get(i));
                goodsList.remove(i);
            }
        }
        GoodsOrderInfo order = new GoodsOrderInfo();
        // The order number is the current time in milliseconds. An order is still created when
        // nothing is selected, with an empty goods list.
        String orderNo = "" + System.currentTimeMillis();
        order.CreatOrder(orderNo, selectedList, GoodsOrderInfo.OrderState.WaitPay);
        orderList.add(order);
        return orderNo;
    }

    public boolean updateGoodsNumAt(int index, int changes) {
        // An index outside the cart throws IndexOutOfBoundsException. Otherwise the call behaves
        // the same as updating by that item's id.
        GoodsDetailsInfo goods = goodsList.get(index);
        return updateGoodsNum(goods.getId(), changes);
    }

    public List<GoodsOrderInfo> getOrders() {
        // Returns the cart's own list, so changes made by callers change the stored orders.
        return orderList;
    }

    public List<GoodsOrderInfo> getOrdersByState(GoodsOrderInfo.OrderState orderState) {
        List<GoodsOrderInfo> orders = new ArrayList<>();
        for (int i = 0; i < orderList.size(); i++) {
            // States are compared by identity. The result is a new list, in the order the orders
            // were created.
            if (orderList.get(i).getOrderState() == orderState) {
                orders.add(orderList.get(i));
            }
        }
        return orders;
    }

    /**
     * Returns the first order with that number, or null if there is none.
     */
    public GoodsOrderInfo findOrder(String orderID) {
        for (int i = 0; i < orderList.size(); i++) {
            if (orderList.get(i).getOrderNo().equals(orderID)) {
                return orderList.get(i);
            }
        }
        return null;
    }

    public void showLoading(Context context) {
        // Any dialog already shown is cancelled first, so only one loading dialog stays open.
        if (null != loadingDialog) {
            loadingDialog.cancelDialog();
        }
        loadingDialog = new DismissAlertDialog(context);
        View v = LayoutInflater.from(context)
                .inflate(R.layout.loadpage_loading, null);
        loadingDialog.builder().setView(v).show();
    }

    public void showUpdateLoading(Context context) {
        // The field is overwritten without cancelling an earlier dialog.
        loadingDialog = new DismissAlertDialog(context);
        View v = LayoutInflater.from(context)
                .inflate(R.layout.update_loading, null);
        loadingDialog.builder().setView(v).show();
    }

    public void dismissLoading() {
        if (null != loadingDialog) {
            loadingDialog.cancelDialog();
            // Clearing the field makes a second call do nothing.
            loadingDialog = null;
        }
    }

    public void setConfirmGoods(List<GoodsDetailsInfo> goods) {
        // The cart keeps its own list and copies the elements in, replacing the old contents.
        confirmGoods.clear();
        confirmGoods.addAll(goods);
    }

    public List<GoodsDetailsInfo> getConfirmGoods() {
        return confirmGoods;
    }

    public void startCountDown(Long timeRemaining, final DoneListener listener){
        // Cancelling the old timer first ensures only one countdown reports to a listener.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // A null timeRemaining throws NullPointerException when it is unboxed. Ticks come about
        // every 1000 ms, each passing the milliseconds left; for 5000 ms the listener gets roughly
        // 5000, 4000 and so on, then onDone.
        countDownTimer = new CountDownTimer(timeRemaining, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onDoneWithId(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onDone();
            }
        };
        countDownTimer.start();
    }

}
