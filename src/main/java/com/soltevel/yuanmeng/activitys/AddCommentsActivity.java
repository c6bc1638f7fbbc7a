/*
 * Collects a star rating and a text review for one ordered item, shows the item's picture, and
 * posts the review to the server. loadData reads the item from the intent's "item" extra, and
 * submitComment later uses its id, so the item must be loaded before a submit. On success two
 * EventBus events go out and the screen closes; a failed post leaves it open.
 */
package com.soltevel.yuanmeng.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.bean.MessageEvent;
import com.soltevel.yuanmeng.bean.OrderInfo;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import io.techery.properratingbar.ProperRatingBar;

import org.greenrobot.eventbus.EventBus;

public class AddCommentsActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private IconFontTextView submitIcon;
    private View backButton;
    private ProperRatingBar ratingBar;
    private ImageView productImage;
    private EditText contentEdit;
    private View anonymityView;

    private boolean isAnonymous = false;
    private OrderInfo.ImglistBean orderItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_new_comments;
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.title_tv);
        titleText.setText("评价");

        submitIcon = (IconFontTextView) findViewById(R.id.rightBt);
        submitIcon.setTextColor(getResources().getColor(R.color.colorLightRed));
        submitIcon.setTextSize(13);
        submitIcon.setText("提交");

        backButton = findViewById(R.id.backBt);

        ratingBar = (ProperRatingBar) findViewById(R.id.rating_bar);
        productImage = (ImageView) findViewById(R.id.iv_product);
        contentEdit = (EditText) findViewById(R.id.et_content);
        anonymityView = findViewById(R.id.iftv_comments_isanonymity);
    }

    @Override
    protected void initEvent() {
        backButton.setOnClickListener(this);
        submitIcon.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Requires the launching intent to carry a parcelable "item"; without any extras this line
        // throws.
        orderItem = getIntent().getExtras().getParcelable("item");
        Glide.with(this).load(orderItem.getImg()).dontAnimate().into(productImage);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBt:
                finish();
                break;

            case R.id.rightBt:
                submitComment();
                break;
        }

    }

    private void submitComment() {
        String comment = contentEdit.getText().toString();
        // An empty text is replaced by a fixed default review, so a comment is always sent.
        if (TextUtils.isEmpty(comment)) {
            comment = "默认好评！";
        }

        String id = orderItem.getId();
        int rating = ratingBar.getRating();
        // A rating of 0 is sent as 5, so 0 never reaches the server; a rating of 4 is sent as "4".
        if (rating == 0) rating = 5;
        ApiRequest.postReview(id, rating + "", comment, new BaseCallBack() {
            @Override
            public void success(Object data) {
                Toast.makeText(getApplicationContext(), "提交成功！", Toast.LENGTH_SHORT).show();
                // Posts event codes 5 and 8 on the default EventBus before closing, for any
                // subscribers.
                EventBus.getDefault().post(new MessageEvent(5));
                EventBus.getDefault().post(new MessageEvent(8));
                finish();
            }

            // A failure shows nothing and keeps the typed text and rating.
            @Override
            public void failed(int resId, Object error) {

            }
        });
    }
}
