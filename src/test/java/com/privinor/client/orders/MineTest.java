/*
 * Tests the 我的 tab, the about and feedback screens, the personal-info questionnaire with its
 * address picker, the picture gallery, and several static pages. Screens are started directly
 * under Robolectric. started() reduces the next started intent to a class name or a URI string, so
 * each tap can be matched against its target. Feedback and login use the OrdersBase backend
 * helpers, and the gallery points at pictures the backend serves.
 */
package com.privinor.client.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.privinor.client.HomeActivity;
import com.privinor.client.R;
import com.privinor.client.activity.GuideInquiryActivity;
import com.privinor.client.activity.WebViewActivity;
import com.privinor.client.activity.buy.AboutUsActivity;
import com.privinor.client.activity.buy.AddrSelectActivity;
import com.privinor.client.activity.buy.BuyServiceDisagreementActivity;
import com.privinor.client.activity.buy.CheckedActivity;
import com.privinor.client.activity.buy.FeedbackActivity;
import com.privinor.client.activity.buy.HowToBuyActivity;
import com.privinor.client.activity.buy.ImagePagerActivity;
import com.privinor.client.activity.buy.MyReqListActivity;
import com.privinor.client.activity.buy.PersonalInfoActivity;
import com.privinor.client.activity.buy.VerifyPhoneActivity;
import com.privinor.client.activity.mine.MineCarActivity;
import com.privinor.client.activity.mine.MineVouchersActivity;
import com.privinor.client.entity.buy.BigPicItemVo;
import com.privinor.client.view.BigPic.JazzyViewPager;
import com.privinor.client.view.BigPic.TouchImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** D5 我的 tab, D9 about and feedback, D10 personal info, D11 gallery, D12 static pages. */
public class MineTest extends OrdersBase {

    private String started() {
        Intent it = nextStarted();
        // An explicit intent gives its target class name, an implicit one such as tel: gives its
        // data string, and null means nothing was started.
        return it == null ? null : it.getComponent() == null ? it.getDataString() : it.getComponent().getClassName();
    }

    private HomeActivity mineTab() {
        // Grants up front the storage, phone and location permissions the home screen works with.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        HomeActivity h = start(HomeActivity.class);
        click(h, R.id.tv_mine);
        while (nextStarted() != null) ;
        return h;
    }

    @Test
    public void mineTabLoggedOutAndLoggedIn() {
        HomeActivity out = mineTab();
        assertEquals(View.VISIBLE, out.findViewById(R.id.mine_unlogin).getVisibility());
        assertEquals(View.GONE, out.findViewById(R.id.mine_quit).getVisibility());
        // Logged out, the orders entry leads to phone verification.
        click(out, R.id.tv_buy_car);
        assertEquals(VerifyPhoneActivity.class.getName(), started());

        // After login, the tab is opened afresh so that it reflects the logged-in state.
        login("13800006301");
        HomeActivity in = mineTab();
        assertEquals("13800006301", text(in, R.id.mine_logined));
        assertEquals(View.GONE, in.findViewById(R.id.mine_unlogin).getVisibility());
        click(in, R.id.tv_buy_car);
        assertEquals(MineCarActivity.class.getName(), started());
        click(in, R.id.my_req);
        assertEquals(MyReqListActivity.class.getName(), started());
        click(in, R.id.my_about);
        assertEquals(AboutUsActivity.class.getName(), started());
        click(in, R.id.my_gift);
        // The gift entry starts nothing.
        assertNull(nextStarted());
        click(in, R.id.my_service_ll);
        assertEquals("tel:" + app.getString(R.string.phone_service), started());
    }

    @Test
    public void aboutShowsTheVersionAndFeedbackIsSent() {
        AboutUsActivity a = start(AboutUsActivity.class);
        assertEquals("车送购车 1.6.4.1", text(a, R.id.app_version));
        click(a, R.id.about_chesong);
        assertEquals(WebViewActivity.class.getName(), started());
        click(a, R.id.about_feedback);
        FeedbackActivity f = start(FeedbackActivity.class, nextStarted());
        // Feedback without a login leads to phone verification first.
        click(f, R.id.submit_feedback);
        assertEquals(VerifyPhoneActivity.class.getName(), started());

        // lastComplaint filters by this phone.
        phone = "13800006302";
        token = login(phone);
        click(f, R.id.submit_feedback);
        assertEquals("请输入您的宝贵意见", lastToast());
        ((EditText) f.findViewById(R.id.about_feedback_edit)).setText("希望增加新能源车型 & 100%满意");
        click(f, R.id.submit_feedback);
        waitFor(f::isFinishing);
        assertEquals("提交成功!", lastToast());
        JSONObject c = lastComplaint();
        // Feedback is stored among the complaints with type 102.
        assertEquals(102, c.getIntValue("type"));
        assertEquals("希望增加新能源车型 & 100%满意", c.getString("content"));
    }

    private static void pick(Activity a, int row) {
        ListView lv = (ListView) a.findViewById(R.id.lv_info);
        // Clicks the item area of a fresh row in the options list.
        lv.getAdapter().getView(row, null, lv).findViewById(R.id.llayout_item).performClick();
    }

    @Test
    public void personalInfoPagesAndAddressPicker() {
        PersonalInfoActivity p = start(PersonalInfoActivity.class);
        assertEquals("年龄", text(p, R.id.tv_infotype));
        // Answering nine pages with their second option reaches the last page, where the commit
        // button appears.
        for (int page = 0; page < 9; page++) pick(p, 1);
        assertEquals(View.VISIBLE, p.findViewById(R.id.btn_commit).getVisibility());
        // The first option on the next page opens the address picker for a result, with request
        // code 0.
        pick(p, 0);
        ShadowActivity.IntentForResult forResult = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(0, forResult.requestCode);

        AddrSelectActivity addr = start(AddrSelectActivity.class, forResult.intent);
        ExpandableListView groups = (ExpandableListView) addr.findViewById(R.id.exp_lv_addr);
        // Flat position 1 is the second group, which expands. Flat position 2 is then that group's
        // first child, and picking it sets RESULT_OK.
        groups.performItemClick(null, 1, 0);
        assertTrue(groups.isGroupExpanded(1));
        groups.performItemClick(null, 2, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(addr).getResultCode());
        // The picker's result is delivered by hand to the questionnaire that asked for it.
        shadowOf(p).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(addr).getResultIntent());

        click(p, R.id.btn_commit);
        // The toast lists every answer in page order, ending with the three place answers.
        assertEquals("年龄:24-29岁,\n学历:大专,\n房产:父母名下房产,\n职业:公务员事业单位知名企业,\n收入:3000-3999元,\n"
                + "工资流水:3个月,\n社保流水:3个月,\n公积金流水:3个月,\n信用记录:很少逾期,\n"
                + "户籍所在地:河南 郑州,\n工作所在地:北京,\n房产所在地:北京", lastToast());
        // Back returns one page to the credit record question and hides the commit button again.
        click(p, R.id.titleBack);
        assertEquals("信用记录", text(p, R.id.tv_infotype));
        assertEquals(View.GONE, p.findViewById(R.id.btn_commit).getVisibility());
    }

    /** The gallery opened on the second of three pictures under {@code folder}, with the extras its starters put. */
    private ImagePagerActivity gallery(String folder) {
        // Builds three entries under the folder, named 1.jpg to 3.jpg and described 外观1 to 外观3.
        // IMAGE_POSITION counts from zero, so 1 opens the second picture.
        ArrayList<BigPicItemVo> images = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            BigPicItemVo v = new BigPicItemVo();
            v.setImg_url(backend.url() + folder + i + ".jpg");
            v.setDescribe("外观" + i);
            images.add(v);
        }
        Intent it = new Intent(app, ImagePagerActivity.class).putExtra("IMAGES", images).putExtra("IMAGE_POSITION", 1);
        return start(ImagePagerActivity.class, it);
    }

    @Test
    public void galleryCountsPagesAndClosesOnTap() {
        ImagePagerActivity g = gallery("img/car/3011/");
        // The counter counts from one: position 1 shows 2 of 3.
        assertEquals("2", text(g, R.id.tv_current_pic_num));
        assertEquals("3", text(g, R.id.tv_all_pic_num));
        assertEquals("外观2", text(g, R.id.image_desc));
        JazzyViewPager pager = (JazzyViewPager) g.findViewById(R.id.my_pager);
        // Moving to item 2 updates both the counter and the description.
        pager.setCurrentItem(2);
        assertEquals("3", text(g, R.id.tv_current_pic_num));
        assertEquals("外观3", text(g, R.id.image_desc));
        // Takes the first TouchImageView under the pager and waits for its picture before tapping
        // it.
        ImageView shown = find(pager);
        waitFor(() -> shown.getDrawable() != null);
        // Tapping a loaded picture closes the gallery.
        shown.performClick();
        assertTrue(g.isFinishing());
    }

    private static TouchImageView find(View v) {
        // A depth-first search that returns the first TouchImageView found, or null.
        if (v instanceof TouchImageView) return (TouchImageView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TouchImageView t = find(((ViewGroup) v).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }

    @Test
    public void staticPagesShowTheirText() {
        assertEquals("购车服务协议", text(start(BuyServiceDisagreementActivity.class), R.id.title_middle_text));
        HowToBuyActivity how = start(HowToBuyActivity.class);
        assertEquals("如何用锁定的价格购车", text(how, R.id.title_middle_text));
        // These pages are checked by a text found anywhere in their decor view.
        assertTrue(texts(how.getWindow().getDecorView()).contains("1. 发起询价"));
        assertTrue(texts(start(MineVouchersActivity.class).getWindow().getDecorView()).contains("暂无代金券"));
        assertTrue(texts(start(GuideInquiryActivity.class).getWindow().getDecorView()).contains("如何询价"));
        // CheckedActivity is only checked for being shown.
        assertTrue(start(CheckedActivity.class).getWindow().getDecorView().isShown());
    }

    @Test
    public void galleryLoadsTheLargePicture() {
        gallery("img/gallery/");
        // For picture 2.jpg the gallery loads the _l variant. Its arrival shows up as a memory
        // cache key for that URI.
        String large = backend.url() + "img/gallery/2_l.jpg";
        waitFor(() -> !MemoryCacheUtils.findCacheKeysForImageUri(large, ImageLoader.getInstance().getMemoryCache()).isEmpty());
    }
}
