package com.privinor.client.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privinor.baseframe.http.XUtil;
import com.privinor.client.AppTestBase;
import com.privinor.client.entity.DataCompetetiveReportVo;
import com.privinor.client.entity.buy.CompetetiveReportInfoVo;

import backend.Backend;
import backend.OrderApi;

/** An inquiry past its bidding, locked into an order, as the buy screens leave it. */
abstract class OrdersBase extends AppTestBase {
    protected String phone, token;

    protected String auth() {
        return "phone=" + phone + "&authToken=" + token;
    }

    /** Makes an inquiry for the spec and lets the bidding (timeout_cc) run out. */
    protected long inquiry(long specId) {
        long reqId = newInquiry(specId);
        backend.advance(31 * 60000L);
        return reqId;
    }

    protected long newInquiry(long specId) {
        return JSON.parseObject(call("buy/request.json?specId=" + specId + "&" + auth())).getJSONObject("data").getLongValue("reqId");
    }

    /** A spec 3011 order locked on its best bid (dealer 14 at 15.73万). */
    protected long order() throws Backend.Reply {
        return lock(report(inquiry(3011), 3011));
    }

    /** The report CompetitiveReportActivity loads for the inquiry (buy/request/info.json). */
    protected CompetetiveReportInfoVo report(long reqId, long specId) {
        return XUtil.parseJson(call("buy/request/info.json?reqId=" + reqId + "&specId=" + specId + "&" + auth()),
                DataCompetetiveReportVo.class).getData();
    }

    protected long lock(CompetetiveReportInfoVo r) throws Backend.Reply {
        return orders().lock(phone, r.getReqId(), r.getRespId());
    }

    /** The deposit paid: a payment record made as the pay screen makes it, then the provider's notice. */
    protected void payDeposit(long orderId, String path) {
        call(path + "?orderId=" + orderId + "&payAmount=99&" + auth());
        orders().notifyPaid(orders().tradeNo(orderId));
    }

    protected JSONObject lastComplaint() {
        return orders().complaints.stream().filter(c -> phone.equals(c.getString("phone"))).reduce((a, b) -> b).get();
    }

    protected static OrderApi orders() {
        return OrderApi.of(backend);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A click, then the main looper idled (ButterKnife takes no second click before that). */
    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
