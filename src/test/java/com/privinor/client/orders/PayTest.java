/*
 * Tests the deposit on the lock-price screen, the pay-success screen with its voucher popup and
 * share, and the WeChat pay-result screen with its rating form. lockedOrder fills the shared
 * report and orderId fields, which lockScreen, the WeChat helpers and each test read afterwards.
 * The test drives payment outcomes itself: notifyPaid acts as the provider's notice, a Robolectric
 * shadow makes Alipay answer paid, and weChatResult sends a PayResp through the WeChat SDK
 * channel. withRoute and orderInfoAfterTheVoucher control reply failures and reply order.
 */
package com.privinor.client.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.privinor.client.R;
import com.privinor.client.activity.buy.LockPriceActivity;
import com.privinor.client.activity.buy.PaySuccessActivity;
import com.privinor.client.entity.buy.CompetetiveReportInfoVo;
import com.privinor.client.utils.SharedPreferenceUtil;
import com.privinor.client.view.MyDialog;
import com.privinor.client.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** D1 lock price (deposit), D2 pay success and voucher, D3 WeChat pay result. */
public class PayTest extends OrdersBase {

    /**
     * The current test's report and order, set by lockedOrder.
     */
    private CompetetiveReportInfoVo report;
    private long orderId;

    private void lockedOrder(String phone) throws Exception {
        this.phone = phone;
        token = login(phone);
        // The report loaded after bidding ends; lock() then creates the order on its best bid.
        report = report(inquiry(3011), 3011);
        orderId = lock(report);
    }

    /** As CompetitiveReportActivity.startLockPriceAct starts it. */
    private LockPriceActivity lockScreen() {
        Intent it = new Intent(app, LockPriceActivity.class);
        it.putExtra("order_id", orderId);
        it.putExtra("order_data", report);
        LockPriceActivity a = start(LockPriceActivity.class, it);
        // the layout already reads ￥99 before the config arrives; its remark comes with the amount
        waitFor(() -> text(a, R.id.tv_earnest_desc).equals("订金在购车时全额抵扣车款")
                && ((ListView) a.findViewById(R.id.lv_voucher)).getCount() > 0);
        // Read only after the config has arrived, so the amount shown is the configured one.
        assertEquals("支付金额：￥99", text(a, R.id.tv_earnest));
        return a;
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns the newest dialog's texts joined by | only while it is a shown MyDialog.
        // Otherwise it returns an empty string, so waits on it keep polling.
        return d instanceof MyDialog && d.isShowing() ? String.join("|", texts(d.getWindow().getDecorView())) : "";
    }

    @Test
    public void depositNotPaidByAlipayShowsTheDialogAndWeChatNeedsItsApp() throws Exception {
        lockedOrder("13800006001");
        LockPriceActivity a = lockScreen();
        assertEquals(report.getSeriesNameAh(), text(a, R.id.seriesName));
        ListView offers = (ListView) a.findViewById(R.id.lv_voucher);
        assertTrue(texts(offers.getAdapter().getView(0, null, offers)).contains("锁定竞价即送价值800元保养礼包"));

        // Without the PaidAlipay shadow the payment comes back unpaid and the failure dialog
        // shows. A trade number now exists, but the order status stays 0.
        click(a, R.id.tv_alipay);
        waitFor(() -> dialogText().contains("支付未完成！支付失败"));
        assertNotNull(orders().tradeNo(orderId));
        assertEquals(0, orders().orders.get(orderId).status);

        // A second attempt for the same order is answered as already sent.
        click(a, R.id.tv_alipay);
        waitFor(() -> "该支付请求已发送！".equals(lastToast()));
        // WeChat is not installed on the test device, so the screen only asks for it to be
        // installed.
        click(a, R.id.tv_wechatpay);
        assertEquals("请先安装微信！", lastToast());
    }

    @Test
    public void anEmptyConfiguredAmountPaysThe99Shown() throws Exception {
        lockedOrder("13800006005");
        // The config route returns an empty advance-payment value.
        withRoute("common/config/info.json", r -> JSON.parseObject("{\"advance_payment\":{\"configValue\":\"\"}}"), () -> {
            LockPriceActivity a = start(LockPriceActivity.class, new Intent(app, LockPriceActivity.class)
                    .putExtra("order_id", orderId).putExtra("order_data", report));
            waitForRequests();
            assertEquals("支付金额：￥99", text(a, R.id.tv_earnest));
            click(a, R.id.tv_alipay);
            waitForRequests();
            // A trade number shows the payment went ahead with the 99 on display. The last toast
            // is passed only as the failure message.
            assertNotNull(lastToast(), orders().tradeNo(orderId));
        });
    }

    /** Alipay answering paid, for this test alone: the stand-in under stubs/ answers unpaid. */
    @Implements(PayTask.class)
    public static class PaidAlipay {
        @Implementation
        protected String pay(String orderInfo, boolean showLoading) {
            // Wraps the order info in a result with status 9000 and success "true", the reply this
            // shadow uses for paid.
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
    }

    @Test
    @Config(shadows = PaidAlipay.class)
    public void depositPaidByAlipayReachesPaySuccessWithVoucherAndShare() throws Exception {
        lockedOrder("13800006002");
        LockPriceActivity a = lockScreen();
        // Clicked without idling the main looper; the test then watches the backend for the trade
        // number.
        a.findViewById(R.id.tv_alipay).performClick();
        // Polls wall-clock time every 20 ms for up to 30 s, because notifyPaid needs the trade
        // number to exist.
        long end = System.currentTimeMillis() + 30000;
        while (orders().tradeNo(orderId) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        orders().notifyPaid(orders().tradeNo(orderId));
        // The paid lock screen finishes and starts the pay success screen.
        waitFor(a::isFinishing);
        Intent it = nextStarted();
        assertEquals(PaySuccessActivity.class.getName(), it.getComponent().getClassName());
        PaySuccessActivity p = start(PaySuccessActivity.class, it);
        // Waits both for the success label and for the backend to have issued the coupon.
        waitFor(() -> text(p, R.id.tv_good_stats).equals("支付成功") && orders().orders.get(orderId).coupon != null);
        assertEquals(String.valueOf(orderId), text(p, R.id.tv_good_no));
        assertEquals("购车订金", text(p, R.id.tv_good_name));
        assertEquals("支付宝支付", text(p, R.id.tv_pay_mode));
        assertEquals("99元", text(p, R.id.tv_good_money));

        // The voucher popup is showing after a successful deposit.
        PopupWindow voucher = shadowOf(app).getLatestPopupWindow();
        assertTrue(voucher.isShowing());
        voucher.getContentView().findViewById(R.id.btn_vouchers_share).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_wechat).performClick();
        // Sharing goes through a chooser, and the actual share intent travels as its EXTRA_INTENT.
        Intent chooser = nextStarted();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("我已在车送成功订车") && shared.contains("share.html?app=false"));
    }

    /** What the WeChat app sends back: the PayResp through the SDK's own message channel. */
    private Intent weChatResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = b;
        // Sending starts the entry activity; the intent it started is returned so the test can
        // start the screen with it.
        assertTrue(MMessageActV2.send(app, args));
        return nextStarted();
    }

    @Test
    public void weChatResultQueriesTheServerAndShowsTheOrderOrTheDialog() throws Exception {
        lockedOrder("13800006003");
        // Creates the pre-order directly, which yields a trade number but no payment.
        call("wxPay/app/preOrder.json?orderId=" + orderId + "&payAmount=99&mchId=YOUR_WECHAT_MCH_ID&" + auth());
        String tradeNo = orders().tradeNo(orderId);
        // what LockPriceActivity.saveWechatPreference keeps for this screen
        SharedPreferenceUtil.put(app, "order_id", orderId);
        SharedPreferenceUtil.put(app, "trade_no", tradeNo);
        SharedPreferenceUtil.putObject(app, "report_data", report);

        // Before the notice, the server still has the order as unpaid.
        start(WXPayEntryActivity.class, weChatResult(0));
        waitFor(() -> "支付未完成，订单尚未支付".equals(lastToast()));

        orders().notifyPaid(tradeNo);
        // After notifyPaid, the same result shows the order as paid, with its mode, amount, id and
        // series.
        WXPayEntryActivity w = start(WXPayEntryActivity.class, weChatResult(0));
        waitFor(() -> text(w, R.id.tv_good_stats).equals("支付成功"));
        assertEquals("微信", text(w, R.id.tv_pay_mode));
        assertEquals("99元", text(w, R.id.tv_good_money));
        assertEquals(String.valueOf(orderId), text(w, R.id.tv_good_no));
        assertEquals(report.getSeriesNameAh(), text(w, R.id.seriesName));

        // A lock screen is opened again before the cancelled result arrives.
        lockScreen();
        WXPayEntryActivity cancelled = start(WXPayEntryActivity.class, weChatResult(-2));
        // The cancel result finishes the entry screen at once and leaves the failure dialog
        // showing.
        assertTrue(cancelled.isFinishing());
        assertTrue(dialogText().contains("支付未完成！支付取消"));
    }

    @Test
    public void payScreenLabelsFollowTheOrderStatusAndPayMode() throws Exception {
        lockedOrder("13800006004");
        // Only a pre-order exists, so the order shows as unpaid, with the pay mode taken from the
        // WeChat pre-order.
        call("wxPay/app/preOrder.json?orderId=" + orderId + "&payAmount=99&" + auth());
        Intent it = new Intent(app, PaySuccessActivity.class);
        it.putExtra("order_id", orderId);
        it.putExtra("report_data", report);
        PaySuccessActivity p = start(PaySuccessActivity.class, it);
        waitFor(() -> text(p, R.id.tv_good_no).equals(String.valueOf(orderId)));
        assertEquals("未支付", text(p, R.id.tv_good_stats));
        assertEquals("微信支付", text(p, R.id.tv_pay_mode));
    }

    /** A deposit paid by WeChat and the preferences this screen reads; a test-drive payment keeps its spec id too. */
    private void paidByWeChat(String phone, long specId, boolean withReport) throws Exception {
        lockedOrder(phone);
        call("wxPay/app/preOrder.json?orderId=" + orderId + "&payAmount=99&mchId=YOUR_WECHAT_MCH_ID&" + auth());
        // The deposit is paid and confirmed before the preferences the entry screen reads are
        // written.
        orders().notifyPaid(orders().tradeNo(orderId));
        SharedPreferenceUtil.put(app, "order_id", orderId);
        SharedPreferenceUtil.put(app, "trade_no", orders().tradeNo(orderId));
        // 3011 marks a test-drive payment in the tests below, while 0 takes the purchase path.
        SharedPreferenceUtil.put(app, "spec_id", specId);
        if (withReport) SharedPreferenceUtil.putObject(app, "report_data", report);
    }

    private static GridView ratingTags(WXPayEntryActivity w) {
        GridView tags = (GridView) w.findViewById(R.id.gv_appraise);
        // Waits until the adapter holds the four rating tags.
        waitFor(() -> tags.getAdapter() != null && tags.getAdapter().getCount() == 4);
        return tags;
    }

    private static void rate(WXPayEntryActivity w) {
        ((RatingBar) w.findViewById(R.id.adviser_rating)).setRating(4);
        ((RatingBar) w.findViewById(R.id.quote_rating)).setRating(5);
    }

    @Test
    public void weChatTestDrivePaymentAsksForNoPurchaseVoucher() throws Exception {
        paidByWeChat("13800006005", 3011L, true);
        WXPayEntryActivity w = start(WXPayEntryActivity.class, weChatResult(0));
        ratingTags(w);
        waitForRequests();
        // A test-drive payment shows the driver section and issues no coupon.
        assertEquals(View.VISIBLE, w.findViewById(R.id.llayout_driver).getVisibility());
        assertNull(orders().orders.get(orderId).coupon);
    }

    @Test
    public void ratingWithoutLoadedTagsAsksForOne() throws Exception {
        paidByWeChat("13800006006", 3011L, false);
        // The tag list fails, so no tag can be picked and the rated submit is refused.
        withRoute("common/tag/list.json", r -> { throw new Backend.Reply(500, "系统繁忙"); }, () -> {
            WXPayEntryActivity w = start(WXPayEntryActivity.class, weChatResult(0));
            waitForRequests();
            rate(w);
            click(w, R.id.btn_ok);
            assertEquals("请至少选择一个评价选项！", lastToast());
        });
    }

    @Test
    public void aRefusedRatingKeepsTheForm() throws Exception {
        paidByWeChat("13800006007", 3011L, false);
        // An evaluation is posted directly first, so the screen's own submit is a repeat.
        call("user/common/evaluate.json?orderId=" + orderId + "&userScore=5&serverScore=5&service=0&type=11&" + auth());
        WXPayEntryActivity w = start(WXPayEntryActivity.class, weChatResult(0));
        GridView tags = ratingTags(w);
        rate(w);
        // Picks the first tag so the submit gets past the local checks.
        tags.getAdapter().getView(0, null, tags).findViewById(R.id.tv_appraise_item).performClick();
        click(w, R.id.btn_ok);
        waitForRequests();
        assertEquals("该订单已评价", lastToast());
        // A refused rating leaves the screen open.
        assertFalse(w.isFinishing());
    }

    @Test
    public void voucherArrivingBeforeTheOrderInfoIsShownInThePopup() throws Exception {
        paidByWeChat("13800006008", 0L, true);
        // Spec 0 with a report takes the purchase path, where a voucher is issued.
        orderInfoAfterTheVoucher(() -> start(WXPayEntryActivity.class, weChatResult(0)));
    }

    @Test
    public void orderInfoRefusedShowsTheServerText() throws Exception {
        lockedOrder("13800006009");
        Intent it = new Intent(app, PaySuccessActivity.class).putExtra("order_id", orderId).putExtra("report_data", report);
        withRoute("buy/order/info.json", r -> {
            // The server's own text, not a generic message, must reach the toast.
            throw new Backend.Reply(404, "订单不存在");
        }, () -> {
            start(PaySuccessActivity.class, it);
            waitForRequests();
            assertEquals("订单不存在", lastToast());
        });
    }

    @Test
    public void voucherShowsTheCouponPictureWhenTheCouponAnswersFirst() throws Exception {
        lockedOrder("13800006010");
        payDeposit(orderId, "wxPay/app/preOrder.json");
        orderInfoAfterTheVoucher(() -> start(PaySuccessActivity.class,
                new Intent(app, PaySuccessActivity.class).putExtra("order_id", orderId).putExtra("report_data", report)));
    }

    /**
     * Starts a pay-result screen whose order info answers only after the voucher was made, then waits for the
     * voucher's picture to be loaded for the popup.
     */
    private void orderInfoAfterTheVoucher(Runnable startScreen) {
        // route with null hands back the current handler and clears the route. The next line
        // reinstalls it at once, so only a reference to it is kept.
        Backend.Handler order = backend.route("buy/order/info.json", null);
        backend.route("buy/order/info.json", order);
        // The server answers under its own lock, so the order reply waits on it and lets the coupon through first.
        withRoute("buy/order/info.json", r -> {
            try {
                while (orders().orders.get(orderId).coupon == null) {
                    // wait releases the backend's monitor, which is held while answering, so the
                    // coupon request can be served. The loop polls every 20 ms until the coupon
                    // exists.
                    backend.wait(20);
                }
                // Waits 500 ms more to give the screen time to handle the coupon reply before the
                // order info arrives.
                backend.wait(500);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // The order info is then answered by the original handler as usual.
            return order.handle(r);
        }, () -> {
            startScreen.run();
            waitForRequests();
        });
        // The voucher picture's URL is built from the issued coupon's code.
        String voucher = backend.url() + "img/coupon/" + orders().orders.get(orderId).coupon.getString("code") + ".png";
        // Universal Image Loader keys its memory cache by URI plus a size suffix, hence
        // startsWith.
        waitFor(() -> ImageLoader.getInstance().getMemoryCache().keys().stream().anyMatch(k -> k.startsWith(voucher)));
    }
}
