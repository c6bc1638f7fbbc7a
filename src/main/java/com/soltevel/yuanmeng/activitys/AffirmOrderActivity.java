/*
 * Shows the order confirmation screen. loadData reads the order mode and its extras from the
 * intent, then loadOrderData fetches the items, sums their price and weight, and computes tax from
 * the first item's rate. It also fills the address block and asks the server for freight. The
 * fields goodsTotal, freight, tax and invoiceEnabled are shared by every place that writes the
 * payable total, so the invoice switch, the freight callback and the payment hand-off use the same
 * sum. Submitting first refreshes the stored flag list, then sends the order with the
 * mode-specific activity fields; on success it removes used flags and opens the payment screen
 * with the order id and amount.
 */
package com.soltevel.yuanmeng.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.kyleduo.switchbutton.SwitchButton;
import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.ShoppingCart;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.api.ShopApi;
import com.soltevel.yuanmeng.bean.AddressInfo;
import com.soltevel.yuanmeng.bean.FlagBean;
import com.soltevel.yuanmeng.bean.GoodsCartInfo;
import com.soltevel.yuanmeng.bean.MessageEvent;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.util.LoginUtils;
import com.soltevel.yuanmeng.views.adapters.AffirmOrderAdapter;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.spinner.NiceSpinner;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认订单
 */
public class AffirmOrderActivity extends BaseActivity implements View.OnClickListener {
    private IconFontTextView backButton;
    private IconFontTextView homeButton;
    private TextView submitButton;
    private AffirmOrderAdapter goodsAdapter;
    private RecyclerView goodsRecyclerView;

    List<GoodsCartInfo> goodsList = new ArrayList<GoodsCartInfo>();
    private ArrayList<String> idList;
    /**
     * Order mode from the intent's "tag" extra: 1 submits the cart ids in idList, and 2 to 5
     * submit a single "goods" entry. Modes 3 and 5 are priced by flashPrice, and mode 4 by
     * cashAmount plus pointAmount points.
     */
    private int orderMode;
    private String defaultAddressId;

    private final String currencySymbol = "￥";
    /**
     * Item sum rounded half-up to 2 decimals; together with freight and tax it forms every payable
     * total the screen shows or passes on.
     */
    private double goodsTotal;
    /**
     * Tax amount, not rate: the first item's percentage applied to the unrounded item sum, rounded
     * to 2 decimals, and added to totals only while invoiceEnabled is true.
     */
    private double tax;
    private TextView titleView;
    //商品件数
    private TextView goodsNumView;
    //商品总价
    private TextView totalPriceView;
    //运费
    private TextView deliveryFareView;
    //实际支付总额
    private TextView totalCostView;

    /**
     * Item id to quantity string, rebuilt after each load and sent with the order; a repeated id
     * keeps the last quantity put.
     */
    private Map<String, String> goodsNumbers;
    /**
     * Freight rounded to 2 decimals; it stays 0 until a calculateFare request succeeds.
     */
    private double freight;
    /**
     * Same id-to-quantity content as goodsNumbers, kept as a separate map that is handed to the
     * freight request.
     */
    private Map<String, String> freightGoodsNumbers;
    private String freightText;

    //收货人信息
    private TextView contactsView;
    private TextView phoneView;
    private TextView addressNameView;
    private TextView detailAddressView;
    /**
     * True when the loaded order carries at least one address; it decides whether the address row
     * opens address management or the add-address screen.
     */
    private boolean hasAddress = false;

    //添加新地址
    private View addAddressView;
    private View goodsListView;
    /**
     * True between onResume and onPause, so the submit loading dialog is only shown while the
     * screen is in the foreground.
     */
    private boolean resumed = false;

    private View itemDetailView;
    private String flashPrice;
    private String flashId;
    private String orderRemark;
    private String cashAmount;
    private String pointAmount;
    private String integralId;
    private View payTypeView;
    private View invoiceView;
    private View invoiceInfoView;
    private boolean invoiceEnabled = false;
    private NiceSpinner invoiceSpinner;
    private CommonAdapter<String> stringAdapter;
    private SwitchButton invoiceSwitch;
    private int invoiceType = 0;
    private String invoiceTypeName = "";
    private String invoiceTitle = "";
    private EditText invoiceTitleEdit;
    private String orderNote;
    private TextView taxView;
    /**
     * Comma-joined flags collected right before each submit, with a trailing comma, e.g. "a,b,";
     * it stays empty when no stored flag is young enough.
     */
    private String flagIds = "";
    /**
     * Goods ids from the mode-1 "goodsList" extra; after a successful submit, stored flags with
     * these ids are removed. In other modes the list stays empty.
     */
    private ArrayList<String> goodsIdList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_affirm_order;
    }

    @Override
    protected void initViews() {
        // Closes the screen when no user is logged in.
        if (!LoginUtils.isLoggedIn()) {
            finish();
        }

        titleView = (TextView) findViewById(R.id.top_bar_title);
        titleView.setText("确认订单");

        goodsRecyclerView = (RecyclerView) findViewById(R.id.rcv_goods);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Ordered goods are laid out as a horizontal strip; tapping the detail row opens the full
        // item list.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        goodsRecyclerView.setLayoutManager(layoutManager);
        submitButton = (TextView) findViewById(R.id.tv_goorder);
        homeButton = (IconFontTextView) findViewById(R.id.home);
        backButton = (IconFontTextView) findViewById(R.id.back);

        totalPriceView = (TextView) findViewById(R.id.tv_totalconst);
        goodsNumView = (TextView) findViewById(R.id.tv_goodsnum);
        totalCostView = (TextView) findViewById(R.id.tv_total_cost);
        addAddressView = findViewById(R.id.add_new_address);
        goodsListView = findViewById(R.id.goods_orderl_ist);
        itemDetailView = findViewById(R.id.rl_itemdetail);
        contactsView = (TextView) findViewById(R.id.tv_contacts);
        phoneView = (TextView) findViewById(R.id.tv_call);
        addressNameView = (TextView) findViewById(R.id.tv_address);
        detailAddressView = (TextView) findViewById(R.id.tv_detailaddress);
        payTypeView = findViewById(R.id.paytype);
        invoiceView = findViewById(R.id.invoice);
        deliveryFareView = (TextView) findViewById(R.id.tv_delivery_fare);
        invoiceInfoView = findViewById(R.id.isinvoice);
        invoiceSpinner = (NiceSpinner) findViewById(R.id.invoice_spinner);
        invoiceSwitch = (SwitchButton) findViewById(R.id.invoice_switch);
        invoiceTitleEdit = (EditText) findViewById(R.id.invoice_title);
        taxView = (TextView) findViewById(R.id.tv_tax);
    }

    @Override
    protected void initEvent() {

        // The adapter wraps goodsList itself, so loadOrderData refreshes it by clearing and
        // refilling that same list and calling notifyDataSetChanged.
        goodsAdapter = new AffirmOrderAdapter(goodsList, this);
        goodsRecyclerView.setAdapter(goodsAdapter);
        submitButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        addAddressView.setOnClickListener(this);
        goodsListView.setOnClickListener(this);
        goodsRecyclerView.setOnClickListener(this);
        itemDetailView.setOnClickListener(this);
        invoiceView.setOnClickListener(this);
        payTypeView.setOnClickListener(this);

        initPlaceholder();
        setInvoiceSwitchListener();

    }

    private void setInvoiceSwitchListener() {
        // Recomputes the payable total from the shared fields on each toggle. With goodsTotal 200,
        // freight 12.5 and tax 20 it shows ￥232.5 when on and ￥212.5 when off, because doubleValue
        // drops trailing zeros.
        invoiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                invoiceEnabled = b;
                if (b) {
                    invoiceInfoView.setVisibility(View.VISIBLE);
                    BigDecimal b2 = new BigDecimal(freight + tax + goodsTotal);
                    double f2 = b2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                    totalCostView.setText(currencySymbol + f2);
                } else {
                    invoiceInfoView.setVisibility(View.GONE);
                    BigDecimal b2 = new BigDecimal(freight + goodsTotal);
                    double f2 = b2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    totalCostView.setText(currencySymbol + f2);
                }
            }
        });

    }

    /**
     * The option order matters: submit sends the selected index as the invoice type name, so 0 is
     * the first entry and 1 the second.
     */
    private void initInvoiceSpinner() {
        List<String> invoice = new ArrayList<>();
        invoice.add("个人");
        invoice.add("公司");
        invoiceSpinner.attachDataSource(invoice);
        // Shows the first item's tax rate as a percentage; loadOrderData reads the rate from the
        // same item, so the label and the tax amount agree.
        taxView.setText(goodsList.get(0).getTax()+"%");

    }

    private void initPlaceholder() {
    }

    @Override
    protected void loadData() {
        Bundle extras = getIntent().getExtras();
        // Each branch sets the item-count label and loads confirmation data; modes 3 to 5 first
        // keep the price or activity extras that their totals and submit need.
        orderMode = extras.getInt("tag");

        if (orderMode == 1) {
            idList = extras.getStringArrayList("idlist");
            // In cart mode the count label is the number of ids, e.g. three ids show 共3件; the
            // other modes always show one item.
            String count = "" + idList.size();
            //设置订单商品总件数
            goodsNumView.setText("共X件".replace("X", count));
            loadOrderData(idList, 1);
            goodsIdList = extras.getStringArrayList("goodsList");

        } else if (orderMode == 2) {
            goodsNumView.setText("共X件".replace("X", "1"));

            loadOrderData("goods", 2);
        } else if (orderMode == 3) {
            flashPrice = extras.getString("price");
            flashId = extras.getString("flashid");
            goodsNumView.setText("共X件".replace("X", "1"));
            loadOrderData("goods", 3);
        } else if (orderMode == 4) {
            cashAmount = extras.getString("cash");
            pointAmount = extras.getString("point");
            integralId = extras.getString("integral_id");
            goodsNumView.setText("共X件".replace("X", "1"));
            loadOrderData("goods", 4);
        } else if (orderMode == 5) {
            flashPrice = extras.getString("price");
            flashId = extras.getString("flashid");
            goodsNumView.setText("共X件".replace("X", "1"));
            // Flash-point orders load with tag 3, so their total is priced with flashPrice in the
            // same way as a flash order.
            loadOrderData("goods", 3);
        }

    }

    /**
     * goodsId is either the cart id list or the string "goods"; tag is forwarded to the server and
     * also decides how the callback prices each item.
     */
    private void loadOrderData(Object goodsId, final int tag) {
        ShoppingCart.getInstance().showLoading(this);
        ShopApi.loadOrderConfirm(getApplicationContext(), goodsId, tag, new BaseCallBack() {
            @Override
            public void success(Object data) {
                ShoppingCart.getInstance().dismissLoading();
                // The list is replaced in place because the adapter holds this same list object.
                List<GoodsCartInfo> list = (List<GoodsCartInfo>) data;
                goodsList.clear();
                goodsList.addAll(list);
                //商品总金额
                double total = 0;
                // w accumulates weight times quantity for the freight request; v accumulates
                // points and is used only in mode 4.
                double w = 0, v = 0;
                for (int i = 0; i < goodsList.size(); i++) {
                    GoodsCartInfo info = goodsList.get(i);

                    // Per-item price source: tag 3 uses flashPrice, tag 4 uses cashAmount plus
                    // pointAmount points, and the rest use the item's own price. Example: items at
                    // 9.90 x2 and 5 x1 sum to about 24.8.
                    if (3 == tag) {
                        total += Double.parseDouble(flashPrice) * Integer.parseInt(info.getGoodsnum());
                        //商品总重
                        w += Double.parseDouble(info.getWeight()) * Integer.parseInt(info.getGoodsnum());
                    } else if (4 == tag) {
                        total += Double.parseDouble(cashAmount) * Integer.parseInt(info.getGoodsnum());
                        v += Double.parseDouble(pointAmount) * Integer.parseInt(info.getGoodsnum());
                        //商品总重
                        w += Double.parseDouble(info.getWeight()) * Integer.parseInt(info.getGoodsnum());
                    } else {
                        total += Double.parseDouble(info.getPrice()) * Integer.parseInt(info.getGoodsnum());
                        //商品总重
                        w += Double.parseDouble(info.getWeight()) * Integer.parseInt(info.getGoodsnum());
                    }

                }

                // One rate, the first item's, is applied to the whole order: rate 10 on a sum of
                // 200 gives 20.0, rounded half-up to 2 decimals before it is stored.
                tax = new BigDecimal((double) goodsList.get(0).getTax()*1.0/100 *total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                BigDecimal b = new BigDecimal(total);
                //商品总价格
                goodsTotal = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                String pointStr = "";
                if (4 == tag) {
                    // Mode 4 appends the point cost; e.g. 100 points x2 shows "+200.0积分", since v
                    // is a double.
                    pointStr = "+" + v + "积分";
                }
                totalPriceView.setText(currencySymbol + goodsTotal + pointStr);

                //实际支付总额
                totalCostView.setText(currencySymbol + new BigDecimal(goodsTotal + freight + (invoiceEnabled ? tax : 0)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                goodsAdapter.notifyDataSetChanged();
                //显示收货地址
                showDefaultAddress();
                buildFreightGoodsMap();
                // Freight is requested only when an address exists, and always for the first
                // address in the first item's list; without one, freight keeps its previous value.
                if (goodsList.get(0).getmAddList().size() > 0) {
                    //运费
                    loadFreight(goodsList.get(0).getmAddList().get(0).getId(), freightGoodsNumbers, w);
                }

                buildGoodsNumMap();

                // Runs after every load, re-attaching the two invoice options and refreshing the
                // tax label.
                initInvoiceSpinner();

            }

            @Override
            public void failed(int responseCode, Object errorContent) {
                ShoppingCart.getInstance().dismissLoading();
            }
        });
    }

    /**
     * One map is reused across reloads and cleared first, so ids from an earlier load do not
     * linger.
     */
    private void buildFreightGoodsMap() {
        if (freightGoodsNumbers == null) {
            freightGoodsNumbers = new HashMap<String, String>();
        } else {
            freightGoodsNumbers.clear();
        }
        for (int i = 0; i < goodsList.size(); i++) {
            GoodsCartInfo info = goodsList.get(i);
            freightGoodsNumbers.put(info.getId(), info.getGoodsnum());
        }

    }

    private void buildGoodsNumMap() {
        if (goodsNumbers == null) {
            goodsNumbers = new HashMap<String, String>();
        } else {
            goodsNumbers.clear();
        }
        for (int i = 0; i < goodsList.size(); i++) {
            GoodsCartInfo info = goodsList.get(i);
            goodsNumbers.put(info.getId(), info.getGoodsnum());
        }

    }

    /**
     * Weight is sent as its decimal string, e.g. "1.5". The fare label shows the raw server text,
     * while freight holds the rounded value used in totals. A failed request leaves freight and
     * the totals as they were.
     */
    private void loadFreight(String addressId, Map<String, String> goodsNumbers, Double weight) {
        ApiRequest.calculateFare(addressId, goodsNumbers, weight + "", new BaseCallBack() {

            @Override
            public void success(Object data) {
                freightText = data.toString();
                BigDecimal b = new BigDecimal(freightText);
                freight = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                deliveryFareView.setText(currencySymbol + freightText);

                // This total adds the tax only while the invoice switch is on.
                totalCostView.setText(currencySymbol + new BigDecimal(freight + goodsTotal + (invoiceEnabled ? tax : 0)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
            }

            @Override
            public void failed(int responseCode, Object errorContent) {

            }
        });
    }

    /**
     * 显示默认地址
     */
    private void showDefaultAddress() {
        // The first address is shown first, then the loop overrides it with any address whose
        // is_default is "1"; if several are flagged, the last one wins. defaultAddressId is the id
        // submitted with the order.
        if (goodsList.get(0).getmAddList().size() > 0) {
            hasAddress = true;
            List<AddressInfo> addressList = goodsList.get(0).getmAddList();
            AddressInfo info = addressList.get(0);
            defaultAddressId = info.getId();
            String address = info.getAddress();
            addressNameView.setText(address);
            detailAddressView.setVisibility(View.VISIBLE);
            String detail = info.getAddr();
            detailAddressView.setText(detail);

            String tel = info.getMobile();
            phoneView.setText(tel);
            String contacts = info.getAccept_name();
            contactsView.setText(contacts);

            for (int i = 0; i < addressList.size(); i++) {
                AddressInfo addressInfo = addressList.get(i);
                if ("1".equals(addressInfo.getIs_default())) {
                    defaultAddressId = addressInfo.getId();
                    String address1 = addressInfo.getAddress();
                    addressNameView.setText(address1);
                    String detail1 = addressInfo.getAddr();
                    detailAddressView.setText(detail1);

                    String tel1 = addressInfo.getMobile();
                    phoneView.setText(tel1);
                    String contacts1 = addressInfo.getAccept_name();
                    contactsView.setText(contacts1);
                }
            }

        } else {
            // With no addresses, placeholder texts are shown and defaultAddressId is not changed.
            hasAddress = false;
            detailAddressView.setVisibility(View.GONE);
            phoneView.setText("");
            addressNameView.setText("请添加地址！");
            contactsView.setText("暂无收货人");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        resumed = true;
        // Modes 1 and 2 reload the confirmation data each time the screen returns to the
        // foreground, so address or cart changes made on other screens show up here; the other
        // modes keep their first load.
        if (orderMode == 1) {
            loadOrderData(idList, 1);
        }
        if (orderMode == 2) {
            loadOrderData("goods", 2);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.home:

                // Broadcasts the "open.home" action before starting MainActivity, then closes this
                // screen.
                Intent intent = new Intent();
                intent.setAction("open.home");
                sendBroadcast(intent);
                startActivity(new Intent(this, MainActivity.class));

                finish();
                break;
            case R.id.add_new_address:
                // When an address already exists, the row opens address management; otherwise it
                // goes straight to adding one.
                if (hasAddress) {
                    startActivity(new Intent(this, ManagerAddressActivity.class));
                } else {
                    startActivity(new Intent(this, AddAddressActivity.class));
                }

                break;
            case R.id.rl_itemdetail:
                Intent intent2 = new Intent(this, OrderGoodsDetailsOnlyItemActivity.class);
                // Modes 2 to 5 all pass tag 2. Mode 4 also passes the displayed price text,
                // including the symbol and points.
                if (2 == orderMode) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("tag", 2);
                    intent2.putExtras(bundle);
                }
                if (3 == orderMode || 5 == orderMode) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("tag", 2);
                    intent2.putExtras(bundle);
                }
                // Cart mode passes the id list with tag 1 so the detail screen can load the same
                // items.
                if (1 == orderMode) {
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("idlist", idList);
                    bundle.putInt("tag", 1);
                    intent2.putExtras(bundle);
                }
                if (4 == orderMode) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("tag", 2);
                    bundle.putString("price", totalPriceView.getText().toString());
                    intent2.putExtras(bundle);
                }
                startActivity(intent2);
                break;


            case R.id.tv_goorder:
                //发票
                if (invoiceEnabled) {
                    invoiceType = 1;
                    invoiceTypeName = "" + invoiceSpinner.getSelectedIndex();
                    // An enabled invoice needs a non-empty title. Otherwise submission stops with
                    // a toast before the loading dialog is shown.
                    if (TextUtils.isEmpty(invoiceTitleEdit.getText())){
                        Toast.makeText(getApplicationContext(), "发票抬头不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        invoiceTitle = invoiceTitleEdit.getText().toString();
                    }

                } else {
                    // With the invoice off, type 0 and an empty name and title are sent.
                    invoiceType = 0;
                    invoiceTypeName = "";
                    invoiceTitle = "";
                }

                if (resumed) {
                    ShoppingCart.getInstance().showUpdateLoading(this);
                }
                //立即购买商品，非积分，闪购
                if (orderMode == 1) {
                    // Arguments in order: address, pay flag "1", payment type ("" for cart,
                    // "goods" otherwise), payment name, ids, quantities, then the invoice fields.
                    // Modes 3 to 5 add the activity type, the activity id, a one-item goods id
                    // list and the address id again.
                    submitOrder(defaultAddressId, "1", "", "商城币支付", idList, goodsNumbers, "", invoiceTypeName, invoiceTitle, "", invoiceType + "", "", "", "", "");
                } else if (orderMode == 2) {
                    submitOrder(defaultAddressId, "1", "goods", "商城币支付", idList, goodsNumbers, "", invoiceTypeName, invoiceTitle, "", invoiceType + "", "", "", "", "");
                }
                //积分商城
                else if (orderMode == 4) {
                    // Single-item modes send only the first item's id as the goods id list.
                    List<String> goodsIds = new ArrayList<>();
                    goodsIds.add(goodsList.get(0).getId());
                    submitOrder(defaultAddressId, "1", "goods", "商城币支付", idList, goodsNumbers, "", invoiceTypeName, invoiceTitle, "", invoiceType + "", "pointbuy", integralId, goodsIds, defaultAddressId);
                } else if (orderMode == 3) {
                    List<String> goodsIds = new ArrayList<>();
                    goodsIds.add(goodsList.get(0).getId());
                    submitOrder(defaultAddressId, "1", "goods", "商城币支付", idList, goodsNumbers, "", invoiceTypeName, invoiceTitle, "", invoiceType + "", "flashbuy", flashId, goodsIds, defaultAddressId);
                } else if (orderMode == 5) {
                    List<String> goodsIds = new ArrayList<>();
                    goodsIds.add(goodsList.get(0).getId());
                    submitOrder(defaultAddressId, "1", "goods", "商城币支付", idList, goodsNumbers, "", invoiceTypeName, invoiceTitle, "", invoiceType + "", "pointflash", flashId, goodsIds, defaultAddressId);
                }


                break;
        }

    }

    private void submitOrder(String address_id, String payFlag, String payment_type, String payment, Object idList, Object goodsNumbers, String extraFee, String invoiceTypeName,
                             String invoiceTitle,String extraConst, String invoice_type, String activity_Type, String activiti_gid, Object goods_ids, String aid) {
        // Refreshes flagIds from storage right before the request, so expired flags are dropped
        // and only the current ones are sent.
        collectValidFlags();
        ApiRequest.submitOrder(address_id,payFlag, payment_type, payment, idList, goodsNumbers, extraFee,invoiceTypeName,invoiceTitle,extraConst,invoice_type, activity_Type, activiti_gid, goods_ids,aid,flagIds, new BaseCallBack() {
            @Override
            public void success(Object data) {
                // After success, flags for the purchased goods are cleared and MessageEvent 5 is
                // posted on the default EventBus. The payment screen then opens with the returned
                // order id, and this screen finishes.
                removeUsedFlags();
                ShoppingCart.getInstance().dismissLoading();
                EventBus.getDefault().post(new MessageEvent(5));
                Intent intent = new Intent(getApplicationContext(), OnlinePayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", data.toString());
                if(invoiceEnabled) {
                    // The amount passed on follows the same tax rule as the total view. The values
                    // are summed and the sum is rounded half-up to 2 decimals.
                    bundle.putString("price", new BigDecimal(goodsTotal + freight+tax).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "");//包含税钱
                } else {
                    bundle.putString("price", new BigDecimal(goodsTotal + freight).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "");
                }

                bundle.putString("flag", "goods");
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }

            @Override
            public void failed(int responseCode, Object errorContent) {
                ShoppingCart.getInstance().dismissLoading();
                // The toast shows the error content returned to the callback.
                Toast.makeText(getApplicationContext(), errorContent.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the stored "flag" list, drops entries whose id matches a goods id in goodsIdList, and
     * saves the list back; any exception, including a missing list, is only printed.
     */
    private void removeUsedFlags() {
        try {
            ArrayList<FlagBean> flags = (ArrayList<FlagBean>) com.c.device.AppContext.readObject("flag");
            for (int i = 0; i < goodsIdList.size(); i++) {
                for (int j = 0; j < flags.size(); j++) {
                    if (goodsIdList.get(i).equals(flags.get(j).getId())) {
                        flags.remove(flags.get(j));
                    }
                }
            }
            com.c.device.AppContext.saveObject("flag", flags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    过滤过期标识号，获取有效的标识号
     */
    private void collectValidFlags() {
        // Starts empty so that a failed read sends no flags.
        flagIds = "";
        try {
            ArrayList<FlagBean> flags = (ArrayList<FlagBean>) com.c.device.AppContext.readObject("flag");
            for (int i = 0; i < flags.size(); i++) {
                FlagBean flagBean = flags.get(i);
                String create = flagBean.getCreateTime();
                Date date = new Date();
                // Age in whole hours, truncated: 1h59m gives 1 and the flag is kept, while 2h
                // gives 2 and it is dropped. Only flags under two hours old are sent.
                long l = date.getTime() - Long.parseLong(create);
                int hour = (int) (l / (1000 * 60 * 60));
                //创建时间不足2小时
                if (hour <= 1) {
                    flagIds = flagIds + flagBean.getFlag() + ",";
                } else {
                    // i-- keeps the loop on the element that shifted into the removed slot.
                    flags.remove(i);
                    i--;
                }
            }
            // Saves the pruned list so expired flags stay removed for later submits.
            com.c.device.AppContext.saveObject("flag", flags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
