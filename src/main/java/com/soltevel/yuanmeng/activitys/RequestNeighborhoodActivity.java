/*
 * Collects a name, location, contact person and phone number, then submits them with an optional
 * district id through ApiRequest.applyDistrict. onCreate binds the views with ButterKnife, sets
 * the title, hides the message icon and reads the district_id extra. onClick dispatches by view id
 * to back, the clause screen or submit. Submit runs validateInput, which fills the four string
 * fields only when every input is non-empty. The confirm button is then made unclickable until the
 * request's callback answers. On success a dialog appears and closes the screen when tapped; on
 * failure a toast shows the message and the button works again.
 */
package com.soltevel.yuanmeng.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.ClickTextView;

/**
 * 申请进驻
 *
 */
public class RequestNeighborhoodActivity extends BaseActivity {


    /**
     * These fields are package-private so the generated binder can assign them; they are null
     * until ButterKnife.bind in onCreate.
     */
    @BindView(R.id.iftv_back)
    IconFontTextView iftvBack;
    @BindView(R.id.tv_title)
    IconFontTextView tvTitle;
    @BindView(R.id.home_message_icon)
    IconFontTextView homeMessageIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_contacts)
    TextView tvContacts;
    @BindView(R.id.et_contacts)
    EditText etContacts;
    @BindView(R.id.tv_phone_code)
    TextView tvPhoneCode;
    @BindView(R.id.et_phone_code)
    EditText etPhoneCode;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv_clause)
    TextView tvClause;
    @BindView(R.id.tv_sure)
    ClickTextView tvSure;
    /**
     * Set only by validateInput on success, then read by the applyDistrict call in onClick.
     */
    private String name;
    private String address;
    private String contacts;
    private String phoneCode;
    /**
     * Starts as an empty string, so the request gets "" rather than null when no usable
     * district_id extra was passed.
     */
    private String districtId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_request_neighborhood;
    }

    /**
     * initViews, initEvent and loadData are left empty; all setup happens in onCreate after
     * binding.
     */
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
        // Binding has to come before the next two lines, which dereference bound fields. It looks
        // the views up in whatever content is set at this point, so it follows super.onCreate.
        ButterKnife.bind(this);
        tvTitle.setText(R.string.request_into);
        homeMessageIcon.setVisibility(View.GONE);

        // Both checks guard the assignment. An absent extra, or one present with a null value,
        // leaves districtId as "".
        if (getIntent().hasExtra("district_id")) {
            if (getIntent().getStringExtra("district_id") != null) {
                districtId = getIntent().getStringExtra("district_id");
            }
        }

    }

    /**
     * Lets the anonymous callback below get the activity, where a plain this would be the
     * callback.
     */
    public Activity getActivity() {
        return this;
    }

    @OnClick({R.id.iftv_back, R.id.tv_clause, R.id.tv_sure})
    public void onClick(View view) {
        // The ids here must match the @OnClick list and the listeners set by the binder.
        switch (view.getId()) {
            case R.id.iftv_back:
                finish();
                break;
            case R.id.tv_clause:
                Intent intent = new Intent(this, ClauseActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_sure:
                // On false, validateInput has already shown a toast for the first empty field, and
                // no request is made.
                if (validateInput()) {
                    // Blocks repeat submissions while the request is in flight. Both callback
                    // paths below set clickability again.
                    tvSure.setClickable(false);
                    ApiRequest.applyDistrict(name, address, contacts, phoneCode, districtId, new BaseCallBack() {
                        @Override
                        public void success(Object obj) {
                            // If building or showing the dialog throws, the catch leaves the
                            // button unclickable.
                            try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(RequestNeighborhoodActivity.this);
                                builder.setTitle("提示");
                                builder.setMessage("申请成功,请与客服联系");
                                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The screen closes only when the user taps the dialog's
                                        // button, not as soon as the request succeeds.
                                        RequestNeighborhoodActivity.this.finish();
                                    }
                                });
                                builder.create().show();
                                tvSure.setClickable(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                                tvSure.setClickable(false);
                            }

                        }

                        @Override
                        public void failed(int code, Object msg) {
                            // String concatenation turns a null msg into the text "null" instead
                            // of throwing.
                            Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
                            tvSure.setClickable(true);
                        }
                    });
                }

                break;
        }
    }

    /**
     * Checks the fields in a fixed order (name, address, contact, phone) and stops at the first
     * empty one. The check is on length only, so a single space passes. For example, name "A" with
     * an empty address shows the address toast, returns false, and leaves the string fields as the
     * last successful call set them.
     */
    public boolean validateInput() {
        boolean flag = false;
        if (etName.getText().length() == 0) {
            Toast.makeText(this, "请输入专区名称", Toast.LENGTH_SHORT).show();
        } else if (etAddress.getText().length() == 0) {
            Toast.makeText(this, "请输入具体的位置信息", Toast.LENGTH_SHORT).show();
        } else if (etContacts.getText().length() == 0) {
            Toast.makeText(this, "请输入联系人", Toast.LENGTH_SHORT).show();
        } else if (etPhoneCode.getText().length() == 0) {
            Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
        } else {
            name = etName.getText().toString();
            address = etAddress.getText().toString();
            contacts = etContacts.getText().toString();
            phoneCode = etPhoneCode.getText().toString();
            flag = true;
        }
        // flag becomes true only in the final branch, after all four values are copied.
        return flag;
    }
}
