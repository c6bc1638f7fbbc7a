/*
 * Shows a list of orders as rows of different kinds and wires each row's buttons to order actions.
 * getItemViewType turns an order's status, pay status and delivery status into one of eight row
 * kinds. getView then inflates or reuses the layout for that kind and keeps its views in a holder
 * stored as the view's tag. It fills in the order number, the goods count (or the shop and payment
 * name), the amount and a horizontal strip of goods images, then attaches click handlers. Those
 * handlers open payment, refund, logistics, service or comment screens, or call ApiRequest. On
 * success some of them send an "order.delete" broadcast (carrying the row position) or a
 * "confirm.received" broadcast so the screen that owns the list can refresh it. isCommonOrder,
 * chosen at construction, hides every row's button bar and shows shop and payment names instead of
 * a goods count.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.c.device.AppContext;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.activitys.HuaBiPayActivity;
import com.soltevel.yuanmeng.activitys.OnlinePayActivity;
import com.soltevel.yuanmeng.activitys.PackageMessageActivity;
import com.soltevel.yuanmeng.activitys.RefundApplyActivity;
import com.soltevel.yuanmeng.activitys.ServiceCenterActivity;
import com.soltevel.yuanmeng.activitys.WaitCommentsActivity;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.bean.MessageEvent;
import com.soltevel.yuanmeng.bean.OrderInfo;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.views.widgets.AutoHeightRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * 订单adapter
 */
public class OrderAdapter extends BaseAdapter {

    /**
     * Row kinds returned by getItemViewType. The values 2, 3, 4, 5 and 6 are also the numeric
     * order status codes matched there. The values 7, 8 and 9 are only derived, from pay status or
     * delivery status. Every value stays below the 10 returned by getViewTypeCount, which ListView
     * requires of each view type.
     */
    private final int TYPE_WAIT_PAY = 2;
    private final int TYPE_WAIT_RECEIVE = 3;
    private final int TYPE_ABANDON = 6;
    private final int TYPE_RECEIVED = 4;
    private final int TYPE_CANCEL = 5;
    private final int TYPE_WAITDELIVERY = 7;
    private final int TYPE_PAY_BACK = 8;
    private final int TYPE_REFUND = 9;
    /**
     * Rows come from this list as it is held, with no copy made, so a change to it must be
     * followed by notifyDataSetChanged before the ListView redraws.
     */
    private List<OrderInfo> list;
    private Context context;
    /**
     * Currency prefix put in front of order_amount in the wait-pay, wait-receive, wait-delivery,
     * pay-back, refund and received rows.
     */
    private final String moneyTay = "¥";
    /**
     * True by default. When false, the button bar of each inflated row is hidden, and the row
     * shows the shop name and payment name where the goods count would go.
     */
    private boolean isCommonOrder = true;

    /**
     * Uses the default isCommonOrder of true, so rows keep their buttons and show a goods count.
     */
    public OrderAdapter(List<OrderInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Passing false for isCommonOrder gives rows without a button bar that show shop and payment
     * names.
     */
    public OrderAdapter(List<OrderInfo> list, Context context, boolean isCommonOrder) {
        this.list = list;
        this.context = context;
        this.isCommonOrder=isCommonOrder;
    }

    /**
     * Row count is the list size, so a null list throws here.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public OrderInfo getItem(int position) {
        return list.get(position);
    }

    /**
     * Ids are row positions, so they change whenever the list is reordered or trimmed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Works in two passes over the same view kind. The first pass inflates a layout and builds its
     * holder, or takes the holder back from a recycled view's tag. The second pass writes the
     * order's data into the holder and attaches the click handlers. Handlers are set again on each
     * bind, so a recycled view never keeps listeners for the order it showed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderInfo orderInfo = list.get(position);
        WaitPayHolder payHolder = null;
        WaitReceiveHolder receiveHolder = null;
        ReceivedHolder receivedHolder = null;
        AbandonHolder abandonHolder = null;
        WaitDeliveryHolder waitDeliveryHolder = null;
        PayBackHolder payBackHolder = null;
        // The kind is computed once, and the same value picks the layout, the tag cast and the
        // binding. ListView only hands back a convertView of the same kind, so each cast in the
        // reuse branch matches the holder stored when that view was inflated.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                // Abandoned and cancelled orders share one layout and holder, and differ only in
                // the status text set during binding.
                case TYPE_ABANDON:
                case TYPE_CANCEL:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_abandon_main, parent, false);
                    abandonHolder = new AbandonHolder();
                    abandonHolder.tvOrderNum = (TextView) convertView.findViewById(R.id.tv_ordernum);
                    abandonHolder.rvGoods = (AutoHeightRecyclerView) convertView.findViewById(R.id.lv_goods);
                    abandonHolder.tvDeleteOrder = (TextView) convertView.findViewById(R.id.tv_deleteorder);
                    abandonHolder.tvOrderType = (TextView) convertView.findViewById(R.id.tv_orderType);
                    abandonHolder.tvGoodsNum = (TextView) convertView.findViewById(R.id.tv_goodsnum);//商品个数
                    abandonHolder.tvItemPrice = (TextView) convertView.findViewById(R.id.tv_itemprice);//商品总价
                    abandonHolder.llButton = (RelativeLayout) convertView.findViewById(R.id.ll_button);//按钮
                    // isCommonOrder is only assigned in the constructors, so hiding the button bar
                    // once when the view is inflated holds for every later reuse of that view.
                    if (!isCommonOrder) {
                        abandonHolder.llButton.setVisibility(View.GONE);
                    }
                    // The holder is stored as the tag so the reuse branch can find these views
                    // again without calling findViewById.
                    convertView.setTag(abandonHolder);
                    payHolder = null;
                    receiveHolder = null;
                    receivedHolder = null;
                    waitDeliveryHolder = null;
                    payBackHolder = null;
                    break;
                case TYPE_WAIT_PAY:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_wait_pay_main, parent, false);
                    payHolder = new WaitPayHolder();
                    payHolder.tvOrderNum = (TextView) convertView.findViewById(R.id.tv_ordernum);
                    payHolder.rvGoods = (AutoHeightRecyclerView) convertView.findViewById(R.id.lv_goods);
                    payHolder.tvAffirmOrder = (TextView) convertView.findViewById(R.id.tv_affirmorder);
                    payHolder.tvCancelOrder = (TextView) convertView.findViewById(R.id.tv_cancelorder);
                    payHolder.tvGoodsNum = (TextView) convertView.findViewById(R.id.tv_goodsnum);//商品个数
                    payHolder.tvItemPrice = (TextView) convertView.findViewById(R.id.tv_itemprice);//商品总价
                    payHolder.tvState = (TextView) convertView.findViewById(R.id.tv_wait_pay_state);//商品状态
                    payHolder.llButton = (RelativeLayout) convertView.findViewById(R.id.ll_button);//按钮
                    if (!isCommonOrder) {
                        payHolder.llButton.setVisibility(View.GONE);
                    }
                    convertView.setTag(payHolder);
                    receiveHolder = null;
                    receivedHolder = null;
                    abandonHolder = null;
                    waitDeliveryHolder = null;
                    payBackHolder = null;
                    break;
                // Wait-receive rows reuse the tv_affirmorder and tv_cancelorder ids as the
                // confirm-receipt and logistics buttons. Their handlers come from waitReceive.
                case TYPE_WAIT_RECEIVE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_wait_receive_main, parent, false);
                    receiveHolder = new WaitReceiveHolder();
                    receiveHolder.tvOrderNum = (TextView) convertView.findViewById(R.id.tv_ordernum);
                    receiveHolder.rvGoods = (AutoHeightRecyclerView) convertView.findViewById(R.id.lv_goods);
                    receiveHolder.tvAffirmOrder = (TextView) convertView.findViewById(R.id.tv_affirmorder);
                    receiveHolder.tvCancelOrder = (TextView) convertView.findViewById(R.id.tv_cancelorder);
                    receiveHolder.tvGoodsNum = (TextView) convertView.findViewById(R.id.tv_goodsnum);//商品个数
                    receiveHolder.tvItemPrice = (TextView) convertView.findViewById(R.id.tv_itemprice);//商品总价
                    receiveHolder.tvState = (TextView) convertView.findViewById(R.id.tv_wait_pay_state);//商品状态
                    receiveHolder.llButton = (RelativeLayout) convertView.findViewById(R.id.ll_button);//按钮
                    if (!isCommonOrder) {
                        receiveHolder.llButton.setVisibility(View.GONE);
                    }
                    convertView.setTag(receiveHolder);
                    payHolder = null;
                    receivedHolder = null;
                    abandonHolder = null;
                    waitDeliveryHolder = null;
                    payBackHolder = null;
                    break;
                case TYPE_RECEIVED:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_received_main, parent, false);
                    receivedHolder = new ReceivedHolder();
                    receivedHolder.tvOrderNum = (TextView) convertView.findViewById(R.id.tv_ordernum);
                    receivedHolder.rvGoods = (AutoHeightRecyclerView) convertView.findViewById(R.id.lv_goods);
                    receivedHolder.tvAffirmOrder = (TextView) convertView.findViewById(R.id.tv_affirmorder);
                    receivedHolder.tvCancelOrder = (TextView) convertView.findViewById(R.id.tv_cancelorder);
                    receivedHolder.tvGoodsNum = (TextView) convertView.findViewById(R.id.tv_goodsnum);//商品个数
                    receivedHolder.tvItemPrice = (TextView) convertView.findViewById(R.id.tv_itemprice);//商品总价
                    receivedHolder.tvState = (TextView) convertView.findViewById(R.id.tv_wait_pay_state);
                    receivedHolder.llButton = (RelativeLayout) convertView.findViewById(R.id.ll_button);//按钮
                    if (!isCommonOrder) {
                        receivedHolder.llButton.setVisibility(View.GONE);
                    }
                    convertView.setTag(receivedHolder);
                    payHolder = null;
                    receiveHolder = null;
                    abandonHolder = null;
                    waitDeliveryHolder = null;
                    payBackHolder = null;
                    break;
                // Wait-delivery rows reuse the same button ids as the remind-delivery and
                // refund-application buttons.
                case TYPE_WAITDELIVERY:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_wait_delivery_main, parent, false);
                    waitDeliveryHolder = new WaitDeliveryHolder();
                    waitDeliveryHolder.tvOrderNum = (TextView) convertView.findViewById(R.id.tv_ordernum);
                    waitDeliveryHolder.rvGoods = (AutoHeightRecyclerView) convertView.findViewById(R.id.lv_goods);
                    waitDeliveryHolder.tvAffirmOrder = (TextView) convertView.findViewById(R.id.tv_affirmorder);
                    waitDeliveryHolder.tvCancelOrder = (TextView) convertView.findViewById(R.id.tv_cancelorder);
                    waitDeliveryHolder.tvGoodsNum = (TextView) convertView.findViewById(R.id.tv_goodsnum);//商品个数
                    waitDeliveryHolder.tvItemPrice = (TextView) convertView.findViewById(R.id.tv_itemprice);//商品总价
                    waitDeliveryHolder.tvState = (TextView) convertView.findViewById(R.id.tv_wait_pay_state);//商品状态
                    waitDeliveryHolder.llButton = (RelativeLayout) convertView.findViewById(R.id.ll_button);//按钮
                    if (!isCommonOrder) {
                        waitDeliveryHolder.llButton.setVisibility(View.GONE);
                    }
                    convertView.setTag(waitDeliveryHolder);
                    payHolder = null;
                    receiveHolder = null;
                    abandonHolder = null;
                    receivedHolder = null;
                    payBackHolder = null;
                    break;
                // Refunded and refund-requested rows share one layout. The refund row relabels the
                // delete button during binding.
                case TYPE_PAY_BACK:
                case TYPE_REFUND:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_complete_pay_back_main, parent, false);
                    payBackHolder = new PayBackHolder();
                    payBackHolder.tvOrderNum = (TextView) convertView.findViewById(R.id.tv_ordernum);
                    payBackHolder.tvOrderType = (TextView) convertView.findViewById(R.id.tv_order_type);
                    payBackHolder.rvGoods = (AutoHeightRecyclerView) convertView.findViewById(R.id.lv_goods);
                    payBackHolder.tvDeleteOrder = (TextView) convertView.findViewById(R.id.tv_deleteorder);
                    payBackHolder.tvGoodsNum = (TextView) convertView.findViewById(R.id.tv_goodsnum);//商品个数
                    payBackHolder.tvItemPrice = (TextView) convertView.findViewById(R.id.tv_itemprice);//商品总价
                    payBackHolder.llButton = (RelativeLayout) convertView.findViewById(R.id.ll_button);//按钮
                    if (!isCommonOrder) {
                        payBackHolder.llButton.setVisibility(View.GONE);
                    }
                    convertView.setTag(payBackHolder);
                    waitDeliveryHolder = null;
                    payHolder = null;
                    receiveHolder = null;
                    abandonHolder = null;
                    receivedHolder = null;
                    break;
                // getItemViewType only returns the eight kinds handled above, so this branch does
                // not run for rows of this adapter.
                default:
                    payBackHolder = null;
                    waitDeliveryHolder = null;
                    payHolder = null;
                    receiveHolder = null;
                    abandonHolder = null;
                    receivedHolder = null;
                    break;
            }
        } else {
            // Reuse path: the tag holds the holder built when this view was inflated for the same
            // kind.
            switch (type) {
                case TYPE_WAIT_PAY:
                    payHolder = (WaitPayHolder) convertView.getTag();
                    break;
                case TYPE_WAIT_RECEIVE:
                    receiveHolder = (WaitReceiveHolder) convertView.getTag();
                    break;
                case TYPE_RECEIVED:
                    receivedHolder = (ReceivedHolder) convertView.getTag();
                    break;
                case TYPE_ABANDON:
                case TYPE_CANCEL:
                    abandonHolder = (AbandonHolder) convertView.getTag();
                    break;
                case TYPE_WAITDELIVERY:
                    waitDeliveryHolder = (WaitDeliveryHolder) convertView.getTag();
                    break;
                case TYPE_PAY_BACK:
                case TYPE_REFUND:
                    payBackHolder = (PayBackHolder) convertView.getTag();
                    break;
            }
        }

        // Binding pass: only the holder that matches the kind is non-null at this point.
        switch (type) {
            case TYPE_ABANDON:
                // Order number is shown as the R.string.orderNo text followed by order_no.
                abandonHolder.tvOrderNum.setText(context.getResources().getText(R.string.orderNo) + orderInfo.getOrder_no());
                abandonHolder.tvOrderNum.setText(context.getResources().getText(R.string.orderNo) + orderInfo.getOrder_no());
                // A common order shows "共N件商品", where N is the size of the image list. For
                // example, 3 images give "共3件商品". An image list of null throws here.
                if (isCommonOrder) {
                    abandonHolder.tvGoodsNum.setText("共" + orderInfo.getImglist().size() + "件商品");
                } else {
                    // In this row tvOrderType shows the status text set a few lines below, because
                    // that setText runs after this one.
                    abandonHolder.tvOrderType.setText(orderInfo.getShop_name());
                    abandonHolder.tvGoodsNum.setText(orderInfo.getPayment_name());
                }
                // Prefixes the amount with the literal ¥ rather than moneyTay, which holds the
                // same symbol.
                abandonHolder.tvItemPrice.setText("¥" + orderInfo.getOrder_amount());
                abandonHolder.tvOrderType.setText("已废弃");
                // Gives the goods strip a fresh layout manager and adapter for this order.
                setDataSubList(abandonHolder.rvGoods, orderInfo);
                //删除订单
                deleteOrder(abandonHolder.tvDeleteOrder, orderInfo, position);
                break;
            case TYPE_CANCEL:
                abandonHolder.tvOrderNum.setText(context.getResources().getText(R.string.orderNo) + orderInfo.getOrder_no());
                abandonHolder.tvOrderNum.setText(context.getResources().getText(R.string.orderNo) + orderInfo.getOrder_no());
                if (isCommonOrder) {
                    abandonHolder.tvGoodsNum.setText("共" + orderInfo.getImglist().size() + "件商品");
                } else {
                    abandonHolder.tvOrderType.setText(orderInfo.getShop_name());
                    abandonHolder.tvGoodsNum.setText(orderInfo.getPayment_name());
                }
                abandonHolder.tvItemPrice.setText("¥" + orderInfo.getOrder_amount());
                abandonHolder.tvOrderType.setText("已取消");
                setDataSubList(abandonHolder.rvGoods, orderInfo);
                //删除订单
                deleteOrder(abandonHolder.tvDeleteOrder, orderInfo, position);
                break;
            case TYPE_WAIT_PAY:
                payHolder.tvOrderNum.setText(context.getResources().getText(R.string.orderNo) + orderInfo.getOrder_no());
                if (isCommonOrder) {
                    payHolder.tvGoodsNum.setText("共" + orderInfo.getImglist().size() + "件商品");
                } else {
                    payHolder.tvState.setText(orderInfo.getShop_name());
                    payHolder.tvGoodsNum.setText(orderInfo.getPayment_name());
                }
                payHolder.tvItemPrice.setText(moneyTay + orderInfo.getOrder_amount());

                // Orders with type "4" and is_new "0" take their label from otherpay_status. Other
                // orders take it from pay_status.
                String type1 = orderInfo.getType();
                String is_new = orderInfo.getIs_new();
                int pay_status;

                // otherpay_status must be a numeric string, because Integer.parseInt throws
                // otherwise and nothing here catches it. When it is 0, both switches match and the
                // later one wins, so the label reads 等待付款. Any other value leaves tvState
                // unchanged.
                if ("4".equals(type1) && "0".equals(is_new)) {
                    switch (Integer.parseInt(orderInfo.getOtherpay_status())) {
                        case 0:
                            payHolder.tvState.setText("等待在线支付");
                            break;
                    }
                    switch (Integer.parseInt(orderInfo.getOtherpay_status())) {
                        case 0:
                            payHolder.tvState.setText("等待付款");
                            break;
                    }

                } else {
                    // pay_status must also be numeric here. Only 0 sets a label, and other values
                    // leave tvState as it is.
                    pay_status = Integer.parseInt(orderInfo.getPay_status());
                    switch (pay_status) {
                        case 0:
                            payHolder.tvState.setText("等待付款");
                            break;
                    }
                }

                setDataSubList(payHolder.rvGoods, orderInfo);
                // The pay and cancel buttons get this row's order and position.
                confirmAndCancelOrder(payHolder.tvAffirmOrder, payHolder.tvCancelOrder, orderInfo, position);

                break;
            case TYPE_WAIT_RECEIVE:
                receiveHolder.tvOrderNum.setText(context.getResources().getText(R.string.orderNo) + orderInfo.getOrder_no());
                receiveHolder.tvOrderNum.setText(context.getResources().getText(R.string.orderNo) + orderInfo.getOrder_no());
                if (isCommonOrder) {
                    receiveHolder.tvGoodsNum.setText("共" + orderInfo.getImglist().size() + "件商品");
                } else {
                    receiveHolder.tvState.setText(orderInfo.getShop_name());
                    receiveHolder.tvGoodsNum.setText(orderInfo.getPayment_name());
                }
                receiveHolder.tvItemPrice.setText(moneyTay + orderInfo.getOrder_amount());

                setDataSubList(receiveHolder.rvGoods, orderInfo);
                //确认收货
                waitReceive(receiveHolder.tvAffirmOrder, receiveHolder.tvCancelOrder, new OrderInfo[]{orderInfo}, position);
                break;
            case TYPE_WAITDELIVERY:
                waitDeliveryHolder.tvOrderNum.setText(context.getResources().getText(R.string.orderNo) + orderInfo.getOrder_no());
                waitDeliveryHolder.tvOrderNum.setText(context.getResources().getText(R.string.orderNo) + orderInfo.getOrder_no());
                if (isCommonOrder) {
                    waitDeliveryHolder.tvGoodsNum.setText("共" + orderInfo.getImglist().size() + "件商品");
                } else {
                    waitDeliveryHolder.tvState.setText(orderInfo.getShop_name());
                    waitDeliveryHolder.tvGoodsNum.setText(orderInfo.getPayment_name());
                }
                waitDeliveryHolder.tvItemPrice.setText(moneyTay + orderInfo.getOrder_amount());

                setDataSubList(waitDeliveryHolder.rvGoods, orderInfo);
                //提醒发货
                waitDelivery(waitDeliveryHolder.tvAffirmOrder);
                //申请退款
                refundApplyInfo(waitDeliveryHolder.tvCancelOrder,orderInfo);
                break;
            case TYPE_PAY_BACK:
                payBackHolder.tvOrderNum.setText(context.getResources().getText(R.string.orderNo) + orderInfo.getOrder_no());
                payBackHolder.tvOrderNum.setText(context.getResources().getText(R.string.orderNo) + orderInfo.getOrder_no());
                if (isCommonOrder) {
                    payBackHolder.tvGoodsNum.setText("共" + orderInfo.getImglist().size() + "件商品");
                } else {
                    payBackHolder.tvOrderType.setText(orderInfo.getShop_name());
                    payBackHolder.tvGoodsNum.setText(orderInfo.getPayment_name());
                }
                payBackHolder.tvItemPrice.setText(moneyTay + orderInfo.getOrder_amount());
                payBackHolder.tvOrderType.setText("已退款");
                setDataSubList(payBackHolder.rvGoods, orderInfo);
                //删除订单
                deleteOrder(payBackHolder.tvDeleteOrder, orderInfo, position);
                break;
            case TYPE_REFUND:
                payBackHolder.tvOrderNum.setText(context.getResources().getText(R.string.orderNo) + orderInfo.getOrder_no());
                payBackHolder.tvOrderNum.setText(context.getResources().getText(R.string.orderNo) + orderInfo.getOrder_no());
                if (isCommonOrder) {
                    payBackHolder.tvGoodsNum.setText("共" + orderInfo.getImglist().size() + "件商品");
                } else {
                    payBackHolder.tvOrderType.setText(orderInfo.getShop_name());
                    payBackHolder.tvGoodsNum.setText(orderInfo.getPayment_name());
                }
                payBackHolder.tvItemPrice.setText(moneyTay + orderInfo.getOrder_amount());
                payBackHolder.tvOrderType.setText("已申请退款");
                // The delete button of a refund-requested row is relabeled and wired to
                // refundProgress instead of deleteOrder.
                payBackHolder.tvDeleteOrder.setText("查看退款进度");
                setDataSubList(payBackHolder.rvGoods, orderInfo);
                //查看退款进度
                refundProgress(payBackHolder.tvDeleteOrder,orderInfo);
                break;
            case TYPE_RECEIVED:
                receivedHolder.tvOrderNum.setText(context.getResources().getText(R.string.orderNo) + orderInfo.getOrder_no());
                receivedHolder.tvOrderNum.setText(context.getResources().getText(R.string.orderNo) + orderInfo.getOrder_no());
                if (isCommonOrder) {

                    receivedHolder.tvGoodsNum.setText("共" + orderInfo.getImglist().size() + "件商品");
                } else {
                    receivedHolder.tvState.setText(orderInfo.getShop_name());
                    receivedHolder.tvGoodsNum.setText(orderInfo.getPayment_name());
                }
                receivedHolder.tvItemPrice.setText(moneyTay + orderInfo.getOrder_amount());

                setDataSubList(receivedHolder.rvGoods, orderInfo);
                //评价投诉场景
                reviewGoods(receivedHolder.tvAffirmOrder, receivedHolder.tvCancelOrder, orderInfo);
                break;
        }
        return convertView;
    }

    /**
     * Must exceed the largest kind that getItemViewType returns, which is 9.
     */
    @Override
    public int getViewTypeCount() {
        return 10;
    }

    /**
     * Maps an order to a row kind. Status 2 gives wait-delivery when pay_status is 1, otherwise
     * wait-pay. Status 3 gives refund when pay_status is 2; otherwise delivery_status 0 gives
     * wait-delivery and any other value gives wait-receive. Status 5 gives pay-back when
     * pay_status is 3, otherwise cancel. Status 4 gives received and status 6 gives abandon. For
     * example, status "3", pay_status "0" and delivery_status "1" give TYPE_WAIT_RECEIVE (3).
     */
    @Override
    public int getItemViewType(int position) {
        OrderInfo info = list.get(position);
        try {
            switch (Integer.parseInt(info.getStatus())) {
                case TYPE_WAIT_PAY:
                    return Integer.parseInt(info.getPay_status()) == 1 ? TYPE_WAITDELIVERY : TYPE_WAIT_PAY;
                case TYPE_WAIT_RECEIVE:
                    if (Integer.parseInt(info.getPay_status()) == 2) {
                        return TYPE_REFUND;
                    } else {
                        return Integer.parseInt(info.getDelivery_status()) == 0 ? TYPE_WAITDELIVERY : TYPE_WAIT_RECEIVE;
                    }
                case TYPE_CANCEL:
                    return Integer.parseInt(info.getPay_status()) == 3 ? TYPE_PAY_BACK : TYPE_CANCEL;
                case TYPE_RECEIVED:
                    return TYPE_RECEIVED;
                case TYPE_ABANDON:
                    return TYPE_ABANDON;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Status values outside 2 to 6 also end here and show as received.
        return TYPE_RECEIVED;
    }


    /**
     * 提醒发货
     * @param textview  提醒发货按钮
     */
    private void waitDelivery(TextView textview){
        // Gives feedback only: the toast uses the application context from AppContext, and nothing
        // is sent to the server.
        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(AppContext.getContext(), "已通知卖家尽快发货！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 申请退款
     * @param textView 申请退款
     * @param orderInfo orderInfo
     */
    private void refundApplyInfo(TextView textView, final OrderInfo orderInfo) {
        // On click, requests refund details for the order's id. On success it reads order_no and
        // refund_amount from the response JSON and passes them, with the order id, to
        // RefundApplyActivity.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiRequest.getRefundApplyInfo(orderInfo.getId(), new BaseCallBack() {
                    @Override
                    public void success(Object response) {
                        JSONObject jsonObject = null;
                        try {
                            // The response is parsed through toString. If either key is missing, a
                            // JSONException is printed and no screen opens.
                            jsonObject = new JSONObject(response.toString());
                            String order_no = jsonObject.getString("order_no");
                            String refund_amount = jsonObject.getString("refund_amount");
                            Intent intent=new Intent(context,RefundApplyActivity.class);
                            intent.putExtra("orderId",orderInfo.getId());
                            intent.putExtra("order_no",order_no);
                            intent.putExtra("refund_amount",refund_amount);
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not
                            // an Activity. EXCLUDE_FROM_RECENTS keeps the refund screen out of the
                            // recent-apps list.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            context.startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void failed(int errorCode, Object response) {
                        // Any failure code gives the same message, that the order cannot be
                        // refunded or a refund was already requested.
                        Toast.makeText(AppContext.getContext(), "该订单不能退款或已经提交申请了", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * 申请退款进度
     *
     * @param textView textview
     * @param orderInfo orderInfo
     */
    private void refundProgress(TextView textView, final OrderInfo orderInfo) {
        // On click, fetches refund_progress for the order and shows its meaning in a
        // SweetAlertDialog that the confirm button dismisses.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiRequest.getRefundProgress(orderInfo.getId(), new BaseCallBack() {
                    @Override
                    public void success(Object response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            String progress = jsonObject.getString("refund_progress");
                            String content = "";
                            // Known codes are "-1" and "0" to "3", and each maps to a message. Any
                            // other code leaves content empty, so the dialog shows only its title.
                            switch (progress) {
                                case "-1":
                                    content = "您的退款申请未审核通过，如有问题请联系客服";
                                    break;
                                case "0":
                                    content = "客服正在处理退款申请，请您耐心等待";
                                    break;
                                case "1":
                                    content = "您的退款申请已经审核通过，请耐心等待退款";
                                    break;
                                case "2":
                                    content = "您的退款申请已经通过，退款正在银行受理中";
                                    break;
                                case "3":
                                    content = "您的退款已经完成，请注意查看退款是否已经到账";
                                    break;
                            }
                            new SweetAlertDialog(context, 2)
                                    .setTitleText("当前退款进度")
                                    .setContentText(content)
                                    .setConfirmText("确定")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                        }
                                    }).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failed(int errorCode, Object response) {
                        // The failure toast includes the numeric error code from the callback.
                        Toast.makeText(AppContext.getContext(), "服务器错误，错误code:" + errorCode, Toast.LENGTH_SHORT).show();
                    }

                });
            }
        });
    }

    /**
     * affirmView starts payment and cancelView asks for confirmation before removing the order.
     * Which payment screen opens depends on the order's type, is_new and otherpay_status.
     */
    private void confirmAndCancelOrder(TextView affirmView, View cancelView, final OrderInfo orderInfo, final int position) {
        affirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //华币支付
                Intent intent;
                // Type "4" with is_new "0": otherpay_status 1 means already paid and only shows a
                // toast, and 0 opens HuaBiPayActivity. Any other value does nothing. A non-numeric
                // value throws inside the click handler.
                if ("4".equals(orderInfo.getType()) && "0".equals(orderInfo.getIs_new())) {
                    switch (Integer.parseInt(orderInfo.getOtherpay_status())) {
                        case 1:
                            //1. 已付款，刷新订单
                            Toast.makeText(context, "此订单已支付完成，请刷新", Toast.LENGTH_SHORT).show();
                            break;
                        case 0:
                            //2. 未付款，付款
                            intent = new Intent(context, HuaBiPayActivity.class);
                            // The pay screen receives the order id, the buyer and shop accounts,
                            // the amounts split between huabipay and otherpay, the total price,
                            // flag "goods" and is_new.
                            Bundle bundle = new Bundle();
                            bundle.putString("id", orderInfo.getId());
                            bundle.putString("huabi_account", orderInfo.getHuabi_account());
                            bundle.putString("huabi_amount", orderInfo.getHuabipay_amount());
                            bundle.putString("otherpay_amount", orderInfo.getOtherpay_amount());
                            bundle.putString("shop_huabi_account", orderInfo.getShop_huabi_account());
                            bundle.putString("price", orderInfo.getOrder_amount());
                            bundle.putString("flag", "goods");
                            bundle.putString("is_new", orderInfo.getIs_new());
                            intent.putExtras(bundle);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            context.startActivity(intent);
                            // Posted right after the pay screen starts, so subscribers of
                            // MessageEvent 9 hear of it whether or not payment later succeeds.
                            EventBus.getDefault().post(new MessageEvent(9));
                            break;
                    }
                } else if ("4".equals(orderInfo.getType()) && "1".equals(orderInfo.getIs_new())) {
                    switch (Integer.parseInt(orderInfo.getOtherpay_status())) {
                        case 0:
                            //2. 未付款，付款
                            intent = new Intent(context, HuaBiPayActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", orderInfo.getId());
                            bundle.putString("huabi_account", orderInfo.getHuabi_account());
                            bundle.putString("huabi_amount", orderInfo.getHuabipay_amount());
                            bundle.putString("otherpay_amount", orderInfo.getOtherpay_amount());
                            bundle.putString("shop_huabi_account", orderInfo.getShop_huabi_account());
                            bundle.putString("price", orderInfo.getOrder_amount());
                            bundle.putString("flag", "goods");
                            bundle.putString("is_new", orderInfo.getIs_new());
                            intent.putExtras(bundle);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            context.startActivity(intent);
                            EventBus.getDefault().post(new MessageEvent(9));
                            break;
                    }
                } else {
                    // Every other order goes to OnlinePayActivity with only the price, the id and
                    // flag "goods".
                    intent = new Intent(context, OnlinePayActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    Bundle bundle = new Bundle();
                    bundle.putString("price", orderInfo.getOrder_amount());
                    bundle.putString("id", orderInfo.getId());
                    bundle.putString("flag", "goods");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    EventBus.getDefault().post(new MessageEvent(9));
                }

            }
        });

        // Cancelling calls the same ApiRequest.deleteOrder as deleteOrder and sends the same
        // "order.delete" broadcast. Only the dialog and toast texts differ.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("取消订单")
                        .setMessage("您是否确认 取消 该订单？")
                        .setNegativeButton("再想想", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //删除订单
                                ApiRequest.deleteOrder(orderInfo.getId(), new BaseCallBack() {
                                    @Override
                                    public void success(Object response) {
                                        Intent intent = new Intent();
                                        intent.setAction("order.delete");
                                        // position is the row index captured when the row was
                                        // bound. The receiver of "order.delete" has to match it
                                        // against the list as it stood then.
                                        intent.putExtra("position", position);
                                        context.sendBroadcast(intent);
                                        Toast.makeText(AppContext.getContext(), "取消订单成功", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void failed(int errorCode, Object response) {
                                        Toast.makeText(AppContext.getContext(), "取消订单失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                builder.show();
            }
        });
    }

    /**
     * 评论投诉场景
     *
     * @param complainView 投诉按钮
     * @param reviewView   待评论按钮
     * @param orderInfo    订单对象
     */
    private void reviewGoods(TextView complainView, View reviewView, final OrderInfo orderInfo) {
        // Both screens open without any order data.
        complainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ServiceCenterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            }
        });

        reviewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WaitCommentsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 删除订单
     *
     * @param deleteView deleteView
     * @param orderInfo  orderInfo
     * @param position   position
     */
    private void deleteOrder(TextView deleteView, final OrderInfo orderInfo, final int position) {
        // Asks for confirmation, then calls ApiRequest.deleteOrder. On success it broadcasts
        // "order.delete" with the row position so the owner can drop the row. On failure it only
        // shows a toast.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("删除订单")
                        .setMessage("您是否确认删除该订单？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //删除订单
                                ApiRequest.deleteOrder(orderInfo.getId(), new BaseCallBack() {
                                    @Override
                                    public void success(Object response) {
                                        Intent intent = new Intent();
                                        intent.setAction("order.delete");
                                        intent.putExtra("position", position);
                                        context.sendBroadcast(intent);
                                        Toast.makeText(AppContext.getContext(), "删除订单成功", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void failed(int errorCode, Object response) {
                                        Toast.makeText(AppContext.getContext(), "删除订单失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                builder.show();
            }
        });
    }

    /**
     * 等待收货
     */
    private void waitReceive(TextView affirmView, View packageView, final OrderInfo[] orderInfo, final int position) {
        //确认收货，
        affirmView.setOnClickListener(new View.OnClickListener() {
            // Confirm-receipt: after the dialog, calls signOrder with the order id. On success it
            // sends "confirm.received" with no extras and shows no toast, leaving the reaction to
            // the receiver.
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("确认收货")
                        .setMessage("您是否确认收货？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //确认收货
                                ApiRequest.signOrder(orderInfo[0].getId(), new BaseCallBack() {
                                    @Override
                                    public void success(Object response) {
                                        Intent intent = new Intent();
                                        intent.setAction("confirm.received");
                                        context.sendBroadcast(intent);
                                    }

                                    @Override
                                    public void failed(int errorCode, Object response) {
                                        Toast.makeText(AppContext.getContext(), "确认收货失败", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        });
                builder.show();
            }
        });
        //查看物流信息
        packageView.setOnClickListener(new View.OnClickListener() {
            // Opens the logistics screen with the order's id and order_no.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PackageMessageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", orderInfo[0].getId());
                bundle.putString("order_no", orderInfo[0].getOrder_no());
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Builds a horizontal LinearLayoutManager and a new WaitPayRcvSubAdapter each time a row is
     * bound. The strip therefore always shows the current order's image list and passes along its
     * order_no, even when the view is recycled.
     */
    private void setDataSubList(AutoHeightRecyclerView recyclerView, OrderInfo orderInfo) {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(new WaitPayRcvSubAdapter(context, orderInfo.getImglist(), orderInfo.getOrder_no()));
    }

    /**
     * Views of an abandoned, cancelled row. tvOrderType carries the status text set during
     * binding.
     */
    class AbandonHolder {
        TextView tvOrderNum;//订单编号
        TextView tvOrderType;//显示订单状态
        AutoHeightRecyclerView rvGoods;//商品列表
        TextView tvDeleteOrder;//删除订单
        TextView tvGoodsNum;//商品个数
        TextView tvItemPrice;//价格
        RelativeLayout llButton;//按钮
    }

    /**
     * Views of a wait-pay row. The affirm and cancel buttons are wired by confirmAndCancelOrder.
     */
    class WaitPayHolder {
        TextView tvOrderNum;//订单编号
        AutoHeightRecyclerView rvGoods;//商品列表
        TextView tvAffirmOrder;//确认订单
        TextView tvCancelOrder;//取消订单
        TextView tvGoodsNum;//商品个数
        TextView tvItemPrice;//价格
        TextView tvState;//订单状态
        RelativeLayout llButton;//按钮
    }

    /**
     * Views of a wait-receive row, wired by waitReceive.
     */
    class WaitReceiveHolder {
        TextView tvOrderNum;//订单编号
        AutoHeightRecyclerView rvGoods;//商品列表
        TextView tvAffirmOrder;//确认收货
        TextView tvCancelOrder;//查询物流
        TextView tvGoodsNum;//商品个数
        TextView tvItemPrice;//价格
        TextView tvState;//订单状态
        RelativeLayout llButton;//按钮
    }

    /**
     * Views of a received row, wired by reviewGoods.
     */
    class ReceivedHolder {
        TextView tvOrderNum;//订单编号
        AutoHeightRecyclerView rvGoods;//商品列表
        TextView tvAffirmOrder;//投诉商家
        TextView tvCancelOrder;//评价商品
        TextView tvGoodsNum;//商品个数
        TextView tvItemPrice;//价格
        TextView tvState;//订单状态
        RelativeLayout llButton;//按钮
    }

    /**
     * Views of a wait-delivery row. The affirm button only shows a toast, and the cancel button
     * starts a refund application.
     */
    class WaitDeliveryHolder {
        TextView tvOrderNum;//订单编号
        AutoHeightRecyclerView rvGoods;//商品列表
        TextView tvAffirmOrder;//提醒发货
        TextView tvCancelOrder;//申请退款
        TextView tvGoodsNum;//商品个数
        TextView tvItemPrice;//价格
        TextView tvState;//订单状态
        RelativeLayout llButton;//按钮
    }

    /**
     * Views of a refunded or refund-requested row. tvDeleteOrder either deletes the order or, in a
     * refund row, shows refund progress.
     */
    class PayBackHolder {
        TextView tvOrderNum;//订单编号
        AutoHeightRecyclerView rvGoods;//商品列表
        TextView tvOrderType;//订单状态
        TextView tvDeleteOrder;//删除订单
        TextView tvGoodsNum;//商品个数
        TextView tvItemPrice;//价格
        RelativeLayout llButton;//按钮
    }
}
