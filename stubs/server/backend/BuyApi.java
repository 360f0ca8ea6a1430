// Backend replacement for tests and the start: not the real server.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalTime;
import java.time.ZoneId;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Start, catalogue, inquiries and bids. */
class BuyApi {
    private final Backend b;

    private BuyApi(Backend b) {
        this.b = b;
    }

    static void register(Backend b) {
        BuyApi a = new BuyApi(b);
        b.route("appVer/info.json", r -> {
            JSONObject v = b.data.getJSONObject("appVer").getJSONObject(r.get("appId", ""));
            if (v == null) throw new Backend.Reply(404, "应用不存在");
            return v;
        });
        b.route("buy/hotSpec/list.json", r -> hotList(b, b.data.getJSONArray("hot"), id -> {
            JSONObject spec = b.spec(id);
            return spec != null && a.onSale(spec);
        }));
        b.route("car/brandList.json", r -> brandList(b, brand -> true));
        b.route("car/seriesList.json", r -> a.seriesList(r.get("brandId", "")));
        b.route("car/specList.json", r -> a.specList(r.getLong("seriesId")));
        b.route("car/colorList.json", r -> a.colorList(a.onSale(r.getLong("specId")), r.getInt("isInner") == 1));
        b.route("car/carPic.json", r -> a.carPic(a.onSale(r.getLong("specId"))));
        b.route("car/portrait.json", r -> a.portrait(a.onSale(r.getLong("specId"))));
        b.route("buy/homeAD/list.json", r -> obj("adList", b.data.getJSONObject("banners").getJSONArray("buy")));
        b.route("common/config/info.json", r -> b.data.getJSONObject("config"));
        b.route("buy/getNowTimeType.json", r -> a.timeType());
        b.route("buy/request.json", a::request);
        b.route("user/buy/request/list.json", a::requestList);
        b.route("buy/request/info.json", a::requestInfo);
        b.route("buy/priceResp/list.json", r -> a.bidList(r, Comparator.comparingDouble(x -> x.loanPrice)));
        b.route("buy/disResp/list.json", r -> {
            Backend.Inquiry q = a.inquiry(r);
            return a.bidList(r, Comparator.comparingLong(x -> distance(q, x.dealer)));
        });
        b.route("buy/addr/update.json", r -> {
            Backend.Inquiry q = a.inquiry(r);
            double[] c = coordinates(r.get("coordinates", ""));
            q.lon = c[0];
            q.lat = c[1];
            return null;
        });
        b.route("buy/ad/info.json", r -> {
            b.user(r);
            JSONObject ad = b.adviser(r.get("adPhone", ""));
            if (ad == null) throw new Backend.Reply(404, "顾问不存在");
            JSONObject d = new JSONObject(true);
            d.put("star", ad.getString("star"));
            d.put("serviceCount", ad.getIntValue("serviceCount"));
            return d;
        });
        b.route("buy/response/info.json", a::responseInfo);
        b.route("buy/price/predict.json", a::predict);
    }

    static JSONObject obj(String k, Object v) {
        JSONObject o = new JSONObject(true);
        o.put(k, v);
        return o;
    }

    private List<JSONObject> list(String key) {
        return b.data.getJSONArray(key).toJavaList(JSONObject.class);
    }

    private boolean onSale(JSONObject spec) {
        return spec.getBooleanValue("onSale") || !spec.containsKey("onSale");
    }

    /** The spec, which must exist and be on sale. */
    JSONObject onSale(long specId) throws Backend.Reply {
        JSONObject spec = b.spec(specId);
        if (spec == null || !onSale(spec)) throw new Backend.Reply(404, "车型不存在或已停售");
        return spec;
    }

    /** The hot specs of the list that pass the filter, with picture, badge and description; none or at least two. */
    static JSONObject hotList(Backend b, JSONArray source, java.util.function.LongPredicate filter) {
        JSONArray hot = new JSONArray();
        for (JSONObject h : source.toJavaList(JSONObject.class)) {
            if (!filter.test(h.getLongValue("specId"))) continue;
            JSONObject o = new JSONObject(true);
            o.put("specId", h.getLongValue("specId"));
            o.put("carPic", b.pic(h.getLongValue("specId"), 1));
            o.put("status", h.getIntValue("status"));
            o.put("description", h.getString("description"));
            hot.add(o);
        }
        if (hot.size() == 1) hot.clear(); // the carousel shows two at a time
        return obj("hotList", hot);
    }

    /** The brands that pass the filter, grouped by letter. */
    static JSONObject brandList(Backend b, java.util.function.Predicate<JSONObject> filter) {
        Map<String, JSONArray> byLetter = new java.util.TreeMap<>();
        for (JSONObject br : b.data.getJSONArray("brands").toJavaList(JSONObject.class)) {
            if (!filter.test(br)) continue;
            JSONObject o = new JSONObject(true);
            o.put("brandIdAh", br.getString("id"));
            o.put("brandNameAh", br.getString("name"));
            o.put("brandPicAh", br.getString("logo"));
            byLetter.computeIfAbsent(br.getString("letter"), k -> new JSONArray()).add(o);
        }
        JSONArray letters = new JSONArray();
        byLetter.forEach((letter, brands) -> letters.add(obj("brandList", brands)));
        return obj("letterList", letters);
    }

    private Object seriesList(String brandId) throws Backend.Reply {
        if (b.find("brands", brandId) == null) throw new Backend.Reply(404, "品牌不存在");
        JSONArray firms = new JSONArray();
        for (JSONObject m : list("makers")) {
            if (!brandId.equals(m.getString("brandId"))) continue;
            JSONArray series = new JSONArray();
            for (JSONObject s : list("series")) {
                if (s.getLongValue("makerId") != m.getLongValue("id")) continue;
                JSONObject o = new JSONObject(true);
                o.put("seriesIdAh", s.getLongValue("id"));
                o.put("seriesNameAh", s.getString("name"));
                o.put("seriesPicAh", "{base}img/series/" + s.getLongValue("id") + ".jpg");
                o.put("count", specsOf(s.getLongValue("id")).size());
                series.add(o);
            }
            if (!series.isEmpty()) {
                JSONObject f = new JSONObject(true);
                f.put("firm", m.getString("name"));
                f.put("seriesList", series);
                firms.add(f);
            }
        }
        return obj("firmList", firms);
    }

    private List<JSONObject> specsOf(long seriesId) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject s : list("specs")) {
            if (s.getLongValue("seriesId") == seriesId && onSale(s)) r.add(s);
        }
        return r;
    }

    private Object specList(long seriesId) throws Backend.Reply {
        if (b.series(seriesId) == null) throw new Backend.Reply(404, "车系不存在");
        Map<String, JSONArray> byEngine = new LinkedHashMap<>();
        for (JSONObject s : specsOf(seriesId)) {
            JSONObject o = new JSONObject(true);
            o.put("specId", s.getLongValue("id"));
            o.put("carModel", s.getString("name"));
            byEngine.computeIfAbsent(s.getString("engine"), k -> new JSONArray()).add(o);
        }
        JSONArray engines = new JSONArray();
        byEngine.forEach((name, specs) -> {
            JSONObject e = new JSONObject(true);
            e.put("name", name);
            e.put("specList", specs);
            engines.add(e);
        });
        return obj("engineList", engines);
    }

    private Object colorList(JSONObject spec, boolean inner) {
        JSONArray out = new JSONArray();
        for (Object id : b.series(spec.getLongValue("seriesId")).getJSONArray(inner ? "inner" : "outer")) {
            JSONObject c = b.find("colors", id);
            JSONObject o = new JSONObject(true);
            o.put("id", c.getLongValue("id"));
            o.put("colorName", c.getString("name"));
            o.put("colorValue", c.getString("value"));
            out.add(o);
        }
        return obj("colorList", out);
    }

    private Object carPic(JSONObject spec) {
        JSONArray pics = new JSONArray();
        for (int i = 1; i <= spec.getIntValue("pics"); i++) pics.add(b.pic(spec.getLongValue("id"), i));
        JSONObject d = obj("picList", pics);
        d.put("carModel", spec.getString("name"));
        return d;
    }

    /** Owner ratings: the mean of each item over the owners, and of the reported consumption. */
    private Object portrait(JSONObject spec) {
        List<JSONObject> items = list("ratingItems");
        JSONArray owners = spec.containsKey("scores") ? spec.getJSONArray("scores") : new JSONArray();
        JSONArray rows = new JSONArray();
        double total = 0;
        for (int i = 0; i < items.size() && !owners.isEmpty(); i++) {
            double sum = 0;
            for (Object o : owners) sum += ((JSONArray) o).getDoubleValue(i);
            double score = Backend.round2(sum / owners.size());
            total += score;
            JSONObject item = items.get(i);
            JSONObject row = new JSONObject(true);
            row.put("name", item.getString("name"));
            row.put("score", score);
            row.put("title", owners.size() + "位车主评价");
            row.put("disc", item.getString(score >= 4 ? "good" : "bad"));
            rows.add(row);
        }
        JSONArray oil = spec.containsKey("oil") ? spec.getJSONArray("oil") : new JSONArray();
        double oilSum = 0;
        for (Object o : oil) oilSum += ((Number) o).doubleValue();
        JSONObject p = new JSONObject(true);
        p.put("carType", spec.containsKey("carType") ? spec.getString("carType") : "0");
        p.put("avgOil", oil.isEmpty() ? 0 : Backend.round2(oilSum / oil.size()));
        p.put("avgScore", rows.isEmpty() ? 0 : Backend.round2(total / rows.size()));
        p.put("portraitList", rows);
        return obj("carPortrait", p);
    }

    private Object timeType() {
        JSONObject w = b.data.getJSONObject("workHours");
        LocalTime now = Instant.ofEpochMilli(b.now()).atZone(ZoneId.of(w.getString("zone"))).toLocalTime();
        boolean open = !now.isBefore(LocalTime.parse(w.getString("start"))) && now.isBefore(LocalTime.parse(w.getString("end")));
        JSONObject d = new JSONObject(true);
        d.put("result", open ? "1" : "0");
        d.put("workTimeStart", w.getString("start"));
        d.put("workTimeEnd", w.getString("end"));
        return d;
    }

    static double[] coordinates(String s) throws Backend.Reply {
        String[] p = s.split(",");
        try {
            double lon = Double.parseDouble(p[0].trim()), lat = Double.parseDouble(p[1].trim());
            if (Math.abs(lon) > 180 || Math.abs(lat) > 90) throw new NumberFormatException();
            return new double[]{lon, lat};
        } catch (RuntimeException e) {
            throw new Backend.Reply(104, "位置坐标格式不正确");
        }
    }

    /** Metres from the inquiry's position to the dealer, by the haversine formula. */
    static long distance(Backend.Inquiry q, JSONObject dealer) {
        double f1 = Math.toRadians(q.lat), f2 = Math.toRadians(dealer.getDoubleValue("lat"));
        double df = f2 - f1, dl = Math.toRadians(dealer.getDoubleValue("lon") - q.lon);
        double h = Math.sin(df / 2) * Math.sin(df / 2) + Math.cos(f1) * Math.cos(f2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(Math.min(1, h))));
    }

    private Object request(Backend.Req r) throws Backend.Reply {
        Backend.User u = b.user(r);
        if (b.isBarred(u.phone)) throw new Backend.Reply(127, "您的账号存在异常，无法询价");
        JSONObject spec = onSale(r.getLong("specId"));
        JSONObject series = b.series(spec.getLongValue("seriesId"));
        String outer = checkColors(r.get("outerColorId", "0"), series.getJSONArray("outer"));
        String inner = checkColors(r.get("innerColorId", "0"), series.getJSONArray("inner"));
        double[] c = coordinates(r.get("coordinates", "0,0"));
        Backend.Inquiry q = new Backend.Inquiry();
        q.id = b.newId();
        q.phone = u.phone;
        q.specId = spec.getLongValue("id");
        q.outerColorId = outer;
        q.innerColorId = inner;
        q.areaId = r.get("areaId", "");
        q.licensePlate = r.getInt("licensePlate");
        q.lon = c[0];
        q.lat = c[1];
        q.createTime = b.now();
        b.inquiries.put(q.id, q);
        return obj("reqId", q.id);
    }

    /** "0" (any colour) or comma-separated ids that must all be colours of the series. */
    private String checkColors(String ids, JSONArray allowed) throws Backend.Reply {
        if (ids.equals("0")) return ids;
        for (String id : ids.split(",")) {
            if (!allowed.contains(Integer.valueOf(id.trim().matches("\\d{1,9}") ? id.trim() : "-1"))) {
                throw new Backend.Reply(104, "所选颜色不属于该车型");
            }
        }
        return ids;
    }

    /** The logged-in user's inquiry named by reqId. */
    Backend.Inquiry inquiry(Backend.Req r) throws Backend.Reply {
        Backend.User u = b.user(r);
        Backend.Inquiry q = b.inquiries.get(r.getLong("reqId"));
        if (q == null || !q.phone.equals(u.phone)) throw new Backend.Reply(404, "询价单不存在");
        return q;
    }

    private Object requestList(Backend.Req r) throws Backend.Reply {
        Backend.User u = b.user(r);
        int pg = Math.max(1, r.getInt("pg")), size = r.getInt("size") > 0 ? r.getInt("size") : 10;
        List<Backend.Inquiry> mine = new ArrayList<>();
        for (Backend.Inquiry q : b.inquiries.values()) if (q.phone.equals(u.phone)) mine.add(q);
        mine.sort(Comparator.comparingLong((Backend.Inquiry q) -> q.createTime).thenComparingLong(q -> q.id).reversed());
        long nowSec = b.now() / 1000;
        JSONArray rows = new JSONArray();
        for (int i = (pg - 1) * size; i < Math.min(mine.size(), pg * size); i++) {
            Backend.Inquiry q = mine.get(i);
            List<Backend.Bid> bids = b.bidsOf(q);
            JSONObject car = b.carInfo(q.specId);
            JSONObject o = new JSONObject(true);
            o.put("reqId", q.id);
            o.put("specId", q.specId);
            o.put("seriesNameAh", car.getString("seriesNameAh"));
            o.put("carModel", car.getString("carModel"));
            o.put("fullPrice", bids.stream().mapToDouble(x -> x.fullPrice).min().orElse(0));
            o.put("priceUnits", "TTY");
            o.put("createTime", q.createTime);
            o.put("currentTime", nowSec);
            o.put("respCount", bids.size());
            rows.add(o);
        }
        JSONObject d = new JSONObject(true);
        d.put("currentTime", nowSec);
        d.put("reqList", rows);
        return d;
    }

    /** Market price: the mean full price the data file's dealers would give for the spec. */
    private double midPrice(long specId) {
        double guide = b.spec(specId).getDoubleValue("price"), sum = 0;
        List<JSONObject> dealers = list("dealers");
        for (JSONObject d : dealers) sum += guide * (100 - d.getDoubleValue("fullDiscount")) / 100;
        return dealers.isEmpty() ? 0 : Backend.round2(sum / dealers.size());
    }

    private Object requestInfo(Backend.Req r) throws Backend.Reply {
        Backend.Inquiry q = inquiry(r);
        List<Backend.Bid> bids = b.bidsOf(q);
        JSONObject d = b.carInfo(q.specId);
        d.put("reqId", q.id);
        d.put("createTime", q.createTime);
        d.put("currentTime", b.now());
        d.put("firmPrice", b.spec(q.specId).getDoubleValue("price"));
        d.put("midPrice", midPrice(q.specId));
        d.put("count", bids.size());
        d.put("orderStatus", q.orderStatus);
        d.put("priceUnits", "TTY");
        Backend.Bid best = bids.stream().min(Comparator.comparingDouble((Backend.Bid x) -> x.loanPrice)
                .thenComparingLong(x -> x.time)).orElse(null);
        if (best == null) throw new Backend.Reply(416, "等待报价", d);
        JSONObject ad = best.dealer.getJSONObject("adviser");
        d.put("respId", best.id);
        d.put("loanPrice", best.loanPrice);
        d.put("fullPrice", best.fullPrice);
        d.put("adName", ad.getString("name"));
        d.put("adPhone", ad.getString("phone"));
        d.put("adHeadImg", ad.getString("photo"));
        return d;
    }

    private Object bidList(Backend.Req r, Comparator<Backend.Bid> order) throws Backend.Reply {
        Backend.Inquiry q = inquiry(r);
        List<Backend.Bid> bids = new ArrayList<>(b.bidsOf(q));
        bids.sort(order.thenComparingLong(x -> x.time));
        JSONArray rows = new JSONArray();
        for (Backend.Bid x : bids) {
            JSONObject ad = x.dealer.getJSONObject("adviser");
            JSONObject o = new JSONObject(true);
            o.put("id", x.id);
            o.put("loanPrice", x.loanPrice);
            o.put("fullPrice", x.fullPrice);
            o.put("priceUnits", "TTY");
            o.put("distance", distance(q, x.dealer));
            o.put("orderStatus", x.orderStatus);
            o.put("adName", ad.getString("name"));
            o.put("adPhone", ad.getString("phone"));
            o.put("adHeadImg", ad.getString("photo"));
            rows.add(o);
        }
        JSONObject d = new JSONObject(true);
        d.put("priceFirm", b.spec(q.specId).getDoubleValue("price"));
        d.put("priceUnits", "TTY");
        d.put("orderId", q.orderId);
        d.put("orderStatus", q.orderStatus);
        d.put("respList", rows);
        return d;
    }

    /** The logged-in user's bid named by respId (and by reqId when given). */
    Backend.Bid bid(Backend.Req r) throws Backend.Reply {
        Backend.User u = b.user(r);
        Backend.Bid x = b.bids.get(r.getLong("respId"));
        if (x == null || !x.inquiry.phone.equals(u.phone) || r.getLong("reqId") != 0 && r.getLong("reqId") != x.inquiry.id) {
            throw new Backend.Reply(404, "报价不存在");
        }
        return x;
    }

    private static JSONArray names(JSONArray items) {
        JSONArray out = new JSONArray();
        for (Object n : items) out.add(obj("name", n));
        return out;
    }

    private Object responseInfo(Backend.Req r) throws Backend.Reply {
        Backend.Bid x = bid(r);
        JSONObject dealer = x.dealer, ad = dealer.getJSONObject("adviser"), force = dealer.getJSONObject("force");
        JSONObject d = b.carInfo(x.inquiry.specId);
        d.put("reqId", x.inquiry.id);
        d.put("respId", x.id);
        d.put("reqCreateTime", x.inquiry.createTime);
        d.put("shopId", dealer.getLongValue("id"));
        d.put("shopType", dealer.getIntValue("shopType"));
        d.put("shopName", dealer.getString("name"));
        d.put("adName", ad.getString("name"));
        d.put("adPhone", ad.getString("phone"));
        d.put("adHeadImg", ad.getString("photo"));
        d.put("priceUnits", "TTY");
        d.put("loanPrice", x.loanPrice);
        d.put("loanForceCost", force.getDoubleValue("cost"));
        d.put("fullPrice", x.fullPrice);
        d.put("fullForceCost", force.getDoubleValue("cost"));
        d.put("fullForceList", names(force.getJSONArray("items")));
        d.put("fullGiftList", names(dealer.getJSONArray("gifts")));
        d.put("nakedPrice", x.nakedPrice);
        d.put("orderStatus", x.orderStatus);
        return d;
    }

    /** A bid's prices with the spec's attributes and, per term, the lowest rate of the dealer's loans. */
    private Object predict(Backend.Req r) throws Backend.Reply {
        Backend.Bid x = bid(r);
        JSONObject spec = b.spec(x.inquiry.specId);
        Map<Integer, Double> best = new java.util.TreeMap<>();
        for (Object id : x.dealer.getJSONArray("loans")) {
            for (String part : b.find("loans", id).getString("rate").split("\\|\\|")) {
                String[] tr = part.split(":");
                best.merge(Integer.valueOf(tr[0]), Double.valueOf(tr[1]), Math::min);
            }
        }
        StringBuilder rate = new StringBuilder();
        best.forEach((t, v) -> rate.append(rate.length() == 0 ? "" : "||").append(t).append(':').append(String.format(java.util.Locale.ROOT, "%.2f", v)));
        JSONObject d = new JSONObject(true);
        d.put("loanPrice", x.loanPrice);
        d.put("fullPrice", x.fullPrice);
        d.put("seatCount", spec.getIntValue("seats"));
        d.put("displacement", spec.getDoubleValue("displacement"));
        d.put("isImport", spec.getIntValue("import"));
        d.put("rate", rate.toString());
        return d;
    }
}
