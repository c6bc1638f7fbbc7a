/*
 * Displays HTML product content in a WebView and tells a BooleanResultListener whether the page is
 * scrolled to its top. Content arrives through onResult, which configures the WebView and loads
 * the string after passing it through Utils.adaptHtmlImages. A touch listener updates the static
 * scrollAtTop flag on each move and forwards it. onHiddenChanged reports that same flag, or its
 * inverse when the fragment becomes visible. Because the flag is static, every instance of this
 * fragment shares it.
 */
package com.soltevel.yuanmeng.fragments;

import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltevel.basiclib.fragments.BaseFragment;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.callback.BooleanResultListener;
import com.soltevel.yuanmeng.callback.StringResultListener;
import com.soltevel.yuanmeng.util.Utils;

public class GoodsPictureDetailsFragment extends BaseFragment implements StringResultListener {

    private WebView webView;
    private BooleanResultListener listener;
    /**
     * Starts true, so a page that has never been dragged counts as being at the top.
     */
    static boolean scrollAtTop = true;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goodsdetails_picture;
    }

    @Override
    protected void initViews(@NonNull View view) {
        webView = (WebView) view.findViewById(R.id.wv);
    }

    @Override
    protected void initEvent() {
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_MOVE updates the flag; down, up and other events fall through to the
                // default branch.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // A scroll offset of 0 or less counts as the top, and any positive offset
                        // clears the flag. For example, after scrolling down 120 px the listener
                        // receives false, and after returning to 0 it receives true.
                        if (v.getScrollY()<=0) {
                            scrollAtTop=true;
                            if(listener!=null)
                                listener.onResult2(scrollAtTop);
                        }else {
                            scrollAtTop=false;
                            if(listener!=null)
                                listener.onResult2(scrollAtTop);
                        }
                        // 判断是否滚动到顶部
                        break;

                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the WebView still handles the
                // drag and scrolls.
                return false;
            }

        });
    }

    @Override
    protected void loadData() {
    }
    @Override
    public void onResult(String result) {
        // TextUtils.isEmpty covers both null and zero-length strings, so in those cases no
        // settings change and nothing is loaded.
        if(!TextUtils.isEmpty(result)){
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setBuiltInZoomControls(false); // 关闭"+""-"按钮
        webView.getSettings().setDisplayZoomControls(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setBlockNetworkImage(false);
        // 5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets http resources load inside the page on Android 5.0 and later, where mixed
            // content is otherwise blocked by default.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Text zoom is a percentage, so 250 draws text at two and a half times its normal size.
        webView.getSettings().setTextZoom(250);
        // The colour value 0 is fully transparent ARGB, so whatever lies behind the WebView shows
        // through.
        webView.setBackgroundColor(0); // 设置背景色
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops loading the resource whose certificate check
                // failed, instead of proceeding.
                handler.cancel(); // 证书无效时不继续加载
            }
        });
        // The HTML is passed as a string and decoded as UTF-8, which matches the default text
        // encoding set above.
        webView.loadDataWithBaseURL("", Utils.adaptHtmlImages(result),
                "text/html", "UTF-8", null);

        }
    }
    @Override
    public void onDestroy() {


        super.onDestroy();
    }
    public void setListener(BooleanResultListener listener) {
        this.listener = listener;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            // While hidden, the current flag is reported as is; on becoming visible the inverse is
            // sent, so with scrollAtTop true the listener gets false. listener is dereferenced
            // without a check, so setListener must come first.
            listener.onResult2(scrollAtTop);
        }else{
            listener.onResult2(!scrollAtTop);
        }

    }


}
