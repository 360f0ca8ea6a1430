/*
 * Tests the order list, order detail, car payment, refund and complaint screens. The orders come
 * from the backend after a real inquiry, a bidding timeout and a lock. Most tests log in under
 * their own phone, act on the screens, and then check both the toasts and the OrderApi records.
 * withRoute replaces one backend route for the length of a block to simulate failed, refused or
 * unparsable replies.
 */
package com.privinor.client.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privinor.client.R;
import com.privinor.client.activity.mine.MineCarActivity;
import com.privinor.client.activity.mine.MineCarDetailActivity;
import com.privinor.client.activity.mine.MineCarPayActivity;
import com.privinor.client.activity.mine.MineComplaintActivity;
import com.privinor.client.activity.mine.MineRefundActivity;
import com.privinor.client.view.CarImgDetailActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import backend.Backend;
import backend.OrderApi;

/** D6 my car orders and detail, D7 pay the car price, D8 refund and complaint. */
public class MineOrdersTest extends OrdersBase {

    /**
     * Sets the phone and token that the OrdersBase helpers send.
     */
    private void user(String phone) {
        this.phone = phone;
        token = login(phone);
    }

    /** Eleven locked orders of spec 3011, a page and one more; returns their order ids. */
    private long[] elevenLockedOrders() throws Exception {
        // Eleven is one more than a page of ten rows, so paging must fetch a second page holding a
        // single order.
        long[] reqIds = new long[11];
        for (int i = 0; i < reqIds.length; i++) reqIds[i] = newInquiry(3011);
        // One clock advance after all inquiries ends every bidding together, instead of advancing
        // 31 minutes per inquiry through inquiry().
        backend.advance(31 * 60000L);
        long[] ids = new long[11];
        // Each inquiry is locked on the best bid from the report the app would load.
        for (int i = 0; i < ids.length; i++) ids[i] = lock(report(reqIds[i], 3011));
        return ids;
    }

    @Test
    public void ordersArePagedAndOpenTheirDetailPictureAndAdviser() throws Exception {
        user("13800006201");
        long[] ids = elevenLockedOrders();
        long last = ids[10];
        MineCarActivity a = start(MineCarActivity.class);
        ListView lv = (ListView) a.findViewById(R.id.abListView);
        // The adapter count includes header and footer views, so both are subtracted to count
        // order rows only.
        int headers = lv.getHeaderViewsCount();
        waitFor(() -> lv.getAdapter().getCount() - headers - lv.getFooterViewsCount() == 10);
        a.onLoadMore();
        waitFor(() -> lv.getAdapter().getCount() - headers - lv.getFooterViewsCount() == 11);
        // A third load finds nothing beyond order eleven and reports that there is no more data in
        // a toast.
        a.onLoadMore();
        waitFor(() -> "已无更多数据".equals(lastToast()));

        // The first order row sits right after the headers. It holds the last order made, so the
        // list runs newest first.
        View row = lv.getAdapter().getView(headers, null, lv);
        assertTrue(texts(row).containsAll(List.of(String.valueOf(last), "成交裸车价： 15.73万", "购车顾问： 赵敏")));
        // Tapping the car info area starts the detail screen with the order id as a long extra.
        row.findViewById(R.id.llayout_car_info).performClick();
        Intent it = nextStarted();
        assertEquals(last, it.getLongExtra("ORDER_ID", 0));

        MineCarDetailActivity d = start(MineCarDetailActivity.class, it);
        OrderApi.Order o = orders().orders.get(last);
        waitFor(() -> text(d, R.id.order_id_tv).equals("订单ID：" + last));
        // The order is locked on dealer 14's bid, so the detail names that dealer and its adviser.
        assertEquals(backend.find("dealers", 14).getString("name"), text(d, R.id.car_place));
        assertEquals("赵敏", text(d, R.id.counselor_name));
        assertEquals("15.73 万", text(d, R.id.deal_price));
        assertEquals("新车贷款", text(d, R.id.buy_mode));
        // The expected submit time is formatted from the backend record's createTime in the JVM's
        // default time zone.
        assertEquals("提交时间： " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(o.createTime)), text(d, R.id.order_time));
        click(d, R.id.counselor_tel);
        // The adviser call button dials through a tel: URI.
        assertEquals("tel:13810010004", nextStarted().getDataString());
        click(d, R.id.order_info_btn);
        Intent pic = nextStarted();
        // The backend's picture path carries a {base} placeholder; the app receives the full URL.
        assertEquals(backend.pic(3011, 1).replace("{base}", backend.url()), pic.getStringExtra("picPath"));
        CarImgDetailActivity c = start(CarImgDetailActivity.class, pic);
        // The full picture screen must actually load that URL into its image view.
        waitFor(() -> ((ImageView) c.findViewById(R.id.iv_newcar_fullpic)).getDrawable() != null);
    }

    @Test
    public void loadMoreAfterAFailedPageAsksForThatPageAgain() throws Exception {
        user("13800006205");
        elevenLockedOrders();
        MineCarActivity a = start(MineCarActivity.class);
        ListView lv = (ListView) a.findViewById(R.id.abListView);
        int headers = lv.getHeaderViewsCount();
        waitFor(() -> lv.getAdapter().getCount() - headers - lv.getFooterViewsCount() == 10);
        // Every request to the list route fails while page two is loaded.
        withRoute("user/buy/order/list.json", r -> { throw new IllegalStateException("connection lost"); }, () -> {
            a.onLoadMore();
            waitForRequests();
        });
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // One load is tried with no active network, then another with the network restored. The
        // final count of eleven shows that page two was asked for again after both failures.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.onLoadMore();
        shadowOf(cm).setActiveNetworkInfo(online);
        a.onLoadMore();
        waitFor(() -> lv.getAdapter().getCount() - headers - lv.getFooterViewsCount() == 11);
    }

    @Test
    public void carPriceAmountIsCheckedThenConfirmed() throws Exception {
        user("13800006202");
        // order() locks spec 3011 on dealer 14's 15.73万 bid.
        long orderId = order();
        // Pays the 99 deposit through the Alipay route, then confirms it with the provider's
        // notice.
        payDeposit(orderId, "aliPay/app/sign.json");
        MineCarPayActivity a = payScreen(orderId);
        EditText amount = (EditText) a.findViewById(R.id.et_car_pay);

        // An empty amount is refused before any request is made.
        click(a, R.id.btn_ok);
        assertEquals("请输入要支付的车款！", lastToast());
        // The range check fires as the text changes, with no click needed.
        amount.setText("1234567890");
        assertEquals("您输入的数字已超过范围！", lastToast());
        // 15.73万 is 157300 yuan; minus the 99 deposit, 157201 remains. So 157202 is refused with
        // the remainder in the toast, and 157201 pays exactly what is left.
        amount.setText("157202");
        click(a, R.id.btn_ok);
        waitFor(() -> "支付金额超过剩余车款157201元".equals(lastToast()));
        amount.setText("157201");
        click(a, R.id.btn_ok);
        // Paying the whole remainder replaces the OK button with the remaining-amount text.
        waitFor(() -> a.findViewById(R.id.tv_pay_remain).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.btn_ok).getVisibility());
        assertEquals(157201.0, orders().orders.get(orderId).carPayments.get(0).getDoubleValue("amount"), 0);
    }

    @Test
    public void clearedAmountIsNotPaid() throws Exception {
        user("13800006206");
        long orderId = order();
        payDeposit(orderId, "aliPay/app/sign.json");
        MineCarPayActivity a = payScreen(orderId);
        EditText amount = (EditText) a.findViewById(R.id.et_car_pay);
        // Clearing the field after typing must reset the amount rather than keep 5000.
        amount.setText("5000");
        amount.setText("");
        click(a, R.id.btn_ok);
        assertEquals("请输入要支付的车款！", lastToast());
        // Lets any request started by the click finish before checking that no car payment was
        // recorded.
        waitForRequests();
        assertTrue(orders().orders.get(orderId).carPayments.isEmpty());
    }

    private MineCarPayActivity payScreen(long orderId) {
        return start(MineCarPayActivity.class, new Intent(app, MineCarPayActivity.class).putExtra("order_id", orderId));
    }

    private MineRefundActivity refundScreen(long orderId) {
        // Waits for the four refund reasons and the 99.00 order value before handing the screen
        // back.
        MineRefundActivity a = start(MineRefundActivity.class, new Intent(app, MineRefundActivity.class).putExtra("order_id", orderId));
        ListView reasons = (ListView) a.findViewById(R.id.lv_refund_reason);
        waitFor(() -> reasons.getCount() == 4 && text(a, R.id.tv_order_value).equals("99.00元"));
        return a;
    }

    private static void tick(MineRefundActivity a, int i) {
        ListView reasons = (ListView) a.findViewById(R.id.lv_refund_reason);
        // Checks reason i by clicking its text in a row built with no recycled view.
        reasons.getAdapter().getView(i, null, reasons).findViewById(R.id.tv_refund_reason).performClick();
    }

    @Test
    public void aReasonRowReusedForAnotherReasonShowsThatReasonsOwnCheck() throws Exception {
        user("13800006205");
        MineRefundActivity a = refundScreen(order());
        ListView reasons = (ListView) a.findViewById(R.id.lv_refund_reason);
        // Reason 0 is checked through this row. The same view is then passed as the recycled view
        // for reason 1, which is unchecked and must show the unchecked icon rather than the state
        // left on the reused view.
        View row = reasons.getAdapter().getView(0, null, reasons);
        row.findViewById(R.id.tv_refund_reason).performClick();
        TextView reused = (TextView) reasons.getAdapter().getView(1, row, reasons).findViewById(R.id.tv_refund_reason);
        assertEquals(R.mipmap.unchecked_blue, shadowOf(reused.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    @Test
    public void refundWithReasonsThenComplaint() throws Exception {
        user("13800006203");
        long orderId = order();
        payDeposit(orderId, "wxPay/app/preOrder.json");
        MineRefundActivity a = refundScreen(orderId);
        // With no reason checked, the submit is refused on the device.
        click(a, R.id.btn_ok);
        assertEquals("亲，请至少选择一个退款原因哦！", lastToast());
        // Rows 1 and 3 become the two reasons stored below, in list order. The free text is stored
        // separately.
        tick(a, 1);
        tick(a, 3);
        ((EditText) a.findViewById(R.id.et_refund_reason)).setText("提车时间太晚");
        click(a, R.id.btn_ok);
        // The refunded amount appears once the application is accepted.
        waitFor(() -> text(a, R.id.tv_refund_amount).equals("99.00元"));
        JSONObject refund = orders().orders.get(orderId).refund;
        assertEquals(List.of("价格不合适", "其他原因"), refund.getJSONArray("reasons"));
        assertEquals("提车时间太晚", refund.getString("text"));
        assertEquals(99.0, refund.getDoubleValue("amount"), 0);

        // After a refund, the title's right-hand action reads 投诉 and opens the complaint screen.
        assertEquals("投诉", text(a, R.id.title_position));
        click(a, R.id.title_position);
        MineComplaintActivity c = start(MineComplaintActivity.class, nextStarted());
        click(c, R.id.btn_ok);
        assertEquals("请输入投诉内容！", lastToast());
        ((EditText) c.findViewById(R.id.et_complaint)).setText("退款太慢");
        click(c, R.id.btn_ok);
        // A sent complaint closes the screen. lastComplaint then takes the newest complaint stored
        // for this phone.
        waitFor(c::isFinishing);
        assertEquals("投诉成功", lastToast());
        JSONObject complaint = lastComplaint();
        assertEquals("退款太慢", complaint.getString("content"));
        assertEquals(orderId, complaint.getLongValue("orderId"));
    }

    @Test
    public void refundIsRefusedForAnUnpaidOrderAndASecondTime() throws Exception {
        user("13800006204");
        // No deposit was paid on this order, so the server refuses the refund.
        MineRefundActivity unpaid = refundScreen(order());
        tick(unpaid, 0);
        click(unpaid, R.id.btn_ok);
        waitFor(() -> "订单未支付，无需退款".equals(lastToast()));

        long orderId = order();
        payDeposit(orderId, "aliPay/app/sign.json");
        // A first application is made directly with reason code 1, so the screen's attempt becomes
        // a repeat.
        call("buy/refund/application.json?orderId=" + orderId + "&amount=99&reason=1&" + auth());
        MineRefundActivity again = refundScreen(orderId);
        tick(again, 0);
        click(again, R.id.btn_ok);
        waitFor(() -> "退款申请已提交，请勿重复提交".equals(lastToast()));
        // The refused repeat leaves the first application's reason unchanged.
        assertEquals(List.of("行程有变"), orders().orders.get(orderId).refund.getJSONArray("reasons"));
    }

    @Test
    public void refundWaitsForTheOrderPrice() throws Exception {
        user("13800006207");
        long orderId = order();
        payDeposit(orderId, "aliPay/app/sign.json");
        // The order price route fails, so the screen never learns the amount to refund.
        withRoute("buy/order/price.json", r -> { throw new Backend.Reply(500, "系统繁忙"); }, () -> {
            MineRefundActivity a = start(MineRefundActivity.class, new Intent(app, MineRefundActivity.class).putExtra("order_id", orderId));
            ListView reasons = (ListView) a.findViewById(R.id.lv_refund_reason);
            // The reasons still load, and the price failure shows the server's own text.
            waitFor(() -> reasons.getCount() == 4 && "系统繁忙".equals(lastToast()));
            tick(a, 0);
            click(a, R.id.btn_ok);
            waitForRequests();
            // Without a known amount, the submit is refused on the device.
            assertEquals("亲，未获取到订单金额，请稍后重试！", lastToast());
        });
        // No refund record reached the backend.
        assertNull(orders().orders.get(orderId).refund);
    }

    @Test
    public void unparsableRepliesAreNotTakenAsSuccess() throws Exception {
        user("13800006208");
        long orderId = order();
        payDeposit(orderId, "aliPay/app/sign.json");
        // Both screens are opened before any route is replaced, so their initial loads get normal
        // replies.
        MineCarPayActivity pay = payScreen(orderId);
        MineRefundActivity refund = refundScreen(orderId);
        // The confirm route answers with text that is not JSON.
        withRoute("buy/payment/confirm.json", r -> new Backend.Raw("<html>"), () -> {
            ((EditText) pay.findViewById(R.id.et_car_pay)).setText("5000");
            click(pay, R.id.btn_ok);
            waitForRequests();
        });
        // The OK button stays visible, unlike the accepted payment above, where it is hidden.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.btn_ok).getVisibility());
        withRoute("buy/refund/application.json", r -> new Backend.Raw("<html>"), () -> {
            tick(refund, 0);
            click(refund, R.id.btn_ok);
            waitForRequests();
        });
        // The refund form is still shown.
        assertEquals(View.VISIBLE, refund.findViewById(R.id.scroll_view).getVisibility());
    }
}
