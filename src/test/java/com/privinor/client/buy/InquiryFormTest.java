/*
 * Covers the inquiry forms and the screens they open for a result: spec, exterior and interior
 * colour, city and phone login. Started screens are only recorded under Robolectric. So picker
 * reads the form's pending request, checks its target and request code, and starts that screen
 * with the same intent. Once the picker has finished, answer hands its result code and intent back
 * to the form. Submissions are checked through reported, which finds the report screen's intent
 * and looks up the stored inquiry by REQ_ID. Tests that change backend data restore it in a
 * finally block.
 */
package com.privinor.client.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.privinor.client.R;
import com.privinor.client.activity.buy.CarCity;
import com.privinor.client.activity.buy.ChooseColorActivity;
import com.privinor.client.activity.buy.CompetitiveReportActivity;
import com.privinor.client.activity.buy.CompleteCarActivity;
import com.privinor.client.activity.buy.CompleteInfoActivity;
import com.privinor.client.activity.buy.MyReqListActivity;
import com.privinor.client.activity.buy.SelectSpecificCarActivity;
import com.privinor.client.activity.buy.VerifyPhoneActivity;
import com.privinor.client.app.ClientApp;
import com.privinor.client.view.MyDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import backend.Backend;

/** B6–B10: the inquiry forms, their spec, colour and city pickers, login first, and the 127 block. */
public class InquiryFormTest extends BuyScreens {

    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Pages of the picture header. */
    private static int pictures(Activity form) {
        ViewPager pager = first(form.findViewById(R.id.my_viewpager), ViewPager.class);
        // Returns 0 while the header holds no ViewPager, so the count can be polled inside settle
        // before the pictures load.
        return pager == null ? 0 : pager.getAdapter().getCount();
    }

    /** Starts the screen the activity just asked a result of, with the intent it put. */
    private static <T extends Activity> T picker(Activity from, Class<T> cls, int requestCode, IntentForResult[] req) {
        // The slot array hands the request back to the caller, which later passes it to answer.
        req[0] = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), req[0].intent.getComponent().getClassName());
        assertEquals(requestCode, req[0].requestCode);
        return start(cls, req[0].intent);
    }

    /** Hands the finished picker's result back to the screen that asked for it. */
    private static void answer(Activity form, IntentForResult req, Activity picker) {
        // The picker must have called finish; until then its result code and intent are not final.
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(req.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static GridView swatches(ChooseColorActivity colours, int n) {
        GridView grid = (GridView) colours.findViewById(R.id.grid_view);
        // Waits until the grid has laid out n swatch views, one per colour the spec offers.
        settle(() -> grid.getChildCount() == n);
        return grid;
    }

    private static int swatch(GridView grid, int i) {
        // Reads the fill of the swatch's shape background, which lets a test tell two swatches'
        // painted colours apart.
        GradientDrawable shape = (GradientDrawable) grid.getChildAt(i).findViewById(R.id.item_color_tv).getBackground();
        return shape.getColor().getDefaultColor();
    }

    /**
     * The click goes to the swatch's own view, which the test later reads as a CheckBox, not to
     * the grid item.
     */
    private static void tick(GridView grid, int i) {
        grid.getChildAt(i).findViewById(R.id.item_color_tv).performClick();
    }

    /** The inquiry the report screen was opened for. */
    private Backend.Inquiry reported(Activity form) {
        // Drains every recorded start and keeps the last report intent, since other screens may be
        // recorded before it.
        Intent[] report = new Intent[1];
        settle(() -> {
            for (Intent i = nextStarted(); i != null; i = nextStarted()) {
                if (i.getComponent().getClassName().equals(CompetitiveReportActivity.class.getName())) {
                    report[0] = i;
                }
            }
            return report[0] != null;
        });
        // The report's REQ_ID keys the backend's stored inquiries. Its SPEC_ID must match that
        // inquiry, and the form must be finishing after the submit.
        Backend.Inquiry q = backend.inquiries.get(report[0].getLongExtra("REQ_ID", 0));
        assertEquals(q.specId, report[0].getLongExtra("SPEC_ID", 0));
        assertTrue(form.isFinishing());
        return q;
    }

    /**
     * Series 101 opens on its first spec, with grade 4.25 and 3 pictures.
     */
    @Test
    public void seriesFormPicksSpecAndColoursThenLogsInAndSubmits() {
        CompleteCarActivity form = start(CompleteCarActivity.class,
                new Intent(app, CompleteCarActivity.class).putExtra("SERIESID", 101L));
        settle(() -> shown(form, R.id.tv_grade).equals("4.25") && shown(form, R.id.car_info).equals("2017款 40 TFSI 进取型"));
        assertEquals(3, pictures(form));
        assertEquals("7.9", shown(form, R.id.tv_oilwear));
        assertEquals("网友评价油耗", shown(form, R.id.tv_evaluate));
        assertEquals(Arrays.asList("空间", "4.50", "2位车主评价", "车内空间宽敞，后排乘坐不局促", "动力", "4.00"),
                texts(form.findViewById(R.id.listview_composite)).subList(0, 6));

        IntentForResult[] req = new IntentForResult[1];
        tap(form.findViewById(R.id.rlayout_car_model));
        // Picking the last spec (1013) with request code 2 reloads the form: the grade becomes "-"
        // and the header has 2 pictures.
        SelectSpecificCarActivity specs = picker(form, SelectSpecificCarActivity.class, 2, req);
        ListView list = (ListView) specs.findViewById(R.id.pinnedListView);
        settle(() -> list.getChildCount() == 5);
        assertEquals(Arrays.asList("2.0T 190马力", "2017款 40 TFSI 进取型", "2017款 40 TFSI 时尚型",
                "2.0T 252马力", "2017款 45 TFSI quattro 运动型"), texts(list));
        tapRow(list, "2017款 45 TFSI quattro 运动型");
        answer(form, req[0], specs);
        settle(() -> shown(form, R.id.tv_grade).equals("-") && pictures(form) == 2);
        assertEquals("2017款 45 TFSI quattro 运动型", shown(form, R.id.car_info));

        tap(form.findViewById(R.id.outer_color_rel));
        ChooseColorActivity colours = picker(form, ChooseColorActivity.class, 1, req);
        assertEquals(1013L, req[0].intent.getLongExtra(ChooseColorActivity.SPEC_ID, 0));
        assertEquals("外观颜色 ( 可多选 )", shown(colours, R.id.title_middle_text));
        GridView grid = swatches(colours, 4);
        assertNotEquals(swatch(grid, 0), swatch(grid, 1)); // each swatch shows its own colour
        // Ticking the 2nd and 4th exterior swatches must show their names joined by "、" and send
        // colour ids "2,5".
        tick(grid, 1);
        tick(grid, 3);
        colours.onBackPressed();
        answer(form, req[0], colours);
        assertEquals("星夜黑、宝石蓝", shown(form, R.id.outer_color));

        String phone = "13800004001";
        // Not logged in, the submit opens the phone login with request code 4. The code is read
        // from the SMS the backend recorded. After the login result the form submits without
        // another tap; interior colour and plate keep their defaults "0" and 0.
        tap(form.findViewById(R.id.get_price));
        VerifyPhoneActivity login = picker(form, VerifyPhoneActivity.class, 4, req);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_get_code).performClick();
        settle(() -> backend.smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(backend.smsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        settle(login::isFinishing);
        answer(form, req[0], login);
        Backend.Inquiry q = reported(form);
        assertEquals(phone, q.phone);
        assertEquals(1013L, q.specId);
        assertEquals("2,5", q.outerColorId);
        assertEquals("0", q.innerColorId);
        assertEquals(0, q.licensePlate);
    }

    /**
     * Logged in, the form for spec 6011 shows power use instead of fuel use and hides the car
     * type. The spec row opens no picker. Ticking the plate sends licensePlate 1. The new inquiry
     * then appears under my inquiries, where its row opens the report with its id.
     */
    @Test
    public void hotCarFormSubmitsAtOnceWhenLoggedInAndMyInquiriesOpensIt() {
        login("13800004002");
        CompleteCarActivity form = start(CompleteCarActivity.class,
                new Intent(app, CompleteCarActivity.class).putExtra("SPECID", 6011L));
        settle(() -> shown(form, R.id.car_info).equals("2017款 EV300 尊贵型") && shown(form, R.id.tv_evaluate).equals("网友评价电耗"));
        assertEquals("( kWh/100km )", shown(form, R.id.tv_unit));
        assertNotNull(text(form.findViewById(R.id.listview_composite), "电耗"));
        assertEquals(View.GONE, form.findViewById(R.id.tv_cartype).getVisibility());
        tap(form.findViewById(R.id.rlayout_car_model));
        assertNull(shadowOf(form).getNextStartedActivityForResult());
        tap(form.findViewById(R.id.plate_num));
        tap(form.findViewById(R.id.get_price));
        Backend.Inquiry q = reported(form);
        assertEquals("13800004002", q.phone);
        assertEquals(6011L, q.specId);
        assertEquals("0", q.outerColorId);
        assertEquals(1, q.licensePlate);

        ListView mine = (ListView) start(MyReqListActivity.class).findViewById(R.id.abListView);
        settle(() -> text(mine, "询价ID：" + q.id) != null);
        tapRow(mine, "询价ID：" + q.id);
        assertEquals(q.id, nextStarted().getLongExtra("REQ_ID", 0));
    }

    /**
     * A barred phone gets the dialog on submit. Dismissing it must start nothing, keep the form
     * open and leave the submit button clickable.
     */
    @Test
    public void barredUserGetsThe127Dialog() {
        backend.bar("13800004003");
        login("13800004003");
        CompleteCarActivity form = start(CompleteCarActivity.class,
                new Intent(app, CompleteCarActivity.class).putExtra("SPECID", 1011L));
        tap(form.findViewById(R.id.get_price));
        settle(() -> ShadowDialog.getLatestDialog() instanceof MyDialog && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(text(dialog, "亲，您的操作存在异常，无法再次询价了。请致电400-000-0000了解详情"));
        text(dialog, "我知道了").performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStarted());
        assertFalse(form.isFinishing());
        assertTrue(form.findViewById(R.id.get_price).isClickable());
    }

    /**
     * One ticked swatch shows its name alone. The reopened picker starts with that colour checked,
     * and unticking it then leaving by the title back button shows "不限".
     */
    @Test
    public void colourLabelIsUnlimitedWhenNoneCheckedAndPickerSaysEditingWhenNoColours() {
        CompleteCarActivity form = start(CompleteCarActivity.class,
                new Intent(app, CompleteCarActivity.class).putExtra("SPECID", 1011L));
        IntentForResult[] req = new IntentForResult[1];
        tap(form.findViewById(R.id.outer_color_rel));
        ChooseColorActivity colours = picker(form, ChooseColorActivity.class, 1, req);
        tick(swatches(colours, 4), 0);
        colours.onBackPressed();
        answer(form, req[0], colours);
        assertEquals("冰川白", shown(form, R.id.outer_color));

        tap(form.findViewById(R.id.outer_color_rel));
        colours = picker(form, ChooseColorActivity.class, 1, req);
        GridView grid = swatches(colours, 4);
        assertTrue(((android.widget.CheckBox) grid.getChildAt(0).findViewById(R.id.item_color_tv)).isChecked());
        tick(grid, 0);
        colours.findViewById(R.id.titleBack).performClick();
        answer(form, req[0], colours);
        assertEquals("不限", shown(form, R.id.outer_color));

        // With the series' interior colours emptied, the picker shows a toast and sets no result
        // intent. The list is put back in finally so other tests still see the colours.
        JSONArray inner = backend.series(101).getJSONArray("inner");
        backend.series(101).put("inner", new JSONArray());
        try {
            ChooseColorActivity empty = start(ChooseColorActivity.class, new Intent(app, ChooseColorActivity.class)
                    .putExtra(ChooseColorActivity.OUTER_OR_INNER, 1)
                    .putExtra(ChooseColorActivity.CHOOSED_COLOR, new ArrayList<>())
                    .putExtra(ChooseColorActivity.SPEC_ID, 1011L));
            settle(() -> ShadowToast.getLatestToast() != null);
            assertNotNull(text(ShadowToast.getLatestToast().getView(), "小编编辑中"));
            empty.onBackPressed();
            assertNull(shadowOf(empty).getResultIntent());
        } finally {
            backend.series(101).put("inner", inner);
        }
    }

    @Test
    public void aSwatchRowReusedForAnotherColourKeepsTheCheckedColour() {
        CompleteCarActivity form = start(CompleteCarActivity.class,
                new Intent(app, CompleteCarActivity.class).putExtra("SPECID", 1011L));
        IntentForResult[] req = new IntentForResult[1];
        tap(form.findViewById(R.id.outer_color_rel));
        ChooseColorActivity colours = picker(form, ChooseColorActivity.class, 1, req);
        GridView grid = swatches(colours, 4);
        tick(grid, 0);
        // Binds position 1 into the view that shows position 0, as grid recycling does; the colour
        // ticked at position 0 must still be the one returned.
        grid.getAdapter().getView(1, grid.getChildAt(0), grid); // the grid reuses the row for another colour
        colours.onBackPressed();
        answer(form, req[0], colours);
        assertEquals("冰川白", shown(form, R.id.outer_color));
    }

    /**
     * The older form uses request code 2 for interior colour and 3 for city.
     */
    @Test
    public void olderFormSendsInteriorColourAndCityPickerReturnsItsCity() {
        login("13800004004");
        ClientApp.currentAdress = "北京市";
        CompleteInfoActivity form = start(CompleteInfoActivity.class,
                new Intent(app, CompleteInfoActivity.class).putExtra("SPECID", 3011L));
        settle(() -> shown(form, R.id.car_info).equals("2016款 2.0L 舒适版"));
        IntentForResult[] req = new IntentForResult[1];
        tap(form.findViewById(R.id.inner_color_rel));
        ChooseColorActivity colours = picker(form, ChooseColorActivity.class, 2, req);
        assertEquals("内饰颜色 ( 可多选 )", shown(colours, R.id.title_middle_text));
        GridView grid = swatches(colours, 2);
        tick(grid, 1);
        assertEquals(Arrays.asList("米色"), texts(grid));
        colours.onBackPressed();
        answer(form, req[0], colours);
        assertEquals("米色", shown(form, R.id.inner_color));

        tap(form.findViewById(R.id.city_rel));
        // The city picker shows ClientApp.currentAdress as the current position. Tapping all_city
        // returns it with result code 4 under the key "intent".
        CarCity city = picker(form, CarCity.class, 3, req);
        assertEquals("北京市", shown(city, R.id.position));
        tap(city.findViewById(R.id.all_city));
        assertEquals(4, shadowOf(city).getResultCode());
        assertEquals("北京市", shadowOf(city).getResultIntent().getStringExtra("intent"));
        answer(form, req[0], city);
        assertEquals("北京市", shown(form, R.id.city));

        tap(form.findViewById(R.id.get_price));
        // The sent inquiry carries interior id "12", the default exterior "0" and area id 110100
        // for the chosen city.
        Backend.Inquiry q = reported(form);
        assertEquals(3011L, q.specId);
        assertEquals("12", q.innerColorId);
        assertEquals("0", q.outerColorId);
        assertEquals("110100", q.areaId);
    }

    /**
     * Started directly with a series id, the spec picker finishes on a tap. It returns the spec id
     * under carmodel_id and its name under carmodel_data.
     */
    @Test
    public void specPickerStartedWithSeriesIdReturnsTheTappedModel() {
        SelectSpecificCarActivity specs = start(SelectSpecificCarActivity.class,
                new Intent(app, SelectSpecificCarActivity.class).putExtra(SelectSpecificCarActivity.SERIESID, 101L));
        ListView list = (ListView) specs.findViewById(R.id.pinnedListView);
        settle(() -> list.getChildCount() == 5);
        tapRow(list, "2017款 45 TFSI quattro 运动型");
        assertTrue(specs.isFinishing());
        assertEquals(1013L, shadowOf(specs).getResultIntent().getLongExtra("carmodel_id", 0));
        assertEquals("2017款 45 TFSI quattro 运动型", shadowOf(specs).getResultIntent().getStringExtra("carmodel_data"));
    }
}
