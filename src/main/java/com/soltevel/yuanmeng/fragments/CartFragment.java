/*
 * Shows the shopping cart: a list of cart rows with selection, quantity and delete buttons, a
 * running total of selected items, a select-all toggle, a pay button, and a horizontal strip of
 * goods fetched from the goods list API. cartList is the one list behind the cart adapter.
 * loadCart, updateCartNum and the click handlers change it and then call updateTotal and
 * notifyDataSetChanged, so the total, the select-all marker and the rows stay in step with it.
 * Each row's buttons carry their list position as a view tag, which onClick and the delete dialog
 * read back to index cartList. Quantity changes and deletions go to the server, and its reply or a
 * reload then replaces the list.
 */
package com.soltevel.yuanmeng.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.c.device.AppContext;
import com.soltevel.basiclib.fragments.BaseFragment;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.activitys.AffirmOrderActivity;
import com.soltevel.yuanmeng.activitys.MainActivity;
import com.soltevel.yuanmeng.activitys.user.LoginActivity;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.api.ShopApi;
import com.soltevel.yuanmeng.api2.OkHttpClientManager;
import com.soltevel.yuanmeng.bean.GoodsCartInfo;
import com.soltevel.yuanmeng.bean.GoodsDetailsInfo;
import com.soltevel.yuanmeng.bean.MessageEvent;
import com.soltevel.yuanmeng.bean.model.SpecInfo;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.parser.GoodsBeanParser;
import com.soltevel.yuanmeng.util.LoginUtils;
import com.soltevel.yuanmeng.views.adapters.CartGuessLikeAdapter;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.adapters.ViewHolder;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * initEvent and updateTotal use views that initViews assigns, so BaseFragment must call initViews
 * before them.
 */
public class CartFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout emptyCartLayout;
    private LinearLayout goodsCartLayout;
    private ListView goodsListView;
    private RecyclerView guessLikeRecycler;
    private CartGuessLikeAdapter guessLikeAdapter;
    private IconFontTextView backButton;
    private IconFontTextView homeButton;
    private TextView payButton;
    private TextView payMoneyText;
    private TextView selectAllText;
    private TextView titleText;
    private View editToggleView;
    /**
     * Called by the edit toggle while normalMode is true, so setEditModeListener must be called
     * before that toggle can be tapped.
     */
    private EditModeListener editModeListener;

    /**
     * Holds the most recently shown delete confirmation so that the failure callback in
     * deleteCartItem can dismiss it.
     */
    private SweetAlertDialog deleteDialog;

    public interface EditModeListener {
        void onEditModeChanged(boolean editMode);
    }

    /**
     * Built once in initCartAdapter over the cartList instance.
     */
    CommonAdapter<GoodsCartInfo> cartAdapter = null;

    List<GoodsDetailsInfo> guessLikeList = new ArrayList();
    /**
     * This class only clears and refills cartList and never reassigns it, because the cart adapter
     * was handed this same instance.
     */
    List<GoodsCartInfo> cartList = new ArrayList<>();
    /**
     * editMode is set only through setEditMode and read only in updateEditModeViews, which stores
     * its negation in normalMode. The edit toggle checks normalMode, so setEditMode has an effect
     * only if it is called before initViews.
     */
    private boolean editMode = false;
    private boolean normalMode = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cart;
    }

    @Override
    protected void initViews(View contentView) {
        ImageView ivNoGoods = (ImageView) contentView.findViewById(R.id.iv_no_goods);
        Glide.with(this).load(R.drawable.no_goods_cart).placeholder(R.drawable.no_goods_cart).crossFade().into(ivNoGoods);

        titleText = (TextView) contentView.findViewById(R.id.tv_title);
        titleText.setText("购物车");
        emptyCartLayout = (LinearLayout) contentView.findViewById(R.id.ll_cartnogoods);
        goodsCartLayout = (LinearLayout) contentView.findViewById(R.id.ll_carthavegoods);
        goodsListView = (ListView) contentView.findViewById(R.id.lv_goods);
        guessLikeRecycler = (RecyclerView) contentView.findViewById(R.id.rcv_guesslike);
        LinearLayoutManager managerlike = new LinearLayoutManager(getContext());
        managerlike.setOrientation(LinearLayoutManager.HORIZONTAL);
        guessLikeRecycler.setLayoutManager(managerlike);

        backButton = (IconFontTextView) contentView.findViewById(R.id.iftv_back);
        homeButton = (IconFontTextView) contentView.findViewById(R.id.iftv_home);

        // Must come after backButton and homeButton are found, since updateEditModeViews changes
        // their visibility and listeners.
        updateEditModeViews();

        payButton = (TextView) contentView.findViewById(R.id.tv_pay);
        payMoneyText = (TextView) contentView.findViewById(R.id.tv_paymoney);

        selectAllText = (TextView) contentView.findViewById(R.id.iftv_selectall);

        editToggleView = contentView.findViewById(R.id.iftv_cart_edit);

        initCartAdapter();
        goodsListView.setAdapter(cartAdapter);
        initGuessLikeAdapter();
        guessLikeRecycler.setAdapter(guessLikeAdapter);
        // On first creation cartList is empty, so this shows ¥0.00 with the select-all marker set,
        // because an empty cart counts as all selected.
        updateTotal();
    }

    /**
     * Edit mode shows the back and home buttons and routes their clicks to onClick. Normal mode
     * hides them and attaches no listeners.
     */
    private void updateEditModeViews() {
        if (!editMode) {
            backButton.setVisibility(View.GONE);
            homeButton.setVisibility(View.GONE);
            normalMode = true;
        } else {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(this);
            homeButton.setVisibility(View.VISIBLE);
            homeButton.setOnClickListener(this);
            normalMode = false;
        }
    }

    @Override
    protected void initEvent() {
        updateCartVisibility();
        payButton.setOnClickListener(this);
        selectAllText.setOnClickListener(this);
        editToggleView.setOnClickListener(this);
    }

    /**
     * Swaps between the cart layout and the empty-cart layout by the current size of cartList. It
     * is also called after loads and deletions.
     */
    public void updateCartVisibility() {
        if (this.cartList.size() > 0) {
            this.goodsCartLayout.setVisibility(View.VISIBLE);
            this.emptyCartLayout.setVisibility(View.GONE);
        } else {
            this.goodsCartLayout.setVisibility(View.GONE);
            this.emptyCartLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The null check keeps one adapter across view recreations, and that adapter is attached again
     * to the new RecyclerView.
     */
    private void initGuessLikeAdapter() {
        if (guessLikeAdapter == null) {
            guessLikeAdapter = new CartGuessLikeAdapter(guessLikeList, getContext());
        }
    }

    /**
     * Created once. If the view is rebuilt, the existing adapter, still bound to cartList, is set
     * on the new ListView.
     */
    private void initCartAdapter() {
        if (cartAdapter == null) {
            cartAdapter = new CommonAdapter<GoodsCartInfo>(getContext(), R.layout.item_cart, this.cartList) {
                @Override
                protected void convert(ViewHolder holder, GoodsCartInfo item, int position) {
                    bindItem(holder, item, position);
                }

                protected void bindItem(ViewHolder holder, GoodsCartInfo item, int position) {
                    holder.setText(R.id.tv_goodsname, item.getName());
                    holder.setText(R.id.tv_goodsnewprice, "\u00a5" + item.getPrice());
                    holder.setText(R.id.tv_currentnum, item.getGoodsnum());
                    holder.setImageURL(R.id.iv_goodsimage, item.getImg());
                    // A selected row shows the check icon string. An unselected row shows blank
                    // text, which acts as the unchecked state.
                    if (item.isSelectState()) {
                        holder.setText(R.id.iftv_select, R.string.icon_cart_seletallgoods);
                    } else {
                        holder.setText(R.id.iftv_select, "");
                    }
                    TextView tvdeletegoods = (TextView) holder.getView(R.id.tv_deletegoods);
                    // Each row's buttons are tagged with their position on every bind because
                    // ListView reuses row views. onClick reads the tag back to find the cartList
                    // entry.
                    tvdeletegoods.setTag(Integer.valueOf(position));
                    tvdeletegoods.setOnClickListener(CartFragment.this);
                    ImageView ivaddnum = (ImageView) holder.getView(R.id.iv_addnum);
                    ivaddnum.setTag(Integer.valueOf(position));
                    ivaddnum.setOnClickListener(CartFragment.this);
                    ImageView ivdecnum = (ImageView) holder.getView(R.id.iv_decnum);
                    ivdecnum.setTag(Integer.valueOf(position));
                    ivdecnum.setOnClickListener(CartFragment.this);


                    TextView ivSelect = (TextView) holder.getView(R.id.iftv_select);
                    ivSelect.setTag(Integer.valueOf(position));
                    ivSelect.setOnClickListener(CartFragment.this);

                    TextView tvSpec = (TextView) holder.getView(R.id.tv_spec);
                    List<SpecInfo> specs = item.getSpecses();
                    // Joins element 2 of each spec's value list with ";". For example, two specs
                    // whose element 2 is "A" and "B" give "A;B". With no specs the spec line is
                    // hidden.
                    if (specs.size() > 0) {
                        String specStr = specs.get(0).getValue().get(2);
                        for (int i = 1; i < item.getSpecses().size(); i++) {
                            specStr += (";" + item.getSpecses().get(i).getValue().get(2));
                        }
                        tvSpec.setText(specStr);
                        tvSpec.setVisibility(View.VISIBLE);
                    } else {
                        tvSpec.setVisibility(View.GONE);
                    }
                }
            };
        }
    }


    @Override
    public void onResume() {
        // First redraws from the local cartList, then asks the server for a fresh cart, which
        // replaces the list when it arrives.
        super.onResume();
        updateCartVisibility();
        this.cartAdapter.notifyDataSetChanged();
        updateTotal();
        loadCart();
    }

    @Override
    protected void loadData() {
        // Only page 1 of the goods strip is requested.
        loadGuessLike(1);
    }

    //初始化购物车
    private void loadCart() {
        // On success the whole cartList is replaced by the returned items. Unlike updateCartNum,
        // no selection is carried over from the old items. A failure leaves the list and the
        // screen as they were.
        ShopApi.loadCartCount(getContext(), new BaseCallBack() {
            @Override
            public void success(Object obj) {
                cartList.clear();
                cartList.addAll((List<GoodsCartInfo>) obj);
                updateTotal();
                updateCartVisibility();
                cartAdapter.notifyDataSetChanged();
            }

            @Override
            public void failed(int errCode, Object obj) {
            }
        });
    }

    private void refreshCart() {


    }

    private void loadGuessLike(int page) {
        // Each successful reply is appended to guessLikeList without clearing it first, so
        // repeated calls add the same goods again.
        ApiRequest.getGoodsList("", new BaseCallBack() {
            @Override
            public void success(Object obj) {
                List<GoodsDetailsInfo> list = (List<GoodsDetailsInfo>) obj;
                guessLikeList.addAll(list);
                guessLikeAdapter.notifyDataSetChanged();
            }

            @Override
            public void failed(int errCode, Object obj) {
            }
        });
    }

    /**
     * Stores the flag only. It is applied when updateEditModeViews next runs.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * op is +1 or -1. For example, count "3" with -1 gives 2, which is sent to the server. Count
     * "1" with -1 gives 0, and nothing happens. With stock "5" and count "5", +1 gives 6, and the
     * stock toast is shown. An empty stock string skips the upper-limit check.
     */
    private void changeGoodsNum(int postion, int op) {
        String goodsid = this.cartList.get(postion).getId();
        int newNum = Integer.parseInt(this.cartList.get(postion).getGoodsnum()) + op;
        String storesnum = cartList.get(postion).getStores_nums();
        if (!TextUtils.isEmpty(storesnum) && newNum > Integer.parseInt(storesnum)) {
            Toast.makeText(getContext(), "商品数量达到库存上限！", Toast.LENGTH_SHORT).show();
        } else if (newNum >= 1) {
            updateCartNum(goodsid, newNum + "");
        }
    }

    /**
     * The reply carries the whole cart under "productlist". cartList is rebuilt from it, each item
     * keeping the selection its old object had. If parsing fails, the list is left unchanged.
     */
    private void updateCartNum(String cartId, String num) {
        OkHttpClientManager.newBuilder("/v1/cart_num").addParam("id", cartId).addParam("num", num).execute(new BaseCallBack() {
            @Override
            public void success(Object object) {
                // Posted before parsing, so listeners hear of the change even if the reply then
                // fails to parse.
                EventBus.getDefault().post(new MessageEvent(5));
                try {
                    JSONArray goodsList = new JSONObject(object.toString()).getJSONArray("productlist");
                    List<GoodsCartInfo> lista = new ArrayList<>();
                    for (int i = 0; i < goodsList.length(); i++) {
                        GoodsCartInfo goodsInfo = GoodsBeanParser.parseGoodsCart((JSONObject) goodsList.get(i));
                        // Matches each new item to an old one by cart id to keep its checkbox
                        // state. An item with no match keeps whatever state the parser gave it.
                        for (GoodsCartInfo old : cartList) if (old.getId().equals(goodsInfo.getId())) goodsInfo.setSelectState(old.isSelectState());
                        lista.add(goodsInfo);
                    }
                    cartList.clear();
                    cartList.addAll(lista);
                    updateTotal();
                    cartAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(int code, Object obj) {
                // The list is not touched on failure, so the row keeps showing its old count.
                Toast.makeText(getContext(), "errer" + code, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sums price times count over selected items. For example, price "12.50" with count "3" adds
     * 37.5, shown as "¥37.50". Select-all is marked only when no
     * item is unselected, which includes an empty cart.
     */
    private void updateTotal() {
        float allPay = 0.00f;
        boolean isAllSelect = true;
        List<GoodsCartInfo> goodslist = cartList;
        for (int i = 0; i < goodslist.size(); i++) {
            if (goodslist.get(i).isSelectState()) {
                // Price and count are parsed from strings on every recalculation. A value that
                // does not parse throws and stops the update.
                float price = Float.parseFloat(goodslist.get(i).getPrice());
                allPay = allPay + price * Integer.parseInt(goodslist.get(i).getGoodsnum());
            } else {
                isAllSelect = false;
            }
        }
        payMoneyText.setText("\u00a5" + String.format("%.2f", allPay));
        if (isAllSelect) {
            selectAllText.setText(R.string.icon_cart_seletallgoods);
        } else {
            selectAllText.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // Row buttons are told apart by view id, and the row is known only from the Integer tag
        // set in bindItem.
        switch (v.getId()) {
            case R.id.iv_addnum: {
                int position = (Integer) v.getTag();
                changeGoodsNum(position, 1);
                break;
            }
            case R.id.iv_decnum: {
                int position = (Integer) v.getTag();
                changeGoodsNum(position, -1);
                break;
            }
            case R.id.tv_deletegoods: {
                showDeleteDialog(v);
                break;
            }
            case R.id.iftv_back: {
                getActivity().finish();
                break;
            }
            case R.id.iftv_home: {
                Intent intent = new Intent();
                intent.setAction("open.home");
                getActivity().sendBroadcast(intent);
                startActivity(new Intent(getContext(), MainActivity.class));
                getActivity().finish();
                break;
            }
            case R.id.iftv_select: {
                int position = (Integer) v.getTag();
                GoodsCartInfo info = cartList.get(position);
                info.setSelectState(!info.isSelectState());
                cartAdapter.notifyDataSetChanged();
                updateTotal();
                break;
            }
            case R.id.iftv_selectall: {
                // A blank select-all text means at least one item is unselected, so a tap selects
                // all. Otherwise the tap clears all. updateTotal then sets the marker again from
                // the result.
                boolean selectAll = selectAllText.getText().equals("");
                List<GoodsCartInfo> goodslist = cartList;
                for (int i = 0; i < goodslist.size(); i++) {
                    goodslist.get(i).setSelectState(selectAll);
                }
                cartAdapter.notifyDataSetChanged();
                updateTotal();
                break;
            }

            case R.id.tv_pay: {
                // Logged-out users are sent to login. Logged-in users need at least one selected
                // item. The cart ids and the goods ids of the selected items go into two lists in
                // the same order, under "idlist" and "goodsList", with "tag" set to 1.
                if (LoginUtils.isLoggedIn()) {
                    List<GoodsCartInfo> goodslist = cartList;
                    boolean ok = false;
                    for (int i = 0; i < goodslist.size(); i++) {
                        if (goodslist.get(i).isSelectState()) {
                            ok = true;
                            break;
                        }
                    }
                    ArrayList<String> idList = new ArrayList<>();
                    ArrayList<String> idList2 = new ArrayList<>();
                    for (int i = 0; i < goodslist.size(); i++) {
                        if (goodslist.get(i).isSelectState()) {
                            idList.add(goodslist.get(i).getId());
                            idList2.add(goodslist.get(i).getGoods_id());
                        }
                    }
                    if (ok) {
                        Intent intent = new Intent(getContext(), AffirmOrderActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("idlist", idList);
                        bundle.putStringArrayList("goodsList", idList2);
                        bundle.putInt("tag", 1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getContext(), "请选择购买的商品", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }

                break;
            }
            case R.id.iftv_cart_edit: {
                // In normal mode the toggle asks the listener to enter edit mode. Otherwise it
                // behaves like the home button: it broadcasts "open.home", opens MainActivity and
                // finishes the host activity.
                if (normalMode) {
                    editModeListener.onEditModeChanged(true);
                } else {
                    Intent intent = new Intent();
                    intent.setAction("open.home");
                    getActivity().sendBroadcast(intent);
                    startActivity(new Intent(getContext(), MainActivity.class));
                    getActivity().finish();
                }
                break;
            }
        }
    }

    private void showDeleteDialog(final View view) {
        deleteDialog = null;
        // The type code 3 passed to SweetAlertDialog is a style constant of that library. A new
        // dialog replaces the reference on each delete tap.
        deleteDialog = new SweetAlertDialog(view.getContext(), 3);
        deleteDialog.setTitleText("您确定要删除购物车?")
                .setContentText("删除后您的商品将从购物车消失!")
                .setConfirmText("点击删除!")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // The position comes from the delete button's tag when the user confirms, not when
                // the dialog opens.
                int position = (Integer) view.getTag();
                deleteCartItem(position, sweetAlertDialog);
                // This check runs right after deleteCartItem returns. The reload triggered by a
                // successful delete also updates visibility through loadCart.
                if (cartList.size() == 0) {
                    updateCartVisibility();
                }
            }
        }).show();
    }


    /**
     * On success the whole cart is fetched again rather than the row being removed locally. A
     * cart-change event is posted, and the confirmation dialog is turned into a success dialog
     * whose button only dismisses it.
     */
    private void deleteCartItem(int postion, final SweetAlertDialog pDialog) {
        String cartId = this.cartList.get(postion).getId();
        OkHttpClientManager.newBuilder("/v1/cart_del").addParam("id", cartId).execute(new BaseCallBack() {
            @Override
            public void success(Object object) {
                //删除成功之后刷新
                loadCart();
                EventBus.getDefault().post(new MessageEvent(5));
                pDialog.setTitleText("删除成功!")
                        .setContentText("商品已经删除成功!")
                        .setConfirmText("确定")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        })
                        .changeAlertType(2);
            }

            @Override
            public void failed(int code, Object obj) {
                // Dismisses the dialog through the deleteDialog field, which is the one shown by
                // showDeleteDialog. The server's message is then shown with the application
                // context.
                deleteDialog.dismissWithAnimation();
                Toast.makeText(AppContext.getContext(), obj.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, a server reload is started and the view is
        // redrawn at once from the current list.
        if (!hidden) {
            loadCart();
            updateTotal();
            cartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Must be set before the edit toggle is tapped in normal mode, since onClick calls the
     * listener without a null check.
     */
    public void setEditModeListener(EditModeListener listener) {
        this.editModeListener = listener;
    }
}
