/*
 * Shows a fixed block of HTML text in a single TextView, filled in when the base fragment calls
 * loadData. The view is looked up in initViews, so loadData relies on that hook having run first.
 * Whenever the fragment is shown or hidden, it reports true to the listener supplied through
 * setListener.
 */
package com.soltevel.yuanmeng.fragments;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.soltevel.basiclib.fragments.BaseFragment;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.callback.BooleanResultListener;

public class GoodsDetailsServiceFragment extends BaseFragment {
    private TextView serviceTextView;
    private BooleanResultListener listener;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goodsdetails_service;
    }

    @Override
    protected void initViews(View view) {
        serviceTextView=(TextView) view.findViewById(R.id.tv_service);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void loadData() {
        // Html.fromHtml turns the markup into styled text. Plain newlines and tabs in the string
        // collapse into spaces, so only the HTML tags shape the layout.
        serviceTextView.setText(Html.fromHtml("\n" +
                "\n" +
                "\t服务承诺：</strong>\n" +
                "\n" +
                "商城向您保证所售商品均为正品行货，自营商品开具机打发票或电子发票。凭质保证书及商城发票，可享受全国联保服务（奢侈品、钟表除外；奢侈品、钟表由联系保修，享受法定三包售后服务），与您亲临商场选购的商品享受相同的质量保证。商城还为您提供具有竞争力的商品价格和运费政策，请您放心购买！\n" +
                "\n" +
                "注：因厂家会在没有任何提前通知的情况下更改产品包装、产地或者一些附件，本司不能确保客户收到的货物与商城图片、产地、附件说明完全一致。只能确保为原厂正货！并且保证与当时市场上同样主流新品一致。若本商城没有及时更新，请大家谅解！\n" +
                "</div>\n" +
                "\n" +
                "\n" +
                "\t权利声明：</strong>\n" +
                "\n" +
                "商城上的所有商品信息、客户评价、商品咨询、网友讨论等内容，是商城重要的经营资源，未经许可，禁止非法转载使用。\n" +
                "\t\n" +
                "\n" +
                "\t\t注：</b>本站商品信息均来自于厂商，其真实性、准确性和合法性由信息拥有者（厂商）负责。本站不提供任何保证，并不承担任何法律责任。\n" +
                "\t</p>\n" +
                "</div>"));
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The value sent does not depend on hidden. setListener must have been called before the
        // first visibility change, because listener is used here without a null check.
        listener.onResult2(true);
    }
    public void setListener(BooleanResultListener listener) {
        this.listener = listener;
    }
}
