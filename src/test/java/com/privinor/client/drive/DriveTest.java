/*
 * Runs the test-drive screens under Robolectric against the shared backend. Each test logs users
 * in and books or locks slots through the backend's own calls, then checks what the screens show
 * and which screens they start. The helpers at the bottom share the main looper and the
 * started-activity queue. tap idles the looper around a click. started and forResult take intents
 * off that queue in start order. dialogText and loading read the latest dialog. withRoute swaps
 * one backend route, so a reply is replaced or refused only for the steps it wraps.
 */
package com.privinor.client.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.SearchView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.privinor.baseframe.http.CarHttpDialog;
import com.privinor.client.AppTestBase;
import com.privinor.client.R;
import com.privinor.client.activity.WebViewActivity;
import com.privinor.client.activity.buy.SearchAddressActivity;
import com.privinor.client.activity.buy.VerifyPhoneActivity;
import com.privinor.client.activity.drive.AppointmentActivity;
import com.privinor.client.activity.drive.CancelOrderActivity;
import com.privinor.client.activity.drive.CancelSuccessActivity;
import com.privinor.client.activity.drive.ComplaintActivity;
import com.privinor.client.activity.drive.DriveInfoActivity;
import com.privinor.client.activity.drive.DriveOrderInfoActivity;
import com.privinor.client.activity.drive.DriveSelectCarGrandActivity;
import com.privinor.client.activity.mine.DriveProgressActivity;
import com.privinor.client.activity.mine.DriverDetailActivity;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.CityEntity;
import com.privinor.client.fragment.DriveFragment;
import com.privinor.client.view.MyDialog;
import com.privinor.client.view.wheel.LoopView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import backend.Backend;
import backend.DriveApi;
import backend.OrderApi;

/** Test drive, jobs E1–E6: home card, picker, slots, trip and booking, order and cancel, progress and fees. */
public class DriveTest extends AppTestBase {
    /**
     * Slot views in screen order. lockSlot(spec, i) taps SLOTS[i], so i must be 0, 1 or 2.
     */
    private static final int[] SLOTS = {R.id.appointment_time1, R.id.appointment_time2, R.id.appointment_time3};

    /**
     * Before any order, the card shows tips and hides the car block. After a booking and a resume
     * it shows that order and leads to its progress screen.
     */
    @Test
    public void homeShowsBannersAndTheLastOrder() {
        String phone = "13800007101", token = login(phone);
        // ComplaintActivity is only a host whose layout has R.id.view_mainBody to hold the
        // fragment; nothing on it is used.
        ActivityController<ComplaintActivity> host = Robolectric.buildActivity(ComplaintActivity.class).setup();
        DriveFragment f = new DriveFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(R.id.view_mainBody, f).commitNow();
        // Marks the fragment visible, as a pager would, before waiting for the banners to load.
        f.setUserVisibleHint(true);
        View v = f.getView();
        // One banner page in the pager is the sign that the first load has finished, so the
        // visibility checks below run on loaded data.
        waitFor(() -> ((ViewGroup) v.findViewById(R.id.my_viewpager)).getChildCount() == 1);
        assertEquals(View.VISIBLE, v.findViewById(R.id.home_car_tips_ll).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.home_car_ll).getVisibility());

        long order = book(phone, token, 5011, s -> true, "北京站", "");
        // Pausing and resuming the host is what lets the fragment pick up the order just booked;
        // without it the card would keep showing tips.
        host.pause().resume();
        waitFor(() -> v.findViewById(R.id.home_car_ll).getVisibility() == View.VISIBLE);
        assertEquals("丰田", text(v, R.id.carModel));
        assertEquals("卡罗拉", text(v, R.id.seriesName));
        assertEquals("2017款 1.2T CVT GL", text(v, R.id.engine));
        // The expected time comes from the start time the backend stored, formatted the same way.
        // This keeps the check independent of which free slot book chose.
        String when = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(DriveApi.of(backend).orders.get(order).startTime));
        assertEquals("试驾时间: " + when + "开始", text(v, R.id.tv_inquire_time));
        tap(v.findViewById(R.id.home_car_ll));
        Intent progress = started(DriveProgressActivity.class);
        assertEquals(5011, progress.getLongExtra("spec_id", 0));
        assertEquals(order, progress.getLongExtra("order_id", 0));
        tap(v.findViewById(R.id.choose_price));
        started(DriveSelectCarGrandActivity.class);
    }

    /**
     * Row 0 of the picker is a title and row 1 holds two hot cars; brand rows follow. Both the hot
     * car and a filtered brand open the appointment screen.
     */
    @Test
    public void pickerOpensAppointmentsForHotCarsAndBrands() {
        DriveSelectCarGrandActivity a = start(DriveSelectCarGrandActivity.class);
        // The ListView is the first child of the index view, not a view with its own id.
        ListView list = (ListView) ((ViewGroup) a.findViewById(R.id.indexListView)).getChildAt(0);
        // More than two rows means the brand rows have arrived after the title and hot rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        ListAdapter rows = list.getAdapter();
        View hot = rows.getView(1, null, list);
        assertEquals("热门车型", text(rows.getView(0, null, list), R.id.tv_title));
        assertEquals("奥迪A4L 热门试驾", text(hot, R.id.imgLeftInfo));
        // The radio swaps the hot row to the right-hand car. Its text is read again on the same
        // view object.
        tap(hot.findViewById(R.id.radioRight));
        assertEquals("秦EV 新能源上门试驾", text(hot, R.id.imgRightInfo));
        tap(hot.findViewById(R.id.imgRight));
        assertEquals(6011, started(AppointmentActivity.class).getLongExtra(AppointmentActivity.SPECID, 0));

        StringBuilder brands = new StringBuilder();
        // Starts at 2 to skip the title and hot rows. Rows whose item is null are left out, so
        // only named brands are joined.
        for (int i = 2; i < rows.getCount(); i++) {
            if (rows.getItem(i) != null) brands.append(((CityEntity) rows.getItem(i)).getName()).append(' ');
        }
        // Each name is followed by one space, so the expected string ends with a trailing space.
        assertEquals("奥迪 宝马 本田 比亚迪 大众 丰田 ", brands.toString());
        ((SearchView) a.findViewById(R.id.searchview)).setQuery("bt", false);
        // The query filters this same adapter in place, leaving the title row plus one match. Row
        // 1 is then that match.
        assertEquals(2, rows.getCount());
        list.performItemClick(rows.getView(1, null, list), 1, 1);
        assertEquals("3", started(AppointmentActivity.class).getStringExtra(AppointmentActivity.BRANDID));
    }

    /**
     * Opened by brand id alone, the screen resolves the brand to spec 3011 and its first three
     * slots. Tapping a free one locks it and hands the lock to DriveInfoActivity.
     */
    @Test
    public void appointmentLocksAFreeSlot() {
        AppointmentActivity a = appointment(new Intent(app, AppointmentActivity.class).putExtra(AppointmentActivity.BRANDID, "3"));
        String day = day(0);
        assertEquals("2016款 2.0L 舒适版", text(a, R.id.car_info));
        assertEquals("09", text(a, R.id.appointment_time1));
        assertEquals("16", text(a, R.id.appointment_time3));
        // The recommended badge and discount note on slot 1 depend on the day of the week, so the
        // expectations follow weekday(0).
        boolean weekday = weekday(0);
        assertEquals(weekday ? View.VISIBLE : View.INVISIBLE, a.findViewById(R.id.tuijian1).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tuijian2).getVisibility());
        if (weekday) assertEquals("(在推荐时段试驾可以享受8折)", text(a, R.id.favorableText));

        tap(a.findViewById(R.id.appointment_time1));
        Intent info = started(DriveInfoActivity.class);
        assertEquals(3011, info.getLongExtra(DriveInfoActivity.SPEC_ID, 0));
        assertEquals("2016款 2.0L 舒适版", info.getStringExtra(DriveInfoActivity.CAR_DESC));
        assertEquals(day + " 09", info.getStringExtra(DriveInfoActivity.START_TIME));
        // A lock that succeeded carries a positive schedule id and lock time stamp; the booking
        // later sends both.
        assertTrue(info.getLongExtra(DriveInfoActivity.TIME_SCHEDULE_ID, 0) > 0);
        assertTrue(info.getLongExtra(DriveInfoActivity.LOCK_TIME_STAMPS, 0) > 0);
    }

    /**
     * One check is a slot locked before the screen loads, which the screen shows as taken and
     * refuses with a dialog. The other is a slot locked after loading, which only the server
     * refuses, with a toast, and nothing is started.
     */
    @Test
    public void takenSlotsAreRefused() {
        Intent first = lockSlot(3011, 2);
        AppointmentActivity a = appointment(new Intent(app, AppointmentActivity.class).putExtra(AppointmentActivity.SPECID, 3011L));
        tap(a.findViewById(R.id.appointment_time3));
        assertEquals("抱歉! 本时间段已经被占用, 换个时间预约吧~", dialogText());
        // Confirms that lockSlot(3011, 2) really took the 16 slot, the one tapped as slot 3 above.
        assertTrue(first.getStringExtra(DriveInfoActivity.START_TIME).endsWith(" 16"));

        pickDay(a, 1);
        assertEquals(weekday(1) ? View.VISIBLE : View.INVISIBLE, a.findViewById(R.id.tuijian3).getVisibility());
        // Locks day 1's 13 slot behind the screen's back, so the screen still shows it free and
        // the tap reaches the server.
        call("drive/time/lock.json?specId=3011&date=" + day(1) + "&timePoint=13");
        tap(a.findViewById(R.id.appointment_time2));
        waitFor(() -> "当前预约时间点已被占用!".equals(lastToast()));
        // null means no activity was started after the refused lock.
        assertEquals(null, nextStarted());
    }

    @Test
    public void tripEstimatedAndBooked() {
        // Grants location and feeds a GPS fix so DriveInfoActivity has a position before it
        // estimates the trip.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(fix);
        String phone = "13800007102";
        login(phone);
        Intent intent = lockSlot(1011, 0);
        DriveInfoActivity a = start(DriveInfoActivity.class, intent);
        // The base price alone is not enough: the progress bar must also be gone, or the estimate
        // may still be loading.
        waitFor(() -> "39.0元".equals(text(a, R.id.baseValue)) && a.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        String day = day(0);
        // day gives "yyyyMMdd"; the screen shows it split as yyyy-MM-dd with two spaces before the
        // time.
        assertEquals(day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6) + "  09:00 开始", text(a, R.id.driveStartTime));
        assertEquals("2017款 40 TFSI 进取型", text(a, R.id.carSpecInfo));

        tap(a.findViewById(R.id.driveEndPosition));
        // The end search uses request code 2 and the start search (below) uses 1. answerSearch
        // asserts the code, so swapping them fails.
        answerSearch(a, 2, "北京北站", 116.4, 40.0);
        // The expected strings add up: 92.37 less the base 39.0 and the distance part 37.37 leaves
        // 16.00 not covered by these two values.
        waitFor(() -> "92.37".equals(text(a, R.id.estimateSum)));
        assertEquals("预估时长 ( 超出起步16.0分钟 ) :", text(a, R.id.estimateTime));
        assertEquals("预估里程 ( 超出起步12.5公里 ) :", text(a, R.id.estimateDistance));
        assertEquals("37.37元", text(a, R.id.estimateDistanceValue));

        // With only an end chosen, confirming is refused with a toast and nothing is started.
        tap(a.findViewById(R.id.ensureMakeAppointment));
        assertEquals("请选择试驾起点", lastToast());
        tap(a.findViewById(R.id.driveStartPosition));
        answerSearch(a, 1, "北京站", 116.4, 39.9);

        Spanned links = (Spanned) ((TextView) a.findViewById(R.id.drive_disagreement)).getText();
        // Span 1 is the second clickable link in the agreement text; it opens the web page tagged
        // with the insurance title.
        links.getSpans(0, links.length(), ClickableSpan.class)[1].onClick(a.findViewById(R.id.drive_disagreement));
        assertEquals("试驾保险协议", started(WebViewActivity.class).getStringExtra(WebViewActivity.FROM));

        tap(a.findViewById(R.id.ensureMakeAppointment));
        Intent order = started(DriveOrderInfoActivity.class);
        // The booking screen finishes itself once the order screen is started, so back does not
        // return to it.
        assertTrue(a.isFinishing());
        DriveApi.DriveOrder o = DriveApi.of(backend).orders.get(order.getLongExtra(DriveOrderInfoActivity.ORDER_ID, 0));
        // Start coordinates are stored as "lon,lat" from the search answer, here 116.4 and 39.9.
        assertEquals("北京站 北京北站 116.4,39.9", o.startPlace + " " + o.endPlace + " " + o.startCoordinates);
        DriveOrderInfoActivity shown = start(DriveOrderInfoActivity.class, order);
        waitFor(() -> text(shown, R.id.carSpecInfo).length() > 0);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(o.startTime)) + " 开始", text(shown, R.id.driveStartTime));
        assertEquals("北京北站", text(shown, R.id.driveEndPosition));
    }

    /**
     * Three refusals, each checked by the dialog text after confirming: a lock that expired and
     * was taken, too many cancellations in a day, and an order still open.
     */
    @Test
    public void bookingRefusals() {
        // 418: the lock ran out and someone else booked the slot.
        String late = "13800007103", other = "13800007104";
        login(late);
        Intent slot = lockSlot(4021, 0);
        // Moves the backend clock on by 6 × 60000 = 360000 ms so the first user's lock has lapsed
        // before the other user books.
        backend.advance(6 * 60000L);
        String taken = slot.getStringExtra(DriveInfoActivity.START_TIME);
        // The filter matches the exact "day timePoint" string the lock produced, so the other user
        // takes the same slot.
        book(other, login(other), 4021, s -> taken.equals(s.getString("day") + " " + s.getString("timePoint")), "国贸", "");
        // Logs the first user back in, since the backend now holds the other user's session.
        login(late);
        confirm(slot, "北京站");
        assertEquals("亲，本时间段已经被占用，换个时间预约吧！", dialogText());

        // 419 after the fourth cancellation within a day; three are still allowed.
        String canceller = "13800007105", token = login(canceller);
        // Four book-then-cancel rounds for one user. Cancel reason 1 is sent as a raw query value.
        for (int i = 0; i < 4; i++) {
            long id = book(canceller, token, 2011, s -> true, "北京站", "");
            call("drive/order/cancel.json?phone=" + canceller + "&authToken=" + token + "&orderId=" + id + "&reason=1");
        }
        // Day-0 slots of spec 4021 are already used above, so this lock takes slot 1 of the first
        // day.
        confirm(lockSlot(4021, 1), "北京站");
        assertEquals("您今天已经取消了太多订单，24小时内不能约车试驾了!", dialogText());

        // 420 with an unfinished order, after logging in from the booking screen.
        String busy = "13800007106";
        book(busy, login(busy), 2011, s -> true, "北京站", "");
        // With the user reset, confirming goes to phone verification first, which is what this
        // part checks.
        ClientApp.setUser(app, "", "");
        DriveInfoActivity a = start(DriveInfoActivity.class, lockSlot(4021, 2));
        tap(a.findViewById(R.id.ensureMakeAppointment));
        ShadowActivity.IntentForResult verify = forResult(a, VerifyPhoneActivity.class);
        assertEquals(3, verify.requestCode);
        // Logs in before delivering the result, so the screen finds a session with an unfinished
        // order when it resumes the booking.
        login(busy);
        // Result code 100 is what the screen takes as a completed verification; no data intent is
        // needed.
        shadowOf(a).receiveResult(verify.intent, 100, null);
        waitFor(() -> "还有未完成的订单哦！先完成之前的订单吧！".equals(dialogText()));
    }

    @Test
    public void orderCancelledWithReasonsAndComplaint() {
        String phone = "13800007107", token = login(phone);
        long id = book(phone, token, 6011, s -> true, "北京站", "");
        DriveOrderInfoActivity order = start(DriveOrderInfoActivity.class, new Intent(app, DriveOrderInfoActivity.class)
                .putExtra(DriveOrderInfoActivity.SPEC_ID, 6011L).putExtra(DriveOrderInfoActivity.ORDER_ID, id));
        waitFor(() -> "2017款 EV300 尊贵型".equals(text(order, R.id.carSpecInfo)));
        assertEquals("北京站", text(order, R.id.driveStartPosition));
        // With an empty end place the field shows its hint instead of text.
        assertEquals("随便转转", ((TextView) order.findViewById(R.id.driveEndPosition)).getHint().toString());
        tap(order.findViewById(R.id.title_position));
        // The limit warning comes first; the dialog's ensure button is what continues to the
        // reasons screen.
        assertEquals("抱歉, 订单每天最多取消三次。", dialogText());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ensure));
        Intent cancelIntent = started(CancelOrderActivity.class);
        assertEquals(id, cancelIntent.getLongExtra(CancelOrderActivity.ORDERID, 0));

        CancelOrderActivity cancel = start(CancelOrderActivity.class, cancelIntent);
        ListView reasons = (ListView) cancel.findViewById(R.id.noScrollListView);
        waitFor(() -> reasons.getAdapter() != null);
        tap(cancel.findViewById(R.id.ensureCancel));
        assertEquals("请选择取消原因", lastToast());
        // Selects reasons 0 and 2; position and id are passed equal.
        for (int i : new int[]{0, 2}) reasons.performItemClick(reasons.getAdapter().getView(i, null, reasons), i, i);
        ((TextView) cancel.findViewById(R.id.cancel_reason_edit)).setText("路上堵车");
        tap(cancel.findViewById(R.id.ensureCancel));
        Intent success = started(CancelSuccessActivity.class);
        DriveApi.DriveOrder o = DriveApi.of(backend).orders.get(id);
        // Checks status, the joined reason texts, the remark, and that the slot no longer points
        // at this order (orderId 0).
        assertEquals("20 [临时有事, 不想试驾了] 路上堵车 0", o.status + " " + o.cancelReasons + " " + o.remarks + " " + o.slot.orderId);
        // Cancelling finishes both the reasons screen and the order screen behind it.
        assertTrue(cancel.isFinishing() && order.isFinishing());

        CancelSuccessActivity done = start(CancelSuccessActivity.class, success);
        assertEquals("2017款 EV300 尊贵型", text(done, R.id.car_info));
        // On the success screen the title button opens the complaint screen.
        tap(done.findViewById(R.id.title_position));
        ComplaintActivity complaint = start(ComplaintActivity.class, started(ComplaintActivity.class));
        tap(complaint.findViewById(R.id.commit));
        assertEquals("请输入投诉内容", lastToast());
        ((TextView) complaint.findViewById(R.id.complaint_edit)).setText("顾问态度 & 服务");
        tap(complaint.findViewById(R.id.commit));
        waitFor(() -> "投诉成功".equals(lastToast()));
        assertTrue(complaint.isFinishing() && done.isFinishing());
        List<JSONObject> all = OrderApi.of(backend).complaints;
        JSONObject c = all.get(all.size() - 1);
        // The last stored complaint carries the phone, type 112 and the exact text, including the
        // ampersand.
        assertEquals(phone + " 112 顾问态度 & 服务", c.getString("phone") + " " + c.get("type") + " " + c.getString("content"));
    }

    @Test
    public void progressFollowsTheDealerUpToTheFees() {
        String phone = "13800007108", token = login(phone);
        // Takes the first free slot whose status field is 8 and sets both start and end places.
        long id = book(phone, token, 2011, s -> s.getIntValue("status") == 8, "北京站", "国贸");
        ActivityController<DriveProgressActivity> c = Robolectric.buildActivity(DriveProgressActivity.class,
                new Intent(app, DriveProgressActivity.class).putExtra("spec_id", 2011L).putExtra("order_id", id)).setup();
        DriveProgressActivity a = c.get();
        ListView timeline = (ListView) a.findViewById(R.id.lv_driver_progress);
        waitFor(() -> "2017款 320i 时尚型".equals(text(a, R.id.tv_carmodel)));
        assertEquals("起步价：39 元", text(a, R.id.tv_initiate_price));
        // The driver panel stays hidden until the dealer has advanced the order.
        assertEquals(View.GONE, a.findViewById(R.id.llayout_driver).getVisibility());

        DriveApi dealer = DriveApi.of(backend);
        // Three dealer steps; the timeline then holds four entries.
        for (int s : new int[]{2, 4, 6}) dealer.progress(id, s);
        c.pause().resume();
        waitFor(() -> timeline.getAdapter().getCount() == 4 && "王磊".equals(text(a, R.id.tv_driver)));
        assertTrue(text(timeline.getAdapter().getView(0, null, timeline), R.id.tv_status_content).startsWith("【已经到达试驾点】试驾顾问王磊"));
        assertEquals("京N·8A311", text(a, R.id.tv_plate_number));
        tap(a.findViewById(R.id.iv_phone));
        // Tapping the phone icon starts an activity with a tel: URI for the driver's number.
        assertEquals("tel:13810010001", nextStarted().getData().toString());
        tap(a.findViewById(R.id.title_position));
        Intent cancel = started(CancelOrderActivity.class);
        // From the progress screen the cancel intent also carries the car text and jump_flag 1.
        assertEquals("2017款 320i 时尚型 1", cancel.getStringExtra(CancelOrderActivity.CARINFO) + " " + cancel.getIntExtra("jump_flag", 0));

        dealer.progress(id, 8);
        // Moves the driving start back 45 × 60000 = 2700000 ms, so the trip has run 45 minutes
        // when it ends.
        dealer.orders.get(id).drivingStart -= 45 * 60000L;
        dealer.progress(id, 10, 15000);
        dealer.progress(id, 12);
        // After the last step the screen shows the detail link and hides the cancel button.
        c.pause().resume();
        waitFor(() -> a.findViewById(R.id.tv_check_detail).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.title_position).getVisibility());
        tap(a.findViewById(R.id.tv_check_detail));
        DriverDetailActivity fees = start(DriverDetailActivity.class, started(DriverDetailActivity.class));
        waitFor(() -> text(fees, R.id.tv_orderno).equals(String.valueOf(id)));
        // The expected fees are consistent: 39.00 + 15.00 + 15.00 = 69.00, the discount 13.80 is a
        // fifth of that, and 69.00 − 13.80 = 55.20.
        assertEquals("39.00元 试驾时长（超出起步15分钟）： 15.00元 试驾里程（超出起步5.0公里）： 15.00元 8折优惠 -13.80元 支付宝 55.20元",
                String.join(" ", text(fees, R.id.tv_initiate_price), text(fees, R.id.tv_beyond_time), text(fees, R.id.tv_testdrive_time),
                        text(fees, R.id.tv_beyond_distance), text(fees, R.id.tv_testdrive_legend), text(fees, R.id.tv_voucher_tip),
                        text(fees, R.id.tv_voucher_price), text(fees, R.id.tv_pay_format), text(fees, R.id.tv_driver_total)));
    }

    /**
     * The slot row shows only the selected day's times. Moving the wheel one row below the centre
     * each time goes from day 0 to day 1 to day 2.
     */
    @Test
    public void slotsShowOnlyTheChosenDay() {
        String d0 = day(0), d1 = day(1), d2 = day(2);
        // Day 0 has two slots, day 1 four and day 2 one. So slot 3 is hidden on day 0, day 1 fills
        // the three views with its first three, and day 2 leaves slots 2 and 3 empty.
        JSONObject reply = schedule(d0 + " 09", d0 + " 13", d1 + " 09", d1 + " 11", d1 + " 13", d1 + " 16", d2 + " 10");
        withRoute("drive/time/car/list.json", r -> reply, () -> {
            AppointmentActivity a = appointment(new Intent(app, AppointmentActivity.class).putExtra(AppointmentActivity.SPECID, 3011L));
            assertEquals(View.INVISIBLE, a.findViewById(R.id.appointment_time3).getVisibility());
            pickDay(a, 1);
            assertEquals("09 11 13", text(a, R.id.appointment_time1) + " " + text(a, R.id.appointment_time2) + " " + text(a, R.id.appointment_time3));
            // pickDay is relative to the current selection, so the same one-row tap now moves from
            // day 1 to day 2.
            pickDay(a, 1);
            assertEquals("10", text(a, R.id.appointment_time1));
            assertEquals(View.INVISIBLE, a.findViewById(R.id.appointment_time2).getVisibility());
        });
    }

    /**
     * Choosing another car replaces the date wheel and slots. When the new car has no dates, the
     * wheel is removed and the slot row hidden.
     */
    @Test
    public void anotherCarReplacesTheDatesAndSlots() {
        JSONObject two = get("drive/time/car/list.json?specId=3011").getJSONObject("data");
        // The first-load reply for 3011 is given 2011's specs as well, so the arrows have two cars
        // to move between.
        two.getJSONArray("specList").addAll(get("drive/time/car/list.json?specId=2011").getJSONObject("data").getJSONArray("specList"));
        // An ordered, empty reply for the time list: no specs and no schedule.
        JSONObject none = new JSONObject(true);
        none.put("specList", new JSONArray());
        none.put("scheduleList", new JSONArray());
        withRoute("drive/time/car/list.json", r -> two, () -> {
            AppointmentActivity a = appointment(new Intent(app, AppointmentActivity.class).putExtra(AppointmentActivity.SPECID, 3011L));
            ViewGroup wheels = (ViewGroup) a.findViewById(R.id.loopview_rel);
            tap(a.findViewById(R.id.appointment_right_arrow));
            waitForRequests();
            assertEquals("2017款 320i 时尚型", text(a, R.id.car_info));
            // One wheel child means the old wheel was replaced, not stacked.
            assertEquals(1, wheels.getChildCount());
            // Only the move back goes through the empty reply; the route is restored afterwards.
            withRoute("drive/time/list.json", r -> none, () -> {
                tap(a.findViewById(R.id.appointment_left_arrow));
                waitForRequests();
            });
            assertEquals(0, wheels.getChildCount());
            assertEquals(View.INVISIBLE, a.findViewById(R.id.time_point_ll).getVisibility());
        });
    }

    @Test
    public void refusedRequestsCloseTheLoadingDialog() {
        Backend.Handler busy = r -> {
            // Throwing a Backend.Reply makes the route answer with status 500 and this message
            // instead of data.
            throw new Backend.Reply(500, "服务器繁忙");
        };
        withRoute("drive/hotSpec/list.json", busy, () -> {
            start(DriveSelectCarGrandActivity.class);
            waitForRequests();
        });
        assertEquals("服务器繁忙", lastToast());
        assertFalse(loading());

        ComplaintActivity complaint = start(ComplaintActivity.class);
        ((TextView) complaint.findViewById(R.id.complaint_edit)).setText("顾问迟到");
        withRoute("common/complain/save.json", busy, () -> {
            tap(complaint.findViewById(R.id.commit));
            waitForRequests();
        });
        assertFalse(loading());
    }

    @Test
    public void driverShownWhileDriving() {
        String phone = "13800007183", token = login(phone);
        long id = book(phone, token, 2011, s -> true, "北京站", "");
        DriveApi.of(backend).progress(id, 8);
        DriveProgressActivity a = start(DriveProgressActivity.class,
                new Intent(app, DriveProgressActivity.class).putExtra("spec_id", 2011L).putExtra("order_id", id));
        waitFor(() -> "2017款 320i 时尚型".equals(text(a, R.id.tv_carmodel)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.llayout_driver).getVisibility());
        assertEquals("王磊 京N·8A311", text(a, R.id.tv_driver) + " " + text(a, R.id.tv_plate_number));
    }

    /** A user's tap: the window settles first (ButterKnife's debouncer re-arms on a later frame). */
    private static void tap(View v) {
        // Advances the looper 50 ms of fake time before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // performClick returns false when the view has no click listener, so tapping a dead view
        // fails here.
        assertTrue(v.performClick());
        // Runs what the click posted, so checks right after a tap see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts DriveInfoActivity on a locked slot, picks the start by search and confirms. */
    private void confirm(Intent slot, String start) {
        DriveInfoActivity a = start(DriveInfoActivity.class, slot);
        tap(a.findViewById(R.id.driveStartPosition));
        answerSearch(a, 1, start, 116.4, 39.9);
        tap(a.findViewById(R.id.ensureMakeAppointment));
        // Waits until a MyDialog is on screen, since the refusals above arrive after the server
        // call.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** Answers the SearchAddressActivity the screen started for a result, as that screen does. */
    private void answerSearch(Activity a, int requestCode, String address, double lon, double lat) {
        ShadowActivity.IntentForResult search = forResult(a, SearchAddressActivity.class);
        assertEquals(requestCode, search.requestCode);
        // Result code 20 with the extras the search screen returns: address, longitude, latitude.
        shadowOf(a).receiveResult(search.intent, 20, new Intent()
                .putExtra("ITEM_ADDRESS", address).putExtra("ITEM_LONGITUDE", lon).putExtra("ITEM_LATITUDE", lat));
        // Lets the screen handle the result before the caller taps again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity started for a result (plain starts are on the same list). */
    private ShadowActivity.IntentForResult forResult(Activity a, Class<?> cls) {
        // Waits for the start and checks its class on the plain list, which keeps that list in
        // step with the for-result list.
        started(cls);
        ShadowActivity.IntentForResult r;
        // Skips earlier for-result starts of other classes until the wanted one is reached.
        do {
            r = shadowOf(a).getNextStartedActivityForResult();
        } while (!cls.getName().equals(r.intent.getComponent().getClassName()));
        return r;
    }

    /**
     * Starts the appointment screen and waits until its slot row is visible, the sign that dates
     * and slots have loaded.
     */
    private AppointmentActivity appointment(Intent intent) {
        AppointmentActivity a = start(AppointmentActivity.class, intent);
        waitFor(() -> a.findViewById(R.id.time_point_ll).getVisibility() == View.VISIBLE);
        return a;
    }

    /** Opens the appointment screen as the hot-car picker does and taps slot i of the first day. */
    private Intent lockSlot(long spec, int i) {
        AppointmentActivity a = appointment(new Intent(app, AppointmentActivity.class).putExtra(AppointmentActivity.SPECID, spec));
        tap(a.findViewById(SLOTS[i]));
        // The tap locks the slot; the returned intent carries the lock for DriveInfoActivity.
        return started(DriveInfoActivity.class);
    }

    /** Taps the date wheel on the row {@code rows} below its centre and lets it settle. */
    private static void pickDay(AppointmentActivity a, int rows) {
        ViewGroup holder = (ViewGroup) a.findViewById(R.id.loopview_rel);
        // Uses the last child, since the holder's wheel can be replaced when the car changes.
        LoopView wheel = (LoopView) holder.getChildAt(holder.getChildCount() - 1);
        int h = wheel.getHeight();
        wheel.measure(0, 0);
        // The layout height is read before measure(0, 0), which only sets the measured height. For
        // example, h = 400 and a measured 500 with rows = 1 give 200 + 100 = 300.
        float y = h / 2f + rows * wheel.getMeasuredHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, y, 0));
        // One second of fake time lets the wheel finish scrolling and report its day.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Books, through the backend's own calls, the first free slot of a spec that the filter takes. */
    private long book(String phone, String token, long spec, Predicate<JSONObject> take, String start, String end) {
        // Uses the time list rather than the screen, so booking needs no UI.
        for (Object x : get("drive/time/list.json?specId=" + spec).getJSONObject("data").getJSONArray("scheduleList")) {
            JSONObject s = (JSONObject) x;
            // Skips slots with a non-zero type; schedule() builds free slots with type 0.
            if (s.getIntValue("type") != 0 || !take.test(s)) continue;
            JSONObject lock = get("drive/time/lock.json?specId=" + spec + "&date=" + s.getString("day")
                    + "&timePoint=" + s.getString("timePoint")).getJSONObject("data");
            JSONObject r = get("drive/order.json?phone=" + phone + "&authToken=" + token + "&specId=" + spec
                    + "&timeScheduleId=" + lock.getLongValue("timeScheduleId") + "&lockTimestamp=" + lock.getLongValue("lockTimestamp")
                    + "&startTime=" + enc(s.getString("day") + " " + s.getString("timePoint"))
                    + "&startPlace=" + enc(enc(start)) + "&endPlace=" + enc(enc(end)));
            // The whole reply is the failure message, so a refusal shows its status and text.
            assertEquals(r.toString(), 200, r.getIntValue("status"));
            return r.getJSONObject("data").getLongValue("orderId");
        }
        throw new AssertionError("no free slot");
    }

    /** The i-th bookable day, "yyyyMMdd", by the server clock. */
    private static String day(int i) {
        // Reads every third entry of spec 1011's list, relying on three entries per day, as in
        // SLOTS.
        return JSON.parseObject(call("drive/time/list.json?specId=1011")).getJSONObject("data")
                .getJSONArray("scheduleList").getJSONObject(3 * i).getString("day");
    }

    /**
     * ISO day-of-week values 1 to 5 are Monday to Friday.
     */
    private static boolean weekday(int i) {
        return java.time.LocalDate.parse(day(i), java.time.format.DateTimeFormatter.BASIC_ISO_DATE).getDayOfWeek().getValue() <= 5;
    }

    /**
     * Waits for the next started activity and asserts its class, so an unexpected earlier start
     * fails the test. The array holds the result because a lambda cannot assign a local.
     */
    private Intent started(Class<?> cls) {
        Intent[] got = new Intent[1];
        waitFor(() -> (got[0] = nextStarted()) != null);
        assertEquals(cls.getName(), got[0].getComponent().getClassName());
        return got[0];
    }

    /**
     * null unless the latest dialog is a showing MyDialog, so a missing dialog fails a text
     * comparison.
     */
    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof MyDialog && d.isShowing() ? ((TextView) d.findViewById(R.id.dialog_content)).getText().toString() : null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The first-load reply for spec 3011 with these free "day time" slots in place of the server's. */
    private static JSONObject schedule(String... slots) {
        JSONObject d = get("drive/time/car/list.json?specId=3011").getJSONObject("data");
        JSONArray list = new JSONArray();
        for (String slot : slots) {
            // The ordered JSONObject keeps keys in insertion order.
            JSONObject item = new JSONObject(true);
            // Each slot is "yyyyMMdd HH": characters 0–7 are the day, the space at 8 is skipped
            // and the rest is the time point.
            item.put("day", slot.substring(0, 8));
            item.put("timePoint", slot.substring(9));
            item.put("type", 0);
            item.put("status", 0);
            list.add(item);
        }
        d.put("scheduleList", list);
        return d;
    }

    /**
     * True only while the latest dialog is a showing CarHttpDialog, the loading dialog.
     */
    private static boolean loading() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof CarHttpDialog && d.isShowing();
    }

    /**
     * Calls a backend route and parses its reply.
     */
    private static JSONObject get(String path) {
        return JSON.parseObject(call(path));
    }

    /**
     * UTF-8 form encoding, with spaces becoming '+'.
     */
    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
