// Backend replacement for tests and the start: not the real server.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** Test drive: cars, slots, locks, orders, cancellations, progress and fees. */
public class DriveApi {
    private static final Map<Backend, DriveApi> ALL = Collections.synchronizedMap(new WeakHashMap<>());
    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;

    /** A bookable hour of one spec on one day ("yyyyMMdd", "HH"); discount in tenths, 0 none. */
    public static class Slot {
        public long id, specId, lockStamp, lockUntil, orderId;
        public String day, timePoint;
        public int discount;
    }

    public static class DriveOrder {
        public long id, specId, startTime, createTime, drivingStart, totalTime, totalDistance, payTime;
        public String phone, startPlace, endPlace, startCoordinates, endCoordinates, remarks;
        /** 0 booked, 2 confirmed, 4 on the way, 6 arrived, 8 driving, 10 driven, 12-18 done, 20 cancelled, 22 cancelled by the dealer. */
        public int status, discount;
        /** -1 unpaid, 1 Alipay, 2 WeChat, 0 paid at the dealer. */
        public int payment = -1;
        public Slot slot;
        public JSONObject dealer;
        public List<String> cancelReasons;
        /** {status, time} oldest first. */
        public final List<long[]> process = new ArrayList<>();
    }

    private final Backend b;
    public final Map<Long, DriveOrder> orders = new LinkedHashMap<>();
    public final Map<String, Slot> slots = new HashMap<>();
    private final Map<Long, Slot> slotsById = new HashMap<>();
    public final Map<String, List<Long>> cancellations = new HashMap<>();

    private DriveApi(Backend b) {
        this.b = b;
    }

    public static DriveApi of(Backend b) {
        return ALL.get(b);
    }

    static void register(Backend b) {
        DriveApi a = new DriveApi(b);
        ALL.put(b, a);
        JSONObject cfg = b.data.getJSONObject("drive");
        b.route("drive/homeAD/list.json", r -> {
            JSONObject d = new JSONObject();
            d.put("adList", b.data.getJSONObject("banners").getJSONArray("drive"));
            return d;
        });
        b.route("drive/order/lastInfo.json", r -> {
            DriveOrder o = a.lastOrder(b.user(r).phone);
            if (o == null) {
                JSONObject d = new JSONObject(true);
                d.put("specId", 0);
                d.put("orderId", 0);
                return d;
            }
            JSONObject d = a.orderJson(o);
            d.put("brandNameAH", d.remove("brandNameAh"));
            d.put("seriesNameAH", d.remove("seriesNameAh"));
            return d;
        });
        b.route("drive/cancel/limit.json", r -> {
            int n = a.cancelCount(b.user(r).phone);
            if (n > cfg.getIntValue("maxCancels")) throw new Backend.Reply(419, "您今天已经取消了太多订单，24小时内不能约车试驾了");
            JSONObject d = new JSONObject(true);
            d.put("cancelCount", n);
            d.put("maxCount", cfg.getIntValue("maxCancels"));
            return d;
        });
        b.route("drive/hotSpec/list.json", r -> BuyApi.hotList(b, cfg.getJSONArray("hot"), a::drivable));
        b.route("drive/brand/list.json", r -> BuyApi.brandList(b, brand -> !a.specsOfBrand(brand.getString("id")).isEmpty()));
        b.route("drive/time/car/list.json", r -> {
            long specId = r.getLong("specId");
            String brandId = r.get("brandId", "");
            List<Long> ids = new ArrayList<>();
            if (specId != 0) {
                if (!a.drivable(specId)) throw new Backend.Reply(404, "该车型暂不支持试驾");
                ids.add(specId);
                brandId = a.brandOf(specId).getString("id");
            }
            for (long s : a.specsOfBrand(brandId)) if (s != specId) ids.add(s);
            if (ids.isEmpty()) throw new Backend.Reply(404, "该品牌暂无可试驾车型");
            JSONArray specs = new JSONArray();
            for (long s : ids) {
                JSONObject item = b.carInfo(s);
                item.put("brandPicAh", a.brandOf(s).getString("logo"));
                specs.add(item);
            }
            return a.schedule(ids.get(0), specs);
        });
        b.route("drive/time/list.json", r -> {
            if (!a.drivable(r.getLong("specId"))) throw new Backend.Reply(404, "该车型暂不支持试驾");
            return a.schedule(r.getLong("specId"), new JSONArray());
        });
        b.route("drive/time/lock.json", r -> {
            long specId = r.getLong("specId");
            String day = r.get("date", ""), tp = r.get("timePoint", "");
            boolean known = false;
            for (Object x : cfg.getJSONArray("slots")) known |= ((JSONObject) x).getString("timePoint").equals(tp);
            if (!a.drivable(specId) || !known || !a.days().contains(day)) throw new Backend.Reply(400, "预约时间无效");
            Slot s = a.slot(specId, day, tp);
            if (a.type(s) != 0) throw new Backend.Reply(418, "当前预约时间点已被占用");
            s.lockStamp = Math.max(b.now(), s.lockStamp + 1);
            s.lockUntil = b.now() + cfg.getLongValue("lockMinutes") * 60000L;
            JSONObject d = new JSONObject(true);
            d.put("timeScheduleId", s.id);
            d.put("lockTimestamp", s.lockStamp);
            d.put("timePoint", s.timePoint);
            return d;
        });
        b.route("drive/cost/rule.json", r -> {
            if (!a.drivable(r.getLong("specId"))) throw new Backend.Reply(404, "该车型暂不支持试驾");
            JSONObject d = new JSONObject(true);
            d.putAll(b.data.getJSONObject("driveCost"));
            d.put("freeMinutes", cfg.getIntValue("freeMinutes"));
            d.put("freeKm", cfg.getIntValue("freeKm"));
            return d;
        });
        b.route("drive/order.json", r -> {
            Backend.User u = b.user(r);
            for (DriveOrder o : a.orders.values()) {
                if (o.phone.equals(u.phone) && o.status < 12) throw new Backend.Reply(420, "还有未完成的订单，先完成之前的订单吧");
            }
            if (a.cancelCount(u.phone) > cfg.getIntValue("maxCancels")) {
                throw new Backend.Reply(419, "您今天已经取消了太多订单，24小时内不能约车试驾了");
            }
            Slot s = a.slotsById.get(r.getLong("timeScheduleId"));
            if (s == null || s.specId != r.getLong("specId") || s.orderId != 0 || s.lockStamp != r.getLong("lockTimestamp")
                    || a.slotTime(s) <= b.now()) {
                throw new Backend.Reply(418, "本时间段已经被占用");
            }
            if (!(s.day + " " + s.timePoint).equals(r.get("startTime", "").trim())) throw new Backend.Reply(400, "试驾时间与锁定的时段不符");
            String start = r.decoded("startPlace"), end = r.decoded("endPlace");
            if (start == null || start.trim().isEmpty()) throw new Backend.Reply(400, "请选择试驾起点");
            DriveOrder o = new DriveOrder();
            o.id = b.newId();
            o.phone = u.phone;
            o.specId = s.specId;
            o.slot = s;
            o.startTime = a.slotTime(s);
            o.createTime = b.now();
            o.startPlace = start.trim();
            o.endPlace = end == null || end.trim().isEmpty() ? "随便转转" : end.trim();
            o.startCoordinates = r.get("startPlaceCoordinates", "");
            o.endCoordinates = r.get("endPlaceCoordinates", "");
            o.discount = s.discount;
            o.dealer = a.nearestDealer(o.startCoordinates);
            o.process.add(new long[]{0, o.createTime});
            s.orderId = o.id;
            s.lockUntil = 0;
            a.orders.put(o.id, o);
            JSONObject d = new JSONObject();
            d.put("orderId", o.id);
            return d;
        });
        b.route("drive/order/info.json", r -> a.orderJson(a.order(r)));
        b.route("drive/order/cancel.json", r -> {
            DriveOrder o = a.order(r);
            if (o.status >= 12) throw new Backend.Reply(409, "订单已结束，无法取消");
            if (o.status >= 8) throw new Backend.Reply(409, "试驾已开始，无法取消");
            List<String> reasons = OrderApi.tagNames(b, 110, r.get("reason", ""));
            if (reasons.isEmpty()) throw new Backend.Reply(400, "请选择取消原因");
            o.cancelReasons = reasons;
            o.remarks = r.decoded("remarks");
            a.setStatus(o, 20);
            a.cancellations.computeIfAbsent(o.phone, k -> new ArrayList<>()).add(b.now());
            return null;
        });
        b.route("drive/process/info.json", r -> {
            DriveOrder o = a.order(r);
            JSONArray list = new JSONArray();
            for (long[] p : o.process) {
                JSONObject item = new JSONObject(true);
                item.put("orderStatus", (int) p[0]);
                item.put("createTime", p[1]);
                list.add(0, item);
            }
            JSONObject d = new JSONObject(true);
            d.put("orderId", o.id);
            d.put("adName", o.dealer.getJSONObject("adviser").getString("name"));
            d.put("adPhone", o.dealer.getJSONObject("adviser").getString("phone"));
            d.put("processList", list);
            return d;
        });
        b.route("drive/order/pinfo.json", r -> {
            DriveOrder o = a.order(r);
            JSONObject cost = b.data.getJSONObject("driveCost");
            long minutes = Math.max(0, (o.totalTime - cfg.getLongValue("freeMinutes") * 60) / 60);
            double km = Math.max(0, (o.totalDistance - cfg.getLongValue("freeKm") * 1000) / 1000.0);
            double time = Backend.round2(minutes * cost.getDoubleValue("priceTime"));
            double place = Backend.round2(km * cost.getDoubleValue("pricePlace"));
            JSONObject d = new JSONObject(true);
            d.put("orderId", o.id);
            d.put("paymentBase", cost.getDoubleValue("price"));
            d.put("paymentTime", time);
            d.put("paymentPlace", place);
            d.put("paymentTotal", Backend.round2(cost.getDoubleValue("price") + time + place));
            d.put("payment", o.payment);
            d.put("discount", o.discount);
            d.put("totalDistance", o.totalDistance);
            d.put("totalTime", o.totalTime);
            return d;
        });
        b.route("drive/order/payinfo.json", r -> {
            DriveOrder o = a.order(r);
            JSONObject d = new JSONObject(true);
            d.put("orderId", o.id);
            d.put("pName", "试驾费用");
            d.put("payTime", o.payTime);
            d.put("status", o.payTime > 0 ? 1 : 0);
            return d;
        });
    }

    /**
     * The dealer side moves an order along: 2 confirmed, 4 on the way, 6 arrived, 8 driving, 10
     * driven (meters = the distance driven; the time runs from 8 by the server clock), 12 paid by
     * Alipay, 14 paid by WeChat, 16/18 paid at the dealer, 22 cancelled by the dealer.
     */
    public void progress(long orderId, int status, long meters) {
        synchronized (b) {
            DriveOrder o = orders.get(orderId);
            if (o == null) throw new IllegalArgumentException("no drive order " + orderId);
            if (o.status >= 12) throw new IllegalStateException("order " + orderId + " is closed (" + o.status + ")");
            if (status % 2 != 0 || status <= o.status || status > 22 || status == 20 || (status == 22 && o.status >= 8)) {
                throw new IllegalArgumentException("status " + o.status + " cannot become " + status);
            }
            if (status >= 8 && status != 22 && o.drivingStart == 0) o.drivingStart = b.now();
            if (status >= 10 && status != 22 && o.status < 10) {
                o.totalTime = (b.now() - o.drivingStart) / 1000;
                o.totalDistance = meters;
            }
            if (status >= 12 && status <= 18) {
                o.payment = status == 12 ? 1 : status == 14 ? 2 : 0;
                o.payTime = b.now();
            }
            setStatus(o, status);
        }
    }

    public void progress(long orderId, int status) {
        progress(orderId, status, 0);
    }

    /** The user's latest test-drive order, or null. */
    public DriveOrder lastOrder(String phone) {
        synchronized (b) {
            DriveOrder last = null;
            for (DriveOrder o : orders.values()) if (o.phone.equals(phone)) last = o;
            return last;
        }
    }

    /** The user's cancellations in the last 24 hours. */
    public int cancelCount(String phone) {
        synchronized (b) {
            int n = 0;
            for (long t : cancellations.getOrDefault(phone, List.of())) if (t > b.now() - 24 * 3600000L) n++;
            return n;
        }
    }

    private void setStatus(DriveOrder o, int status) {
        o.status = status;
        o.process.add(new long[]{status, b.now()});
        if (status >= 20) {
            o.slot.orderId = 0;
            o.slot.lockUntil = 0;
        }
    }

    private DriveOrder order(Backend.Req r) throws Backend.Reply {
        Backend.User u = b.user(r);
        DriveOrder o = orders.get(r.getLong("orderId"));
        if (o == null || !o.phone.equals(u.phone)) throw new Backend.Reply(404, "订单不存在");
        return o;
    }

    /** The fields DriveOrderInfoVo, DriverData and HomeNewDriveVo read. */
    private JSONObject orderJson(DriveOrder o) {
        JSONObject d = b.carInfo(o.specId);
        JSONObject ad = o.dealer.getJSONObject("adviser");
        d.put("orderId", o.id);
        d.put("orderStatus", o.status);
        d.put("startTime", o.startTime);
        d.put("startPlace", o.startPlace);
        d.put("endPlace", o.endPlace);
        d.put("shopName", o.dealer.getString("name"));
        d.put("adName", ad.getString("name"));
        d.put("adPhone", ad.getString("phone"));
        d.put("adHeadImg", ad.getString("photo"));
        d.put("licencePlate", b.data.getJSONObject("drive").getJSONObject("plates").getString(o.dealer.getString("id")));
        d.put("paymentBase", b.data.getJSONObject("driveCost").get("price"));
        return d;
    }

    private boolean drivable(long specId) {
        return b.data.getJSONArray("driveSpecs").contains((int) specId) && b.spec(specId) != null;
    }

    private JSONObject brandOf(long specId) {
        return b.brandOfSeries(b.series(b.spec(specId).getLongValue("seriesId")));
    }

    private List<Long> specsOfBrand(String brandId) {
        List<Long> out = new ArrayList<>();
        for (Object x : b.data.getJSONArray("driveSpecs")) {
            long s = ((Number) x).longValue();
            if (drivable(s) && brandOf(s).getString("id").equals(brandId)) out.add(s);
        }
        return out;
    }

    /** The bookable days: tomorrow and the following ones, by the server clock. */
    private List<String> days() {
        LocalDate first = LocalDate.ofInstant(Instant.ofEpochMilli(b.now()), ZoneId.systemDefault()).plusDays(1);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < b.data.getJSONObject("drive").getIntValue("days"); i++) out.add(first.plusDays(i).format(DAY));
        return out;
    }

    /** The slot, made on first sight; the discount holds on weekdays only. */
    private Slot slot(long specId, String day, String tp) {
        return slots.computeIfAbsent(specId + "/" + day + "/" + tp, k -> {
            Slot s = new Slot();
            s.id = b.newId();
            s.specId = specId;
            s.day = day;
            s.timePoint = tp;
            DayOfWeek w = LocalDate.parse(day, DAY).getDayOfWeek();
            for (Object x : b.data.getJSONObject("drive").getJSONArray("slots")) {
                JSONObject c = (JSONObject) x;
                if (c.getString("timePoint").equals(tp) && w != DayOfWeek.SATURDAY && w != DayOfWeek.SUNDAY) {
                    s.discount = c.getIntValue("discount");
                }
            }
            slotsById.put(s.id, s);
            return s;
        });
    }

    private long slotTime(Slot s) {
        return LocalDate.parse(s.day, DAY).atTime(Integer.parseInt(s.timePoint), 0)
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** 0 free, 1 booked, 2 locked for a while. */
    private int type(Slot s) {
        return s.orderId != 0 ? 1 : s.lockUntil > b.now() ? 2 : 0;
    }

    private JSONObject schedule(long specId, JSONArray specs) {
        JSONArray list = new JSONArray();
        for (String day : days()) {
            for (Object x : b.data.getJSONObject("drive").getJSONArray("slots")) {
                Slot s = slot(specId, day, ((JSONObject) x).getString("timePoint"));
                JSONObject item = new JSONObject(true);
                item.put("day", s.day);
                item.put("timePoint", s.timePoint);
                item.put("type", type(s));
                item.put("status", s.discount);
                list.add(item);
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("specId", specId);
        d.put("specList", specs);
        d.put("scheduleList", list);
        return d;
    }

    /** The dealer nearest to "lng,lat" (great-circle distance); the first one without coordinates. */
    private JSONObject nearestDealer(String lngLat) {
        JSONArray dealers = b.data.getJSONArray("dealers");
        JSONObject best = dealers.getJSONObject(0);
        String[] p = lngLat.split(",");
        if (p.length != 2) return best;
        double lon, lat, bestKm = Double.MAX_VALUE;
        try {
            lon = Math.toRadians(Double.parseDouble(p[0]));
            lat = Math.toRadians(Double.parseDouble(p[1]));
        } catch (NumberFormatException e) {
            return best;
        }
        for (Object x : dealers) {
            JSONObject d = (JSONObject) x;
            double dLat = Math.toRadians(d.getDoubleValue("lat")) - lat, dLon = Math.toRadians(d.getDoubleValue("lon")) - lon;
            double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat) * Math.cos(Math.toRadians(d.getDoubleValue("lat"))) * Math.pow(Math.sin(dLon / 2), 2);
            double km = 12742 * Math.asin(Math.sqrt(h));
            if (km < bestKm) {
                bestKm = km;
                best = d;
            }
        }
        return best;
    }
}
