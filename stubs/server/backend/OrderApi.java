// Backend replacement for tests and the start: not the real server.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Lock, pay, buy orders, refunds, complaints, tags and evaluations. */
public class OrderApi {
    private static final Map<Backend, OrderApi> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    /** A buy order: made by locking an inquiry's bids; its deposit is paid through a payment record. */
    public static class Order {
        public long id, reqId, respId, specId, createTime, payTime;
        public String phone;
        /** Deposit: 0 unpaid, 1 paid. */
        public int status;
        /** 1 Alipay, 2 WeChat: the method of the order's payment record (0 none). */
        public int payment;
        /** 0 loan, 1 full payment, 2 car only. */
        public int priceType;
        /** Deposit in 元. */
        public double deposit;
        public JSONObject coupon, refund;
        public final List<JSONObject> carPayments = new ArrayList<>();
    }

    /** A payment record; only {@link #notifyPaid} (the provider's notice) pays it. */
    public static class Payment {
        public String outTradeNo, pName;
        public long orderId, createTime, payTime;
        public int payment;
        public double amount;
        public boolean paid;
    }

    private final Backend b;
    private final SecureRandom random = new SecureRandom();
    public final Map<Long, Order> orders = new LinkedHashMap<>();
    public final Map<String, Payment> payments = new LinkedHashMap<>();
    /** Buy mode and loan plan chosen per bid (respId), with or without an order. */
    public final Map<Long, Integer> buyModes = new HashMap<>();
    public final Map<Long, JSONObject> loanPlans = new HashMap<>();
    public final List<JSONObject> complaints = new ArrayList<>();
    public final List<JSONObject> evaluations = new ArrayList<>();

    private OrderApi(Backend b) {
        this.b = b;
    }

    public static OrderApi of(Backend b) {
        return ALL.get(b);
    }

    static void register(Backend b) {
        OrderApi a = new OrderApi(b);
        ALL.put(b, a);
        b.route("buy/request/lock.json", r -> {
            JSONObject d = new JSONObject();
            d.put("orderId", a.lock(b.user(r).phone, r.getLong("reqId"), r.getLong("respId")));
            return d;
        });
        b.route("buy/activity/info.json", r -> {
            b.user(r);
            return a.activities(r.getInt("type"));
        });
        b.route("aliPay/app/sign.json", r -> a.prepay(r, 1));
        b.route("wxPay/app/preOrder.json", r -> a.prepay(r, 2));
        b.route("aliPay/app/return.json", r -> {
            Backend.User u = b.user(r);
            String result = r.decoded("result");
            try {
                result = URLDecoder.decode(result, StandardCharsets.UTF_8);
            } catch (RuntimeException e) {
                // already plain text
            }
            Matcher m = Pattern.compile("out_trade_no\\W+(\\w+)").matcher(result == null ? "" : result);
            Payment p = m.find() ? a.payments.get(m.group(1)) : null;
            if (p == null || !a.orders.get(p.orderId).phone.equals(u.phone)) throw new Backend.Reply(400, "支付结果无效");
            return a.tradeState(p);
        });
        b.route("aliPay/app/query.json", r -> a.query(r, 1));
        b.route("wxPay/app/query.json", r -> a.query(r, 2));
        b.route("buy/order/info.json", r -> a.orderJson(a.order(r)));
        b.route("buy/order/price.json", r -> {
            Order o = a.order(r);
            JSONObject d = new JSONObject();
            d.put("payPrice", num(o.deposit));
            d.put("priceUnits", "Y");
            return d;
        });
        b.route("user/buy/order/list.json", r -> {
            String phone = b.user(r).phone;
            List<Order> mine = new ArrayList<>();
            for (Order o : a.orders.values()) if (o.phone.equals(phone)) mine.add(0, o);
            int size = Math.max(1, r.getInt("size") > 0 ? r.getInt("size") : 10);
            int from = (Math.max(1, r.getInt("pg")) - 1) * size;
            JSONArray list = new JSONArray();
            for (int i = from; i < mine.size() && i < from + size; i++) list.add(a.orderJson(mine.get(i)));
            JSONObject d = new JSONObject();
            d.put("orderList", list);
            return d;
        });
        b.route("buy/coupon/create.json", r -> {
            Order o = a.order(r);
            if (o.reqId != r.getLong("reqId")) throw new Backend.Reply(400, "询价与订单不符");
            if (o.status != 1) throw new Backend.Reply(417, "订单未支付，不能领取礼包");
            if (o.coupon == null) {
                o.coupon = new JSONObject(true);
                o.coupon.put("code", String.format("%08d", a.random.nextInt(100000000)));
                o.coupon.put("respId", r.getLong("respId"));
                o.coupon.put("createTime", b.now());
                o.coupon.put("activated", false);
            }
            JSONObject d = new JSONObject();
            d.put("shareUrl", "{base}img/coupon/" + o.coupon.getString("code") + ".png");
            return d;
        });
        b.route("buy/coupon/activate.json", r -> {
            Order o = a.order(r);
            if (o.coupon == null) throw new Backend.Reply(404, "该订单还没有礼包");
            if (o.coupon.getBooleanValue("activated")) throw new Backend.Reply(409, "礼包已激活");
            o.coupon.put("activated", true);
            return null;
        });
        b.route("buy/buyMode/submit.json", r -> {
            Backend.User u = b.user(r);
            Backend.Bid bid = a.bidOf(u, r.getLong("respId"));
            int type = r.getInt("priceType");
            if (type < 0 || type > 2) throw new Backend.Reply(400, "购车方式不正确");
            a.buyModes.put(bid.id, type);
            Order o = a.orderOf(u, r.getLong("orderId"), bid);
            JSONObject d = new JSONObject(true);
            d.put("orderId", o == null ? 0 : o.id);
            d.put("respId", bid.id);
            d.put("priceType", type);
            d.put("salePrice", new double[]{bid.loanPrice, bid.fullPrice, bid.nakedPrice}[type]);
            d.put("priceUnits", "TTY");
            if (o != null) {
                o.respId = bid.id;
                o.priceType = type;
            }
            return d;
        });
        b.route("buy/loanType/list.json", r -> {
            b.user(r);
            JSONObject shop = b.find("dealers", r.getLong("shopId"));
            if (shop == null) throw new Backend.Reply(404, "4S店不存在");
            JSONArray list = new JSONArray();
            for (Object id : shop.getJSONArray("loans")) list.add(b.find("loans", id));
            JSONObject d = new JSONObject();
            d.put("loanList", list);
            return d;
        });
        b.route("buy/loanPlan/submit.json", r -> {
            Backend.User u = b.user(r);
            Backend.Bid bid = a.bidOf(u, r.getLong("respId"));
            double ratio = r.getDouble("planDownPayment");
            int term = r.getInt("planItems");
            if (ratio < 0.2 - 1e-6 || ratio > 0.6 + 1e-6) throw new Backend.Reply(400, "首付比例应在20%到60%之间");
            JSONArray shopLoans = bid.dealer.getJSONArray("loans");
            JSONArray loans = new JSONArray();
            for (String id : r.get("loans", "").split(",")) {
                if (id.isEmpty()) continue;
                JSONObject loan = b.find("loans", id);
                if (loan == null || !shopLoans.contains(loan.getInteger("id"))) throw new Backend.Reply(400, "贷款产品不存在");
                if (!("||" + loan.getString("rate")).contains("||" + term + ":")) throw new Backend.Reply(400, "贷款期限不支持");
                loans.add(loan.getInteger("id"));
            }
            if (loans.isEmpty()) throw new Backend.Reply(400, "请选择贷款产品");
            Order o = a.orderOf(u, r.getLong("orderId"), bid);
            JSONObject plan = new JSONObject(true);
            plan.put("orderId", o == null ? 0 : o.id);
            plan.put("respId", bid.id);
            plan.put("buyMode", r.getInt("planBuyMode"));
            plan.put("downPayment", Backend.round2(ratio));
            plan.put("items", term);
            plan.put("loans", loans);
            plan.put("downPaymentAmount", Backend.round2(bid.loanPrice * 10000 * ratio));
            plan.put("createTime", b.now());
            a.loanPlans.put(bid.id, plan);
            return plan;
        });
        b.route("buy/payment/confirm.json", r -> {
            Order o = a.order(r);
            double amount = Backend.round2(r.getDouble("totalPayment"));
            if (amount <= 0) throw new Backend.Reply(400, "请输入要支付的车款");
            double paid = o.status == 1 ? o.deposit : 0;
            for (JSONObject p : o.carPayments) paid += p.getDoubleValue("amount");
            double due = Backend.round2(a.salePrice(o) * 10000 - paid);
            if (amount > due) throw new Backend.Reply(400, "支付金额超过剩余车款" + num(due) + "元");
            JSONObject p = new JSONObject(true);
            p.put("amount", amount);
            p.put("time", b.now());
            p.put("confirmed", false);
            o.carPayments.add(p);
            JSONObject d = new JSONObject(true);
            d.put("pName", "购车车款");
            d.put("orderId", o.id);
            d.put("payTime", 0);
            d.put("status", 0);
            d.put("payPrice", num(amount));
            return d;
        });
        b.route("buy/refund/application.json", r -> {
            Order o = a.order(r);
            if (o.status != 1) throw new Backend.Reply(417, "订单未支付，无需退款");
            if (o.refund != null) throw new Backend.Reply(409, "退款申请已提交，请勿重复提交");
            double amount = Backend.round2(r.getDouble("amount"));
            if (amount <= 0 || amount > o.deposit) throw new Backend.Reply(400, "退款金额不正确");
            List<String> reasons = tagNames(b, 100, r.get("reason", ""));
            if (reasons.isEmpty()) throw new Backend.Reply(400, "请至少选择一个退款原因");
            o.refund = new JSONObject(true);
            o.refund.put("amount", amount);
            o.refund.put("reasons", reasons);
            o.refund.put("text", r.decoded("reasonText"));
            o.refund.put("time", b.now());
            o.refund.put("status", 0);
            return null;
        });
        b.route("buy/complain/save.json", r -> a.complain(b.user(r), r.getInt("type"), r.get("content")));
        b.route("common/complain/save.json", r -> a.complain(b.user(r), r.getInt("type"), r.decoded("content")));
        b.route("common/tag/list.json", r -> {
            b.user(r);
            JSONArray list = new JSONArray();
            JSONArray names = b.data.getJSONObject("tags").getJSONArray(String.valueOf(r.getInt("type")));
            for (int i = 0; names != null && i < names.size(); i++) {
                JSONObject t = new JSONObject(true);
                t.put("id", i + 1);
                t.put("tag", names.getString(i));
                list.add(t);
            }
            JSONObject d = new JSONObject();
            d.put("list", list);
            return d;
        });
        b.route("user/common/evaluate.json", r -> {
            Backend.User u = b.user(r);
            long orderId = r.getLong("orderId");
            Order o = a.orders.get(orderId);
            DriveApi.DriveOrder dr = DriveApi.of(b).orders.get(orderId);
            if ((o == null || !o.phone.equals(u.phone)) && (dr == null || !dr.phone.equals(u.phone))) {
                throw new Backend.Reply(404, "订单不存在");
            }
            for (JSONObject e : a.evaluations) {
                if (e.getLongValue("orderId") == orderId) throw new Backend.Reply(409, "该订单已评价");
            }
            int userScore = r.getInt("userScore"), serverScore = r.getInt("serverScore");
            if (userScore < 0 || userScore > 5 || serverScore < 0 || serverScore > 5) throw new Backend.Reply(400, "评分应在0到5之间");
            JSONArray names = b.data.getJSONObject("tags").getJSONArray("112");
            List<String> tags = new ArrayList<>();
            for (String s : r.get("service", "").split(",")) {
                if (s.trim().isEmpty()) continue;
                int i = s.trim().matches("\\d{1,3}") ? Integer.parseInt(s.trim()) : -1;
                if (i < 0 || i >= names.size()) throw new Backend.Reply(400, "评价标签不存在");
                tags.add(names.getString(i));
            }
            JSONObject e = new JSONObject(true);
            e.put("orderId", orderId);
            e.put("phone", u.phone);
            e.put("type", r.getInt("type"));
            e.put("userScore", userScore);
            e.put("serverScore", serverScore);
            e.put("tags", tags);
            e.put("time", b.now());
            a.evaluations.add(e);
            return null;
        });
    }

    /** Locks all bids of an inquiry as one order, keeping respId as the chosen bid; returns its id. */
    public long lock(String phone, long reqId, long respId) throws Backend.Reply {
        synchronized (b) {
            Backend.Inquiry q = b.inquiries.get(reqId);
            if (q == null || !q.phone.equals(phone)) throw new Backend.Reply(404, "询价不存在");
            if (q.orderId != 0) throw new Backend.Reply(415, "您已锁定竞价");
            long minutes = Long.parseLong(b.data.getJSONObject("config").getJSONObject("timeout_cc").getString("configValue"));
            if (b.now() - q.createTime < minutes * 60000L) throw new Backend.Reply(414, "竞价尚未结束");
            Backend.Bid bid = null;
            for (Backend.Bid x : b.bidsOf(q)) if (x.id == respId) bid = x;
            if (bid == null) throw new Backend.Reply(404, "竞价不存在");
            Order o = new Order();
            o.id = b.newId();
            o.phone = phone;
            o.reqId = reqId;
            o.respId = respId;
            o.specId = q.specId;
            o.createTime = b.now();
            o.priceType = buyModes.getOrDefault(respId, 0);
            o.deposit = Double.parseDouble(b.data.getJSONObject("config").getJSONObject("advance_payment").getString("configValue"));
            orders.put(o.id, o);
            setOrderStatus(q, o.id, 1);
            return o.id;
        }
    }

    /** What the payment provider's notice does: the record and its order become paid. */
    public void notifyPaid(String outTradeNo) {
        synchronized (b) {
            Payment p = payments.get(outTradeNo);
            if (p == null || p.paid) return;
            p.paid = true;
            p.payTime = b.now();
            Order o = orders.get(p.orderId);
            o.status = 1;
            o.payment = p.payment;
            o.payTime = p.payTime;
            setOrderStatus(b.inquiries.get(o.reqId), o.id, 2);
        }
    }

    /** The outTradeNo of the order's payment record, or null when none was made. */
    public String tradeNo(long orderId) {
        synchronized (b) {
            for (Payment p : payments.values()) if (p.orderId == orderId) return p.outTradeNo;
            return null;
        }
    }

    private void setOrderStatus(Backend.Inquiry q, long orderId, int status) {
        q.orderId = orderId;
        q.orderStatus = status;
        for (Backend.Bid x : q.bids) {
            x.orderId = orderId;
            x.orderStatus = status;
        }
    }

    private Order order(Backend.Req r) throws Backend.Reply {
        Backend.User u = b.user(r);
        Order o = orders.get(r.getLong("orderId"));
        if (o == null || !o.phone.equals(u.phone)) throw new Backend.Reply(404, "订单不存在");
        return o;
    }

    private Backend.Bid bidOf(Backend.User u, long respId) throws Backend.Reply {
        Backend.Bid bid = b.bids.get(respId);
        if (bid == null || !bid.inquiry.phone.equals(u.phone)) throw new Backend.Reply(404, "竞价不存在");
        return bid;
    }

    /** The order named by orderId (0: the one locked on the bid's inquiry, if any). */
    private Order orderOf(Backend.User u, long orderId, Backend.Bid bid) throws Backend.Reply {
        Order o = orders.get(orderId != 0 ? orderId : bid.inquiry.orderId);
        if (orderId != 0 && (o == null || !o.phone.equals(u.phone) || o.reqId != bid.inquiry.id)) {
            throw new Backend.Reply(404, "订单不存在");
        }
        return o;
    }

    private double salePrice(Order o) {
        Backend.Bid bid = b.bids.get(o.respId);
        return new double[]{bid.loanPrice, bid.fullPrice, bid.nakedPrice}[o.priceType];
    }

    /** The fields OrderInfo, BuyProcessInfo and OrderMineItem read, all in one. */
    private JSONObject orderJson(Order o) {
        JSONObject d = b.carInfo(o.specId);
        Backend.Bid bid = b.bids.get(o.respId);
        JSONObject ad = bid.dealer.getJSONObject("adviser");
        d.put("orderId", o.id);
        d.put("reqId", o.reqId);
        d.put("respId", o.respId);
        d.put("reqTime", b.inquiries.get(o.reqId).createTime);
        d.put("createTime", o.createTime);
        d.put("phone", o.phone);
        d.put("phoneC", o.phone);
        d.put("picUrl", b.pic(o.specId, 1));
        d.put("shopId", bid.dealer.getLongValue("id"));
        d.put("shopName", bid.dealer.getString("name"));
        d.put("adName", ad.getString("name"));
        d.put("adPhone", ad.getString("phone"));
        d.put("phoneAd", ad.getString("phone"));
        d.put("adHeadImg", ad.getString("photo"));
        d.put("priceType", o.priceType);
        d.put("priceUnits", "TTY");
        d.put("salePrice", salePrice(o));
        Payment p = null;
        for (Payment x : payments.values()) if (x.orderId == o.id) p = x;
        d.put("pName", p == null ? "购车订金" : p.pName);
        d.put("payPrice", num(o.deposit));
        d.put("payTime", o.payTime);
        d.put("status", o.status);
        d.put("payment", o.payment);
        return d;
    }

    private JSONObject activities(int type) {
        String today = LocalDate.ofInstant(Instant.ofEpochMilli(b.now()), ZoneId.systemDefault()).toString();
        JSONArray list = new JSONArray();
        for (Object x : b.data.getJSONArray("activities")) {
            JSONObject a = (JSONObject) x;
            if (a.getIntValue("type") != type || today.compareTo(a.getString("start")) < 0 || today.compareTo(a.getString("end")) > 0) continue;
            JSONObject item = new JSONObject();
            item.put("activityContent", a.getString("activityContent"));
            list.add(item);
        }
        JSONObject d = new JSONObject();
        d.put("activityList", list);
        return d;
    }

    /** aliPay/app/sign.json (payment 1) and wxPay/app/preOrder.json (payment 2): a new payment record. */
    private JSONObject prepay(Backend.Req r, int payment) throws Backend.Reply {
        Order o = order(r);
        if (o.status == 1) throw new Backend.Reply(409, "订单已支付");
        if (tradeNo(o.id) != null) throw new Backend.Reply(409, "data repeat");
        if (Math.abs(r.getDouble("payAmount") - o.deposit) > 0.001) throw new Backend.Reply(400, "支付金额有误，应付" + num(o.deposit) + "元");
        Payment p = new Payment();
        p.outTradeNo = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(ZoneId.systemDefault())
                .format(Instant.ofEpochMilli(b.now())) + o.id;
        p.orderId = o.id;
        p.payment = payment;
        p.amount = o.deposit;
        p.pName = r.get("pName") == null ? "购车订金" : r.decoded("pName");
        p.createTime = b.now();
        payments.put(p.outTradeNo, p);
        o.payment = payment;
        JSONObject d = new JSONObject(true);
        d.put("outTradeNo", p.outTradeNo);
        String amount = String.format("%.2f", p.amount);
        if (payment == 1) {
            JSONObject biz = new JSONObject(true);
            biz.put("out_trade_no", p.outTradeNo);
            biz.put("total_amount", amount);
            biz.put("subject", p.pName);
            biz.put("body", r.get("pDetail") == null ? p.pName : r.decoded("pDetail"));
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            String content = "app_id=YOUR_ALIPAY_APP_ID&biz_content=" + biz.toJSONString() + "&charset=utf-8"
                    + "&method=alipay.trade.app.pay&sign_type=" + r.get("signType", "RSA") + "&timestamp="
                    + DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault()).format(Instant.ofEpochMilli(b.now()))
                    + "&version=1.0";
            StringBuilder s = new StringBuilder();
            for (String kv : content.split("&")) {
                int i = kv.indexOf('=');
                s.append(kv, 0, i + 1).append(URLEncoder.encode(kv.substring(i + 1), StandardCharsets.UTF_8)).append('&');
            }
            // The sign is a Base64 plain SHA-256 digest of the unencoded content, made with no key
            // and whatever sign_type is asked for. Alipay instead puts an RSA signature in the
            // order string, SHA256withRSA for RSA2, made with the merchant's private key over the
            // same sorted parameters.
            s.append("sign=").append(URLEncoder.encode(Base64.getEncoder().encodeToString(digest("SHA-256", content)), StandardCharsets.UTF_8));
            d.put("signStr", s.toString());
        } else {
            JSONObject param = new JSONObject(true);
            param.put("appid", "YOUR_WECHAT_APP_ID");
            param.put("noncestr", String.format("%032x", new java.math.BigInteger(128, random)));
            param.put("package", "Sign=WXPay");
            param.put("partnerid", r.get("mchId", "YOUR_WECHAT_MCH_ID"));
            // The prepayid is built here from the trade number. In WeChat Pay it is the id
            // returned by the unified order call.
            param.put("prepayid", "wx" + p.outTradeNo);
            param.put("timestamp", String.valueOf(b.now() / 1000));
            StringBuilder s = new StringBuilder();
            for (String k : param.keySet()) s.append(k).append('=').append(param.getString(k)).append('&');
            StringBuilder hex = new StringBuilder();
            // The MD5 is keyed with the record's outTradeNo in this stub. WeChat Pay signs the
            // ASCII-sorted parameters followed by key= and the merchant's API key, then
            // upper-cases the hex. The parameters are in sorted order here only because the
            // ordered JSONObject keeps the order they were put in.
            for (byte x : digest("MD5", s + "key=" + p.outTradeNo)) hex.append(String.format("%02X", x));
            param.put("sign", hex.toString());
            param.remove("package");
            d.put("paramStr", param);
        }
        return d;
    }

    private JSONObject query(Backend.Req r, int payment) throws Backend.Reply {
        Order o = order(r);
        Payment p = payments.get(r.get("outTradeNo", ""));
        if (p == null || p.orderId != o.id || p.payment != payment) throw new Backend.Reply(404, "支付记录不存在");
        return tradeState(p);
    }

    private static JSONObject tradeState(Payment p) throws Backend.Reply {
        if (!p.paid) throw new Backend.Reply(417, "支付未完成，订单尚未支付");
        JSONObject d = new JSONObject(true);
        d.put("result", "SUCCESS");
        d.put("outTradeNo", p.outTradeNo);
        d.put("payTime", p.payTime);
        return d;
    }

    private Object complain(Backend.User u, int type, String content) throws Backend.Reply {
        if (content == null || content.trim().isEmpty()) throw new Backend.Reply(400, "请输入内容");
        JSONObject c = new JSONObject(true);
        c.put("phone", u.phone);
        c.put("type", type);
        c.put("content", content.trim());
        c.put("time", b.now());
        if (type == 112) {
            DriveApi.DriveOrder last = DriveApi.of(b).lastOrder(u.phone);
            if (last != null) c.put("orderId", last.id);
        } else if (type == 10) {
            for (Order o : orders.values()) if (o.phone.equals(u.phone) && o.refund != null) c.put("orderId", o.id);
        }
        complaints.add(c);
        return null;
    }

    /** The names of the tags of a type named by a list of ids like "1,3"; bad ids are refused. */
    static List<String> tagNames(Backend b, int type, String ids) throws Backend.Reply {
        JSONArray names = b.data.getJSONObject("tags").getJSONArray(String.valueOf(type));
        List<String> out = new ArrayList<>();
        for (String s : ids.split(",")) {
            if (s.trim().isEmpty()) continue;
            int i = s.trim().matches("\\d{1,3}") ? Integer.parseInt(s.trim()) : 0;
            if (i < 1 || i > names.size()) throw new Backend.Reply(400, "原因不存在");
            out.add(names.getString(i - 1));
        }
        return out;
    }

    /** A whole number as a long (so int fields read it), else the double. */
    static Object num(double v) {
        return v == Math.rint(v) ? (Object) (long) v : (Object) v;
    }

    private static byte[] digest(String alg, String s) {
        try {
            return MessageDigest.getInstance(alg).digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
