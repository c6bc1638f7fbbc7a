/*
 * Shows the app's version on an about screen and checks the server for a newer release. initViews
 * looks up the views and at once asks the /v1/bootstrap endpoint, sending the current version,
 * whether to show the red update dot. A tap on the update row repeats the same request and hands
 * the reply to DialogHelper.checkUpdate. When that reports no update, the dot is hidden and a
 * plain notice dialog opens. The back button closes the screen, and the home button broadcasts an
 * action before opening MainActivity.
 */
package com.soltevel.yuanmeng.activitys;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.c.device.AppContext;
import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api2.OkHttpClientManager;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.util.DialogHelper;
import com.soltevel.yuanmeng.views.widgets.AddressAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutAppActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private View backButton;
    private View homeButton;
    private View updateView;
    private View updateDot;
    private TextView versionText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_about;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText("关于");
        backButton = findViewById(R.id.backBt);
        homeButton = findViewById(R.id.rightBt);
        updateView = findViewById(R.id.update);
        updateDot = findViewById(R.id.iftv_update_pot);
        versionText = (TextView) findViewById(R.id.tv_version);

        // Runs only after updateDot has been found, because the reply handler changes that view's
        // visibility.
        checkUpdateDot();
    }

    @Override
    protected void initEvent() {
        // These listeners use the views found in initViews, so that method must run first.
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        updateView.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        try {
            // getPackageInfo can throw when the package is not found; the catch below then leaves
            // versionText as it was.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            String appVersion = info.versionName;
            // A version name of 1.2 is shown as "V 1.2"; a null or empty name clears the text.
            if (appVersion != null && appVersion.length() > 0) {
                versionText.setText("V " + appVersion);
            } else {
                versionText.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBt:
                finish();
                break;

            case R.id.rightBt: {
                Intent intent = new Intent();
                // Broadcasts the "open.home" action to any registered receiver, then opens
                // MainActivity and closes this screen.
                intent.setAction("open.home");
                sendBroadcast(intent);
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
            break;

            case R.id.update:
                showUpdateDialog();
                break;
        }
    }

    private void checkUpdateDot() {
        OkHttpClientManager.newBuilder("/v1/bootstrap")
                .addParam("version", AppContext.getVersion())
                .execute(new BaseCallBack() {
                    @Override
                    public void success(Object data) {
                        JSONObject object = null;
                        try {
                            // isNull is true when versiondata is absent or JSON null, and either
                            // case hides the dot. A reply that is not a JSON object throws and
                            // leaves the dot as it was.
                            object = new JSONObject(data.toString());
                            if (!object.isNull("versiondata")) {
                                updateDot.setVisibility(View.VISIBLE);
                            } else {
                                updateDot.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed request leaves the dot as it was and shows nothing.
                    @Override
                    public void failed(int resId, Object error) {

                    }
                });
    }

    private void showUpdateDialog() {
        OkHttpClientManager.newBuilder("/v1/bootstrap")
                .addParam("version", AppContext.getVersion())
                .execute(new BaseCallBack() {
                    @Override
                    public void success(@NonNull Object data) {
                        // The dot is hidden and the view_update layout is shown in a one-button
                        // dialog only when checkUpdate returns false.
                        boolean hasUpdate = DialogHelper.checkUpdate(AboutAppActivity.this, data.toString());
                        if (!hasUpdate) {
                            updateDot.setVisibility(View.GONE);
                            View updateView = LayoutInflater.from(AboutAppActivity.this).inflate(R.layout.view_update, null);
                            new AddressAlertDialog(AboutAppActivity.this).builder()
                                    .setView(updateView)
                                    .setPositiveButton("确定", null)
                                    .show();
                        }
                    }

                    @Override
                    public void failed(int resId, @NonNull Object error) {

                    }
                });
    }
}
