/*
 * End-to-end tests of paying for orders and of the after-sale flows against the backend, all as
 * the logged-in demo user. Static helpers create, pay and look up orders through the API (order,
 * paidOrder, orderState). Others find an order's row in a list screen by polling its adapter (row,
 * rowOfAll), follow the app to the screen it started (next), and drive pay screens (pickPayType,
 * typePassword, awaitToast). launch, picture and picked prepare the upload flows. Orders pile up
 * in one backend across tests, which is why rowOfAll pages through the list.
 */
package com.soltevel.yuanmeng.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.activitys.user.UserSettingActivity;
import com.soltevel.yuanmeng.TestBackend;
import com.soltevel.yuanmeng.TestUser;
import com.soltevel.yuanmeng.api.AreaDb;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.bean.OrderInfo;
import com.soltevel.yuanmeng.bean.PayTypeInfo;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static com.soltevel.yuanmeng.TestUser.balance;
import static com.soltevel.yuanmeng.TestUser.reply;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * Every test starts logged in with the recorded toasts cleared, so awaitToast only matches
     * toasts shown in this test.
     */
    @Before
    public void login() {
        TestBackend.login();
        ShadowToast.reset();
    }

    /** Buys one of product pid now, to the demo user's address 1; the order id. */
    static String order(String pid) {
        // Adds one unit of pid to the cart, then submits the goods cart to address 1; the submit's
        // data is the new order id. Neither reply is checked, so a failure comes back as a
        // "failed: " string and only shows up later.
        reply("/v1/goods_add", "id", pid, "num", 1);
        return reply("/v1/order_submit", "address_id", "1", "cart_type", "goods");
    }

    static String paidOrder(String pid) throws Exception {
        String id = order(pid);
        // dopay with payment_id 4 returns senddata. Its order_no and total_fee are passed to
        // pay_balance together with the seeded pay password, so the order is paid from balance.
        JSONObject send = new JSONObject(reply("/v1/dopay", "order_id", id, "payment_id", "4")).getJSONObject("senddata");
        reply("/v1/pay_balance", "order_no", send.getString("order_no"), "total_fee", send.getString("total_fee"), "pay_password", "123456");
        return id;
    }

    static JSONObject orderState(String id) throws Exception {
        // Only page 1 of all orders is searched, so an order that is not on it ends in the
        // AssertionError.
        JSONArray all = new JSONObject(reply("/v1/order", "status", "all", "page", "1")).getJSONArray("order");
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getString("id").equals(id)) return all.getJSONObject(i);
        throw new AssertionError("no order " + id);
    }

    /** The row an order list screen shows for order id, once loaded. */
    static View row(Activity screen, int listId, String id) {
        ListView list = screen.findViewById(listId);
        // A one-element array lets the lambda store the row it finds.
        View[] found = new View[1];
        TestBackend.await(() -> {
            ListAdapter a = list.getAdapter();
            // A null adapter means the list has not loaded yet and counts as not found. A matched
            // row is freshly bound with getView(i, null, list) and does not belong to the list's
            // children.
            for (int i = 0; a != null && i < a.getCount(); i++)
                if (((OrderInfo) a.getItem(i)).getId().equals(id)) found[0] = a.getView(i, null, list);
            return found[0] != null;
        });
        return found[0];
    }

    /** The row for order id in the all-orders list, dragging the list to its end, as a user does for the next page, while it is not there. */
    static View rowOfAll(MyOrderActivity orders, String id) {
        ListView list = orders.findViewById(R.id.lv_waitpay);
        // dragged remembers the adapter count at the last drag, so the list is dragged once per
        // newly loaded page instead of on every poll.
        int[] dragged = {0};
        TestBackend.await(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) if (((OrderInfo) list.getAdapter().getItem(i)).getId().equals(id)) return true;
            // A drag happens only when rows have arrived since the last drag and the list has laid
            // them out, because the scroll checks below read child positions.
            if (list.getAdapter().getCount() > dragged[0] && list.getChildCount() > 0 && !list.isLayoutRequested()) { // the rows are laid out
                dragged[0] = list.getAdapter().getCount();
                long t = SystemClock.uptimeMillis();
                // The drag starts at the bottom edge, mid-width. For a 1000 px list it starts at y
                // 999 and moves up 250 px every 100 ms, giving 749, 499 and so on. It keeps going
                // until the last row is visible with its bottom inside the padding, up to 200
                // moves. The up event is sent at the last position.
                float x = list.getWidth() / 2f, y = list.getHeight() - 1;
                list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                int moves = 0;
                while (moves < 200 && (list.getLastVisiblePosition() < list.getAdapter().getCount() - 1
                        || list.getChildAt(list.getChildCount() - 1).getBottom() > list.getHeight() - list.getPaddingBottom()))
                    list.dispatchTouchEvent(MotionEvent.obtain(t, t + ++moves * 100, MotionEvent.ACTION_MOVE, x, y - moves * list.getHeight() / 4f, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + moves * 100 + 1000, MotionEvent.ACTION_UP, x, y - moves * list.getHeight() / 4f, 0));
            }
            return false;
        });
        // Once the order is in the adapter, row returns its freshly bound view.
        return row(orders, R.id.lv_waitpay, id);
    }

    /** The screen the app started last (from an activity or, with NEW_TASK, from a context), once started. */
    static <T extends Activity> T next(Class<T> type) {
        // Started activities are read from the application, so a start from any activity or
        // context shows up here. getNextStartedActivity also removes the entry, so the next call
        // sees a later start.
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The test fails if the app went to a different screen than expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the pay type with the given id in a pay screen's list, once listed. */
    static void pickPayType(ListView types, String id) {
        // Every listed type whose id string equals id is clicked through performItemClick with a
        // bound view, as a tap would be.
        TestBackend.await(() -> types.getAdapter().getCount() > 0);
        for (int i = 0; i < types.getAdapter().getCount(); i++)
            if (((PayTypeInfo.PaytypelistBean) types.getAdapter().getItem(i)).getId().equals(id))
                types.performItemClick(types.getAdapter().getView(i, null, types), i, i);
    }

    /** Types a pay password into the dialog the pay screen shows. */
    static void typePassword(String password) {
        // The test waits until a dialog is both recorded and showing, because the pay dialog may
        // only appear after a reply.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TestUser.typePayPassword(password);
    }

    static void awaitToast(String text) {
        // Only the newest toast is compared. An earlier toast with this text stops counting once a
        // later one is shown.
        TestBackend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private HuaBiPayActivity openHuabiPay(String id) {
        // The huabi pay screen is reached as a user reaches it: by tapping the order's confirm
        // control in the unpaid list.
        WaitPayActivity unpaid = Robolectric.buildActivity(WaitPayActivity.class).setup().get();
        row(unpaid, R.id.lv_waitpay, id).findViewById(R.id.tv_affirmorder).performClick();
        HuaBiPayActivity pay = next(HuaBiPayActivity.class);
        ((EditText) pay.findViewById(R.id.et_huabi_account)).setText("13800138000");
        return pay;
    }

    @Test
    public void huabiOrderTakesItsHuabiPartThenTheRestByBalance() throws Exception {
        // The assertions pin product 701's order down as type 4 with a huabi part of 10.00. The
        // rest is paid below by balance: afterwards the balance must equal before minus
        // otherpay_amount, so the huabi part never touches it.
        String id = order("701");
        JSONObject o = orderState(id);
        assertEquals("4", o.getString("type"));
        assertEquals("10.00", o.getString("huabipay_amount"));
        BigDecimal before = balance();
        HuaBiPayActivity pay = openHuabiPay(id);
        pickPayType(pay.findViewById(R.id.lv_pay_type), "4");
        pay.findViewById(R.id.btn_submit).performClick();
        typePassword("123456");
        next(PaySuccessActivity.class);
        assertEquals("1", orderState(id).getString("pay_status"));
        assertEquals(before.subtract(new BigDecimal(o.getString("otherpay_amount"))), balance());
        // Paying the huabi part again once the order is paid must be refused.
        assertTrue(reply("/v1/huabipay", "order_id", id, "huabi_account", "13800138000").startsWith("failed: "));
    }

    @Test
    public void orderPaidWhollyInHuabiEndsPaidWithoutAPayType() throws Exception {
        String id = order("801");
        // An otherpay_amount of 0.00 means huabi covers the whole order. Submit then leads
        // straight to the success screen with no pay type or password, and the balance is
        // unchanged.
        assertEquals("0.00", orderState(id).getString("otherpay_amount"));
        BigDecimal before = balance();
        HuaBiPayActivity pay = openHuabiPay(id);
        pay.findViewById(R.id.btn_submit).performClick();
        next(PaySuccessActivity.class);
        assertEquals("1", orderState(id).getString("pay_status"));
        assertEquals(before, balance());
    }

    private OnlinePayActivity openOnlinePay(String id) {
        WaitPayActivity unpaid = Robolectric.buildActivity(WaitPayActivity.class).setup().get();
        row(unpaid, R.id.lv_waitpay, id).findViewById(R.id.tv_affirmorder).performClick();
        return next(OnlinePayActivity.class);
    }

    @Test
    public void silverPayTakesTheRightPayPasswordAndRefusesAWrongOne() throws Exception {
        String id = order("201");
        OnlinePayActivity pay = openOnlinePay(id);
        // Pay type 33 asks for the pay password. The wrong one gets an error toast and leaves
        // pay_status 0, and the test picks the type again to bring up a fresh dialog.
        pickPayType(pay.findViewById(R.id.lv_type), "33");
        typePassword("654321");
        awaitToast("支付密码错误");
        assertEquals("0", orderState(id).getString("pay_status"));
        pickPayType(pay.findViewById(R.id.lv_type), "33");
        typePassword("123456");
        next(PaySuccessActivity.class);
        assertEquals("1", orderState(id).getString("pay_status"));
    }

    @Test
    public void thirdPartyPayTypesLeaveTheOrderUnpaid() throws Exception {
        String id = order("301");
        OnlinePayActivity pay = openOnlinePay(id);
        // Type 21 is only checked to show a dialog, 16 to end in a failure toast, and 7 to reach
        // the WeChat SDK. None of them may start another screen or pay the order.
        pickPayType(pay.findViewById(R.id.lv_type), "21");
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null);
        pickPayType(pay.findViewById(R.id.lv_type), "16");
        awaitToast("支付失败");
        // the served WeChat SDK loads and refuses: no WeChat app is installed here
        pickPayType(pay.findViewById(R.id.lv_type), "7");
        TestBackend.await(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("0", orderState(id).getString("pay_status"));
    }

    @Test
    public void deliveredOrderShowsItsParcelAndExpressSteps() throws Exception {
        // paidOrder gives an order paid from balance, which the test then expects to find in the
        // unreceived list.
        String id = paidOrder("102");
        WaitReceviceActivity unreceived = Robolectric.buildActivity(WaitReceviceActivity.class).setup().get();
        // In this list the control with id tv_cancelorder leads to the parcel screen.
        row(unreceived, R.id.lv_waitpay, id).findViewById(R.id.tv_cancelorder).performClick();
        PackageMessageActivity parcels = next(PackageMessageActivity.class);
        ListView list = parcels.findViewById(R.id.lv_package_info);
        TestBackend.await(() -> list.getAdapter().getCount() == 1);
        View parcel = list.getAdapter().getView(0, null, list);
        parcel.findViewById(R.id.show_delivery).performClick();
        ListView steps = parcel.findViewById(R.id.lv_package_delivery);
        TestBackend.await(() -> steps.getAdapter() != null);
        // The order has exactly two express steps. The text at index 1 is the one the test names
        // first.
        assertEquals(2, steps.getAdapter().getCount());
        String first = ((TextView) steps.getAdapter().getView(1, null, steps).findViewById(R.id.tv_context)).getText().toString();
        assertEquals("商家已发货", first);
    }

    @Test
    public void refundOfAPaidOrderIsAskedOnceAndShowsItsProgress() {
        Activity shipping = Robolectric.buildActivity(com.soltevel.yuanmeng.activitys.order.WaitShippingActivity.class).setup().get();
        // Order 1 is expected in the awaiting-shipping list with a refund amount of 67.00.
        row(shipping, R.id.lv_wait_shipping, "1").findViewById(R.id.tv_cancelorder).performClick();
        RefundApplyActivity refund = next(RefundApplyActivity.class);
        assertEquals("￥67.00", ((TextView) refund.findViewById(R.id.tv_refund_order_money)).getText().toString());
        refund.findViewById(R.id.tv_commit).performClick();
        awaitToast("申请退款成功，请等待客服审核");

        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        View row = rowOfAll(orders, "1"); // the oldest order: on a later page when other tests have made orders
        assertEquals("已申请退款", ((TextView) row.findViewById(R.id.tv_order_type)).getText().toString());
        row.findViewById(R.id.tv_deleteorder).performClick();
        // Deleting an order whose refund is pending brings up a SweetAlertDialog, whose content
        // text is checked, instead of deleting the order.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof cn.pedant.SweetAlert.SweetAlertDialog);
        View content = ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text);
        assertEquals("客服正在处理退款申请，请您耐心等待", ((TextView) content).getText().toString());
        // A second refund application for order 1 must be refused.
        assertTrue(reply("/v1/refund_apply_info", "order_id", "1").startsWith("failed: "));
    }

    /** A picture file as the photo picker hands it back, and the picker's result for it. */
    static Intent picked(File picture) {
        // The picker's result carries file paths as an ArrayList under EXTRA_SELECTED_IMAGES, here
        // a list of one.
        return new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", new ArrayList<>(Collections.singletonList(picture.getPath())));
    }

    /** Starts the app as its launcher does: the welcome screen's bootstrap sets the upload URL and loads the area pickers' data. */
    static void launch() {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(WelcomeActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // Waits until the upload URL points at the backend and provinces are loaded, both done by
        // the welcome start. The screens welcome started are then cleared so a later next() does
        // not pick them up.
        TestBackend.await(() -> ApiUrls.UPYUN_API_URL.startsWith(System.getProperty("yuanmeng.host")) && !AreaDb.getInstance().provinces.isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    static File picture(String name, String content) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the picker saves under the SD card
        // createTempFile adds random characters to the name, so repeated calls never collide. The
        // content is plain text, compared only as bytes.
        File f = File.createTempFile(name, ".jpg");
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** The first goods row of order id in the after-sale screen (在线退换货). */
    static RecyclerView.ViewHolder afterSaleItem(String id) {
        AftermarketActivity market = Robolectric.buildActivity(AftermarketActivity.class).setup().get();
        RecyclerView items = row(market, R.id.lv_after_market, id).findViewById(R.id.lv_goods);
        // The goods list inside the order row is not laid out, so the first item's holder, with
        // view type 0, is created and bound by hand.
        RecyclerView.ViewHolder item = items.getAdapter().createViewHolder(items, 0);
        items.getAdapter().bindViewHolder(item, 0);
        return item;
    }

    @Test
    public void afterSaleRequestUploadsItsProofAndMarksTheItemPending() throws Exception {
        launch();
        String id = paidOrder("601");
        afterSaleItem(id).itemView.findViewById(R.id.tv_affirmorder).performClick();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ApplyAfterSaleServiceActivity apply = next(ApplyAfterSaleServiceActivity.class);
        ((RadioButton) apply.findViewById(R.id.rb_2)).setChecked(true);
        ((EditText) apply.findViewById(R.id.et_describe)).setText("鞋底开胶");
        File proof = picture("proof", "proof image");
        apply.findViewById(R.id.tv_select_img).performClick();
        // The picker's request is answered through its own intent, as if the proof file had been
        // chosen.
        shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked(proof));
        apply.findViewById(R.id.tv_nextpage).performClick();

        ApplyAfterSaleServiceNextActivity next = next(ApplyAfterSaleServiceNextActivity.class);
        ((EditText) next.findViewById(R.id.et_name)).setText("张三");
        ((EditText) next.findViewById(R.id.et_call)).setText("13800138000");
        ((EditText) next.findViewById(R.id.et_detail_addr)).setText("科技园一路1号");
        next.findViewById(R.id.tv_affirm).performClick();
        awaitToast("申请成功！");

        // The control that started the request now shows the pending label for the same goods
        // item.
        assertEquals("待处理", ((TextView) afterSaleItem(id).itemView.findViewById(R.id.tv_affirmorder)).getText().toString());
    }

    @Test
    public void uploadedAvatarIsServedAsTheUsersAvatar() throws Exception {
        launch();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        // nanoTime makes the content differ from any earlier upload, so matching served bytes can
        // only come from this upload.
        File avatar = picture("avatar", "new avatar " + System.nanoTime());
        settings.findViewById(R.id.edit_headimg).performClick();
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked(avatar));
        awaitToast("头像更改成功！");

        String url = new JSONObject(reply("/v1/userinfo")).getJSONObject("userinfo").getString("avatar");
        // The avatar URL from userinfo is fetched with a separate OkHttpClient, and the bytes must
        // equal the uploaded file.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(avatar.toPath()), served);
    }

    @Test
    public void complaintIsRefusedEmptyAndAcknowledgedWhenWritten() {
        ServiceCenterActivity centre = Robolectric.buildActivity(ServiceCenterActivity.class).setup().get();
        centre.findViewById(R.id.onlinecomplain).performClick();
        OnlineComplaintActivity complaint = next(OnlineComplaintActivity.class);
        // An empty complaint is refused with a toast. Once text is entered the complaint is
        // accepted and the screen finishes.
        complaint.findViewById(R.id.tv_commit).performClick();
        awaitToast("投诉内容不能为空");
        ((EditText) complaint.findViewById(R.id.et_content)).setText("快递员态度差");
        complaint.findViewById(R.id.tv_commit).performClick();
        awaitToast("投诉成功！");
        assertTrue(complaint.isFinishing());
    }

    @Test
    public void refusingTheCallPermissionLeavesTheAfterSaleEntryReachable() {
        ServiceCenterActivity centre = Robolectric.buildActivity(ServiceCenterActivity.class).setup().get();
        // The service centre requests a permission when it starts, and the test answers that
        // request with a denial.
        ShadowActivity.PermissionsRequest asked = shadowOf(centre).getLastRequestedPermission();
        centre.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(centre.isFinishing());
        centre.findViewById(R.id.onlinereplacement).performClick();
        next(AftermarketActivity.class);
    }
}
