/*
 * Shows a web page that explains the neighborhood districts inside a WebView, with a back button
 * that closes the screen. onCreate binds the views, loads the page and installs ExplainWebClient.
 * That client sends the apply link to RequestNeighborhoodActivity. After each page load it also
 * runs script that hides the page's own navigation bars.
 */
package com.soltevel.yuanmeng.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

public class NeighborhoodExplainActivity extends BaseActivity {

    @BindView(R.id.iftv_back)
    IconFontTextView iftvBack;
    @BindView(R.id.tv_title)
    IconFontTextView tvTitle;
    @BindView(R.id.home_message_icon)
    IconFontTextView homeMessageIcon;
    @BindView(R.id.wb)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_neighborhood_explain;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields. They are null before this line, so the title, icon and web
        // view calls must come after it.
        ButterKnife.bind(this);

        tvTitle.setText(R.string.neighborhood_title);
        homeMessageIcon.setVisibility(View.GONE);
        webView.loadUrl("http://www.neighborhood-portal.example/district_introduce.html");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Lays the content out in one column as wide as the view.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new ExplainWebClient());
    }

    @OnClick(R.id.iftv_back)
    public void onClick() {
        finish();
    }

    private class ExplainWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A matching link is handled natively: the request screen opens, and returning true
            // stops the WebView from loading that link. Every other link gets the default
            // handling.
            if (url != null && url.contains("/user/apply_for_district")) {
                Intent intent = new Intent(NeighborhoodExplainActivity.this, RequestNeighborhoodActivity.class);
                startActivity(intent);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Script passed as javascript: URLs needs JavaScript turned on; enabling it again here
            // keeps the two loads below working.
            view.getSettings().setJavaScriptEnabled(true);
            // hide the page's navigation bars and body padding
            view.loadUrl("javascript:function hideOther() {document.getElementById" +
                    "('widget_sub_navs').style.display='none';" +
                    "document.getElementById('widget_tabbar').style.display='none';" +
                    "document.getElementsByTagName('body')[0].style.padding='0px';}");
            // This works only after the previous load has defined hideOther, so the two loads must
            // stay in this order.
            view.loadUrl("javascript:hideOther();");
        }
    }
}
