/*
 * Message center screen. It finishes when no user is logged in; otherwise it finds the title, back
 * icon, two entry rows and the preview text views, and requests the default config, posting a
 * MessageEvent with tag 5 on success. loadData fetches unread system messages and shows the first
 * one's time and content in the preview. The back icon finishes the screen, and the service and
 * system rows each open their own message screen.
 */
package com.soltevel.yuanmeng.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.bean.MessageBean;
import com.soltevel.yuanmeng.bean.MessageEvent;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.util.LoginUtils;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的消息界面
 */
public class MyMessageActivity extends BaseActivity implements View.OnClickListener{

    private TextView titleView;
    private IconFontTextView homeMessageIcon;
    private IconFontTextView backIcon;
    private View serviceEntry;
    private View systemEntry;


    private TextView timeView;
    private TextView contentView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void initViews() {

        //登录判断
        if (!LoginUtils.isLoggedIn()) {
            // finish only schedules closing, so the view lookups below still run.
            finish();
        }

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("我的消息");
        homeMessageIcon = (IconFontTextView) findViewById(R.id.home_message_icon);
        homeMessageIcon.setVisibility(View.INVISIBLE);
        backIcon = (IconFontTextView) findViewById(R.id.iconfont_back);
        serviceEntry = findViewById(R.id.message_service);
        systemEntry = findViewById(R.id.message_system);
        timeView = (TextView) findViewById(R.id.tv_time);
        contentView = (TextView) findViewById(R.id.tv_message);

        refreshMessageBadge();
    }

    @Override
    protected void initEvent() {
        backIcon.setOnClickListener(this);
        serviceEntry.setOnClickListener(this);
        systemEntry.setOnClickListener(this);
    }

    /**
     * 刷新角标数量
     */
    private void refreshMessageBadge() {
        // The config result itself is not read; only a successful reply leads to the event being
        // posted.
        ApiRequest.getDefaultConfig(new BaseCallBack() {
            @Override
            public void success(Object o) {
                // Subscribers on the default EventBus receive tag 5; a failure posts nothing.
                EventBus.getDefault().post(new MessageEvent(5));
            }

            @Override
            public void failed(int errorType, Object msg) {

            }
        });

    }

    @Override
    protected void loadData() {

        String adPlace = "system";
        // Arguments are page "1", place "system" and status "unread", so only the first page of
        // unread system messages is considered.
        ApiRequest.getMessages("1", adPlace, "unread", new BaseCallBack() {
            @Override
            public void success(Object o) {
                // The callback delivers a plain Object, cast unchecked to a message list.
                List<MessageBean> messageBeen = (List<MessageBean>) o;
                // An empty list leaves the preview views as the layout set them, and a failure is
                // silent as well.
                if (messageBeen.size() != 0) {
                    MessageBean messageBean = messageBeen.get(0);
                    timeView.setText(messageBean.getTime());
                    contentView.setText(messageBean.getContent());
                }
            }

            @Override
            public void failed(int errorType, Object msg) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iconfont_back:
                finish();
                break;
            case R.id.message_service:
                // Each row opens a separate activity without finishing this one, so going back
                // returns here.
                startActivity(new Intent(this, CustomServiceMessageActivity.class));
                break;
            case R.id.message_system:
                startActivity(new Intent(this, SystemMessageActivity.class));
                break;
        }
    }
}
