// Replacement of the app's REST backend, which can't be had: the REST endpoints. Each handler reads
// the request (query or JSON body) and the session's store, works on the in-memory Data and returns
// the "data" part of the reply (BackendServer wraps it in {ret,msg,data}); a Fail becomes ret 0.
// Callers hold the lock on this object, so handlers need no further locking.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import stubserver.BackendServer.Fail;
import stubserver.Data.Comment;
import stubserver.Data.CouponCard;
import stubserver.Data.CouponCode;
import stubserver.Data.Event;
import stubserver.Data.Goods;
import stubserver.Data.GoodsType;
import stubserver.Data.Line;
import stubserver.Data.Order;
import stubserver.Data.Store;

class Api {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    interface Handler {
        Object handle(Req r) throws Fail;
    }

    static class Endpoint {
        final String method;
        final boolean open; // true: no login needed
        final Handler handler;

        Endpoint(String method, boolean open, Handler handler) {
            this.method = method;
            this.open = open;
            this.handler = handler;
        }
    }

    /** One request: its session, query parameters and JSON body. Empty values count as absent. */
    static class Req {
        final BackendServer.Session session;
        final Map<String, String> query;
        final String bodyText;
        private JsonObject body;

        Req(BackendServer.Session session, Map<String, String> query, String bodyText) {
            this.session = session;
            this.query = query;
            this.bodyText = bodyText;
        }

        String q(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        JsonObject body() throws Fail {
            if (body == null) {
                try {
                    body = new JsonParser().parse(bodyText).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new Fail("请求格式错误");
                }
            }
            return body;
        }

        /** A body field as text; null when absent or JSON null. */
        String b(String name) throws Fail {
            JsonElement e = body().get(name);
            if (e == null || e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        String bNonEmpty(String name) throws Fail {
            String v = b(name);
            return v == null || v.isEmpty() ? null : v;
        }
    }

    private static class Sms {
        String phone, code;
        long expires;
        int attempts;
        boolean used;
    }

    private final BackendServer server;
    private final Data db;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();

    Api(BackendServer server, Data db) {
        this.server = server;
        this.db = db;
        // account (open ones need no login)
        add("GET", "storeLogin/getEncodeData", true, this::getEncodeData);
        add("POST", "storeLogin/sigin", true, this::sigin);
        add("GET", "setting/getValidSMS", true, this::getValidSms);
        add("GET", "setting/ValidSMS", true, this::validSms);
        add("POST", "setting/forgetPassword", true, this::forgetPassword);
        add("GET", "logout", true, r -> map());
        add("POST", "setting/editPassword", false, this::editPassword);
        add("POST", "setting/savePhone", false, this::savePhone);
        add("POST", "setting/editStoreInfo", false, this::editStoreInfo);
        add("GET", "businessVersionUpdate/findBusinessVersionUpdate", false, this::version);
        // home, orders, statistics
        add("GET", "message/findMessage", false, r -> map("messageCount", count(store(r), 1)));
        add("GET", "order/findBusinessByOrderInfoPage", false, this::orderPage);
        add("GET", "statistics/findAllOrderStatistics", false, this::orderPage);
        add("GET", "order/findBusinessByOrderInfoDetail", false, this::orderDetail);
        add("GET", "order/editOrderStatus", false, this::editOrderStatus);
        add("GET", "statistics/findOverallSituation", false, this::overallSituation);
        add("GET", "statistics/findOrderStatistics", false, this::orderStatistics);
        add("GET", "statistics/findTotalVolume", false, this::totalVolume);
        add("GET", "statistics/findGlobalKanban", false, this::globalKanban);
        // goods
        add("GET", "goods/findAllStoreInfoGoods", false, this::storeGoods);
        add("GET", "goods/findAllGoodsByIsSale", false, this::goodsByIsSale);
        add("GET", "goods/editIsSale", false, this::editIsSale);
        add("GET", "goods/findGoodsType", false, r -> map("typeList", typeList()));
        add("GET", "goods/findStoreGoodsAndStoreInfoById", false, this::goodsDetail);
        add("POST", "goods/addStoreGoods", false, this::addGoods);
        add("POST", "goods/editStoreGoods", false, this::editGoods);
        add("GET", "goods/findGoodsComment", false, this::goodsComments);
        // marketing
        add("GET", "coupon/findCouponCardRule", false, this::couponRule);
        add("POST", "coupon/saveCouponCard", false, this::saveCouponCard);
        add("GET", "coupon/findStoreCouponCard", false, this::storeCoupons);
        add("POST", "coupon/useCouponCard", false, this::useCouponCard);
        add("GET", "active/findActiveStore", false, this::events);
    }

    private void add(String method, String path, boolean open, Handler h) {
        endpoints.put(path, new Endpoint(method, open, h));
    }

    Endpoint endpoint(String path) {
        return endpoints.get(path);
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    private Store store(Req r) throws Fail {
        Store s = db.store(r.session.storeId);
        if (s == null) throw new Fail("店铺不存在");
        return s;
    }

    /** A storeId sent by the app must be the session's store (empty = not sent). */
    private Store storeChecked(Req r, String sentStoreId) throws Fail {
        Store s = store(r);
        if (sentStoreId != null && !sentStoreId.isEmpty() && !sentStoreId.equals(s.id)) throw new Fail("无权操作该店铺");
        return s;
    }

    private static int intParam(String v, int dflt, String name) throws Fail {
        if (v == null) return dflt;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail("参数错误 " + name);
        }
    }

    /** Page of a list: 1-based page number, page size 1..100. */
    private static <T> List<T> page(List<T> all, String pageNumber, String pageSize) throws Fail {
        int n = Math.max(1, intParam(pageNumber, 1, "pageNumber"));
        int size = Math.min(100, Math.max(1, intParam(pageSize, 10, "pageSize")));
        long from = (long) (n - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    private static LocalDate day(String v, String name) throws Fail {
        if (v == null) return null;
        try {
            return LocalDate.parse(v.trim(), DAY);
        } catch (DateTimeParseException e) {
            throw new Fail("日期格式不正确 " + name);
        }
    }

    private static String fmt(LocalDateTime t, DateTimeFormatter f) {
        return t == null ? "" : t.format(f);
    }

    private static double money(long cents) {
        return cents / 100.0;
    }

    private static String moneyText(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    /** Parses a money text such as "12.5"; empty = 0. */
    private static double moneyParam(String v, String name) throws Fail {
        if (v == null || v.trim().isEmpty()) return 0;
        try {
            double d = Double.parseDouble(v.trim());
            if (d < 0 || Double.isNaN(d) || Double.isInfinite(d)) throw new NumberFormatException();
            return Math.round(d * 100) / 100.0;
        } catch (NumberFormatException e) {
            throw new Fail("金额格式不正确 " + name);
        }
    }

    // ---------------------------------------------------------------- account

    private Object getEncodeData(Req r) throws Fail {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024, BackendServer.RANDOM);
            KeyPair kp = g.generateKeyPair();
            r.session.keyPair = kp;
            RSAPublicKey pub = (RSAPublicKey) kp.getPublic();
            return map("modulus", pub.getModulus().toString(16), "exponent", pub.getPublicExponent().toString(16));
        } catch (Exception e) {
            throw new Fail("生成密钥失败");
        }
    }

    /** Decrypts an RSA hex cipher text with the session's key; rejects empty or undecryptable values. */
    private String decrypt(Req r, String hex) throws Fail {
        if (r.session == null || r.session.keyPair == null) throw new Fail("请先获取加密公钥");
        if (hex == null || hex.isEmpty()) throw new Fail("密码不能为空");
        if (!BackendServer.isHex(hex)) throw new Fail("密码格式不正确");
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, r.session.keyPair.getPrivate());
            String plain = new String(c.doFinal(BackendServer.hexBytes(hex)), StandardCharsets.UTF_8);
            if (plain.isEmpty()) throw new Fail("密码不能为空");
            return plain;
        } catch (Fail f) {
            throw f;
        } catch (Exception e) {
            throw new Fail("密码格式不正确");
        }
    }

    static String hash(String salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return BackendServer.hex(md.digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean passwordOk(Store s, String password) {
        return s.passwordHash != null && s.passwordHash.equalsIgnoreCase(hash(s.passwordSalt, password));
    }

    private static void setPassword(Store s, String password) {
        s.passwordSalt = BackendServer.randomHex(8);
        s.passwordHash = hash(s.passwordSalt, password);
    }

    private Object sigin(Req r) throws Fail {
        String user = r.bNonEmpty("username");
        String pwd = r.bNonEmpty("password");
        if (user == null) throw new Fail("账号不能为空");
        if (pwd == null) throw new Fail("密码不能为空");
        String plain = decrypt(r, pwd);
        Store s = db.storeByPhone(user.trim());
        if (s == null || !passwordOk(s, plain)) throw new Fail("账号或密码错误");
        r.session.storeId = s.id;
        return map("id", s.id, "siteId", s.siteId, "shopName", s.shopName, "shopTelephone", s.shopTelephone,
                "shopAddress", s.shopAddress, "shopLogo", s.shopLogo, "shopImg", s.shopImg, "shopStory", s.shopStory,
                "avgMoney", s.avgMoney, "shopAtive", s.shopAtive, "shopStatus", s.shopStatus,
                "startTime", s.startTime, "endTime", s.endTime);
    }

    private Object getValidSms(Req r) throws Fail {
        String phone = r.q("phone");
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        Sms m = new Sms();
        m.phone = phone;
        m.code = String.format("%06d", BackendServer.RANDOM.nextInt(1000000));
        m.expires = System.currentTimeMillis() + 10 * 60 * 1000L;
        String msgId = BackendServer.randomHex(12);
        sms.put(msgId, m);
        // No text message is sent. The code only goes to the server log and must be read from
        // there to finish validSms, forgetPassword or savePhone.
        server.log("SMS to " + phone + ": " + m.code);
        return msgId;
    }

    /** Checks (and uses up) an SMS code; phone null = any phone. */
    private void checkSms(String msgId, String code, String phone) throws Fail {
        Sms m = msgId == null ? null : sms.get(msgId);
        if (code == null) throw new Fail("验证码不能为空");
        if (m == null || m.used || System.currentTimeMillis() > m.expires) throw new Fail("验证码已失效，请重新获取");
        if (phone != null && !phone.equals(m.phone)) throw new Fail("手机号与验证码不匹配");
        if (!m.code.equals(code.trim())) {
            if (++m.attempts >= 5) m.used = true;
            throw new Fail("验证码错误");
        }
        m.used = true;
    }

    private Object validSms(Req r) throws Fail {
        checkSms(r.q("msg_id"), r.q("code"), null);
        return map();
    }

    private Object forgetPassword(Req r) throws Fail {
        String phone = r.bNonEmpty("phone");
        if (phone == null) throw new Fail("手机号不能为空");
        String p1 = decrypt(r, r.bNonEmpty("password"));
        String p2 = decrypt(r, r.bNonEmpty("password2"));
        if (!p1.equals(p2)) throw new Fail("前后密码不一致");
        if (p1.length() < 6) throw new Fail("密码不能少于六位");
        Store s = db.storeByPhone(phone);
        if (s == null) throw new Fail("该手机号未注册");
        checkSms(r.bNonEmpty("msg_id"), r.bNonEmpty("code"), phone);
        setPassword(s, p1);
        return map();
    }

    private Object editPassword(Req r) throws Fail {
        Store s = storeChecked(r, r.b("storeId"));
        String oldPwd = decrypt(r, r.bNonEmpty("oldPassword"));
        String newPwd = decrypt(r, r.bNonEmpty("newPassword"));
        if (!passwordOk(s, oldPwd)) throw new Fail("原密码错误");
        setPassword(s, newPwd);
        return map();
    }

    private Object savePhone(Req r) throws Fail {
        Store s = storeChecked(r, r.b("storeId"));
        String phone = r.bNonEmpty("phone");
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        Store other = db.storeByPhone(phone);
        if (other != null && other != s) throw new Fail("该手机号已被绑定");
        checkSms(r.bNonEmpty("msg_id"), r.bNonEmpty("code"), phone);
        s.shopTelephone = phone;
        return map("shopTelephone", phone);
    }

    private Object editStoreInfo(Req r) throws Fail {
        Store s = storeChecked(r, r.b("storeId"));
        String name = r.b("shopName"), address = r.b("shopAddress"), start = r.b("startTime"), end = r.b("endTime"), img = r.b("img");
        for (String t : new String[]{start, end}) {
            if (t != null && !t.matches("([01]\\d|2[0-3]):[0-5]\\d")) throw new Fail("营业时间格式不正确");
        }
        if (img != null && img.trim().isEmpty()) throw new Fail("店铺头像不能为空");
        if (name != null) s.shopName = name;
        if (address != null) s.shopAddress = address;
        if (start != null) s.startTime = start;
        if (end != null) s.endTime = end;
        if (img != null) s.shopLogo = img;
        return map("shopName", s.shopName, "shopAddress", s.shopAddress, "startTime", s.startTime,
                "endTime", s.endTime, "img", s.shopLogo);
    }

    private Object version(Req r) throws Fail {
        String type = r.q("type") == null ? "2" : r.q("type");
        for (Data.Version v : db.versions) {
            if (type.equals(v.type)) {
                return map("version", map("vuCode", v.vuCode, "versions", v.versions, "describes", v.describes, "url", v.url));
            }
        }
        throw new Fail("暂无版本信息");
    }

    // ---------------------------------------------------------------- orders

    private List<Order> ordersOf(Store s) {
        List<Order> list = new ArrayList<>();
        for (Order o : db.orders) if (o.storeId.equals(s.id)) list.add(o);
        // newest first
        Collections.sort(list, (a, b) -> {
            int c = b.payTime.compareTo(a.payTime);
            return c != 0 ? c : b.orderId.compareTo(a.orderId);
        });
        return list;
    }

    private int count(Store s, int status) {
        int n = 0;
        for (Order o : db.orders) if (o.storeId.equals(s.id) && o.status == status) n++;
        return n;
    }

    private List<Map<String, Object>> goodsLines(Order o) {
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Line l : o.lines) {
            lines.add(map("goodsId", l.goodsId, "goodsImg", l.goodsImg, "goodsName", l.goodsName,
                    "goodsPrice", l.goodsPrice, "originalPrice", l.originalPrice, "goodsNum", l.goodsNum));
        }
        return lines;
    }

    private Object orderPage(Req r) throws Fail {
        Store s = store(r);
        String st = r.q("status");
        Integer status = st == null || st.equals("10") ? null : intParam(st, 0, "status");
        LocalDate from = day(r.q("startTime"), "startTime"), to = day(r.q("endTime"), "endTime");
        List<Order> hits = new ArrayList<>();
        for (Order o : ordersOf(s)) {
            LocalDate d = o.payTime.toLocalDate();
            if (status != null && o.status != status) continue;
            if (from != null && d.isBefore(from)) continue;
            if (to != null && d.isAfter(to)) continue;
            hits.add(o);
        }
        List<Map<String, Object>> beans = new ArrayList<>();
        for (Order o : page(hits, r.q("pageNumber"), r.q("pageSize"))) {
            int goodsCount = 0;
            for (Line l : o.lines) goodsCount += l.goodsNum;
            beans.add(map("orderId", o.orderId, "status", o.status, "orderNumber", o.orderNumber,
                    "createTime", fmt(o.createTime, SECOND), "payTime", fmt(o.payTime, SECOND),
                    "personName", o.personName, "phone", o.phone, "addressInfo", o.addressInfo,
                    "orderFee", money(o.feeCents), "amountPayable", money(o.payableCents), "goodsCount", goodsCount,
                    "orderGoodsLists", goodsLines(o)));
        }
        // no order of that state at all: "order" is left out (the app then shows its empty view);
        // a page past the end is []
        Map<String, Object> reply = map("shopName", s.shopName);
        if (!hits.isEmpty()) reply.put("order", beans);
        return reply;
    }

    private Order ownOrder(Req r) throws Fail {
        Store s = store(r);
        String id = r.q("orderId");
        Order o = id == null ? null : db.order(id);
        if (o == null || !o.storeId.equals(s.id)) throw new Fail("订单不存在");
        return o;
    }

    private Object orderDetail(Req r) throws Fail {
        Order o = ownOrder(r);
        return map("orderId", o.orderId, "orderNumber", o.orderNumber, "status", o.status,
                "personName", o.personName, "phone", o.phone, "addressInfo", o.addressInfo,
                "shopName", store(r).shopName, "orderFee", money(o.feeCents),
                "couponCardDeduction", o.couponCardDeduction, "integralDeduction", o.integralDeduction,
                "amountPayable", money(o.payableCents), "paymentType", o.paymentType, "buyerMsg", o.buyerMsg,
                "createTime", fmt(o.createTime, SECOND), "payTime", fmt(o.payTime, SECOND),
                "dispatchingTime", fmt(o.dispatchingTime, SECOND), "endTime", fmt(o.endTime, SECOND),
                "refundTime", fmt(o.refundTime, SECOND), "refundSuccessTime", fmt(o.refundSuccessTime, SECOND),
                "orderGoodsLists", goodsLines(o));
    }

    /** Allowed: 1→3 accept, 3→4 received, 1→5 refuse, 6→5 refund approved. */
    private Object editOrderStatus(Req r) throws Fail {
        Order o = ownOrder(r);
        int to = intParam(r.q("status"), -1, "status");
        LocalDateTime now = LocalDateTime.now().withNano(0);
        if (o.status == 1 && to == 3) {
            o.dispatchingTime = now;
        } else if (o.status == 3 && to == 4) {
            o.endTime = now;
        } else if ((o.status == 1 || o.status == 6) && to == 5) {
            if (o.refundTime == null) o.refundTime = now;
            o.refundSuccessTime = now;
        } else {
            throw new Fail("订单状态不允许此操作");
        }
        o.status = to;
        return map("orderId", o.orderId, "status", o.status);
    }

    // ---------------------------------------------------------------- statistics

    /** Earnings of a day: amountPayable of the orders paid that day, refunded/failed (5) excluded. */
    private long earnings(Store s, LocalDate d) {
        long sum = 0;
        for (Order o : db.orders) {
            if (o.storeId.equals(s.id) && o.status != 5 && (d == null || o.payTime.toLocalDate().equals(d))) sum += o.payableCents;
        }
        return sum;
    }

    private int commentCount(Store s) {
        int n = 0;
        for (Comment c : db.comments) {
            Goods g = db.goods(c.goodsId);
            if (g != null && g.storeId.equals(s.id)) n++;
        }
        return n;
    }

    private List<Map<String, Object>> figures(Store s, boolean all) {
        LocalDate today = LocalDate.now();
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(map("name", "todayEarnings", "todayEarnings", money(earnings(s, today))));
        list.add(map("name", "yesterdayEarnings", "yesterdayEarnings", money(earnings(s, today.minusDays(1)))));
        list.add(map("name", "allEarnings", "allEarnings", money(earnings(s, null))));
        list.add(map("name", "waitDelivery", "waitDelivery", count(s, 1)));
        list.add(map("name", "afterComment", "afterComment", commentCount(s)));
        if (all) {
            list.add(map("name", "refunding", "refunding", count(s, 6)));
            list.add(map("name", "ending", "ending", count(s, 4)));
            int goods = 0;
            for (Goods g : db.goods) if (g.storeId.equals(s.id)) goods++;
            list.add(map("name", "myGoods", "myGoods", goods));
        }
        return list;
    }

    private Object overallSituation(Req r) throws Fail {
        Store s = store(r);
        List<Map<String, Object>> active = new ArrayList<>();
        for (Event e : db.events) {
            if (e.siteId.equals(s.siteId) && !e.endTime.isBefore(LocalDate.now())) {
                active.add(map("activeId", e.activeId, "activeUrl", e.activeUrl, "title", e.title, "content", e.content));
            }
        }
        return map("activeList", active, "orderMessageList", figures(s, false));
    }

    private Object orderStatistics(Req r) throws Fail {
        return map("orderMessageList", figures(store(r), true));
    }

    /** Turnover rows: "0" income, "1" refunded (status 5). */
    private static List<Map<String, Object>> turnoverRows(List<Order> orders) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order o : orders) {
            rows.add(map("orderId", o.orderId, "orderNumber", o.orderNumber, "successTime", fmt(o.payTime, SECOND),
                    "money", moneyText(o.payableCents), "moneyStatus", o.status == 5 ? "1" : "0"));
        }
        return rows;
    }

    private List<Order> paidBetween(Store s, LocalDate from, LocalDate to) {
        List<Order> list = new ArrayList<>();
        for (Order o : ordersOf(s)) {
            LocalDate d = o.payTime.toLocalDate();
            if (!d.isBefore(from) && !d.isAfter(to)) list.add(o);
        }
        return list;
    }

    private Object totalVolume(Req r) throws Fail {
        Store s = store(r);
        LocalDate d = day(r.q("time"), "time");
        if (d == null) d = LocalDate.now();
        List<Order> orders = paidBetween(s, d, d);
        return map("sumMoney", money(earnings(s, d)), "orderList", turnoverRows(page(orders, r.q("pageNumber"), r.q("pageSize"))));
    }

    private Object globalKanban(Req r) throws Fail {
        Store s = store(r);
        LocalDate to = day(r.q("endTime"), "endTime"), from = day(r.q("startTime"), "startTime");
        if (to == null) to = from == null ? LocalDate.now() : from.plusDays(6);
        if (from == null) from = to.minusDays(6);
        if (from.isAfter(to)) throw new Fail("开始日期不能晚于结束日期");
        if (ChronoUnit.DAYS.between(from, to) > 366) throw new Fail("时间范围过大");
        List<String> days = new ArrayList<>();
        List<Double> money = new ArrayList<>();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            days.add(d.format(DAY));
            money.add(money(earnings(s, d)));
        }
        List<Order> orders = paidBetween(s, from, to);
        return map("dayList", days, "moneyList", money, "orderList", turnoverRows(page(orders, r.q("pageNumber"), r.q("pageSize"))));
    }

    // ---------------------------------------------------------------- goods

    private List<Map<String, Object>> typeList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (GoodsType t : db.goodsTypes) list.add(map("typeId", t.typeId, "typeName", t.typeName));
        return list;
    }

    private Goods ownGoods(Req r, String id) throws Fail {
        Store s = store(r);
        Goods g = id == null ? null : db.goods(id);
        if (g == null || !g.storeId.equals(s.id)) throw new Fail("商品不存在");
        return g;
    }

    /** On-shelf goods of the store, by type and name, sorted by price ("0") or sales ("1"), asc "0" / desc "1". */
    private Object storeGoods(Req r) throws Fail {
        Store s = store(r);
        String classifyId = r.q("classifyId"), name = r.q("goodsName");
        final boolean byPrice = "0".equals(r.q("status2"));
        final boolean asc = "0".equals(r.q("status1"));
        List<Goods> hits = new ArrayList<>();
        for (Goods g : db.goods) {
            if (!g.storeId.equals(s.id) || g.isSale != 0) continue;
            if (classifyId != null && !classifyId.equals(g.typeId)) continue;
            if (name != null && !g.goodsName.toLowerCase().contains(name.trim().toLowerCase())) continue;
            hits.add(g);
        }
        Comparator<Goods> key = byPrice ? Comparator.comparingDouble(g -> g.currentPrice) : Comparator.comparingInt(g -> g.saleCount);
        if (!asc) key = key.reversed();
        Collections.sort(hits, key.thenComparing(g -> g.goodsId));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Goods g : page(hits, r.q("pageNum"), r.q("pageSize"))) {
            list.add(map("goodsId", g.goodsId, "name", g.goodsName, "img", g.goodsImg, "currentPrice", g.currentPrice,
                    "originalPrice", g.originalPrice, "storeName", s.shopName, "saleCount", g.saleCount));
        }
        List<Map<String, Object>> classify = new ArrayList<>();
        classify.add(map("classifyId", "", "classifyName", "全部"));
        for (GoodsType t : db.goodsTypes) classify.add(map("classifyId", t.typeId, "classifyName", t.typeName));
        // no list when nothing matches: the app shows its empty view only for a missing list
        return hits.isEmpty() ? map("storeClassify", classify) : map("goodsList", list, "storeClassify", classify);
    }

    private Object goodsByIsSale(Req r) throws Fail {
        Store s = store(r);
        int isSale = intParam(r.q("isSale"), 0, "isSale");
        List<Goods> hits = new ArrayList<>();
        for (Goods g : db.goods) if (g.storeId.equals(s.id) && g.isSale == isSale) hits.add(g);
        Collections.sort(hits, (a, b) -> a.createTime != b.createTime ? Long.compare(b.createTime, a.createTime) : b.goodsId.compareTo(a.goodsId));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Goods g : page(hits, r.q("pageNumber"), r.q("pageSize"))) {
            list.add(map("goodsId", g.goodsId, "goodsName", g.goodsName, "goodsDesc", g.goodsDesc, "goodsImg", g.goodsImg, "isSale", g.isSale));
        }
        return hits.isEmpty() ? map() : map("goodsList", list);
    }

    private Object editIsSale(Req r) throws Fail {
        Goods g = ownGoods(r, r.q("goodsId"));
        int isSale = intParam(r.q("isSale"), -1, "isSale");
        if (isSale < 0 || isSale > 2) throw new Fail("上下架状态不正确");
        g.isSale = isSale;
        return map("goodsId", g.goodsId, "isSale", g.isSale);
    }

    private List<Comment> commentsOf(Goods g) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : db.comments) if (c.goodsId.equals(g.goodsId)) list.add(c);
        Collections.sort(list, (a, b) -> b.time.compareTo(a.time));
        return list;
    }

    private static List<Map<String, Object>> commentBeans(List<Comment> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Comment c : list) {
            out.add(map("userImg", c.userImg, "userName", c.userName, "time", fmt(c.time, MINUTE), "content", c.content, "imgList", c.imgList));
        }
        return out;
    }

    private Object goodsDetail(Req r) throws Fail {
        Goods g = ownGoods(r, r.q("goodsId"));
        List<Comment> comments = commentsOf(g);
        return map("goodsId", g.goodsId, "goodsName", g.goodsName, "goodsDesc", g.goodsDesc,
                "originalPrice", g.originalPrice, "currentPrice", g.currentPrice, "saleCount", g.saleCount,
                "goodsNum", g.goodsNum, "countComment", comments.size(), "collectCount", g.collectCount,
                "createTime", String.valueOf(g.createTime), "typeId", g.typeId, "isSale", g.isSale,
                "storeId", g.storeId, "storeName", store(r).shopName,
                "goodsThums", g.goodsImg, "imgList", g.imgList, "typeList", typeList(),
                "commentList", commentBeans(comments.subList(0, Math.min(3, comments.size()))));
    }

    private Object goodsComments(Req r) throws Fail {
        Goods g = ownGoods(r, r.q("goodsId"));
        return map("commentInfo", commentBeans(page(commentsOf(g), r.q("pageNumber"), r.q("pageSize"))));
    }

    private List<String> urlList(Req r, String name) throws Fail {
        JsonElement e = r.body().get(name);
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonArray()) throw new Fail("参数错误 " + name);
        List<String> out = new ArrayList<>();
        for (JsonElement x : (JsonArray) e) if (!x.isJsonNull() && !x.getAsString().isEmpty()) out.add(x.getAsString());
        return out;
    }

    /** Fills the goods from the body; fields left out keep their value. */
    private void applyGoods(Req r, Goods g) throws Fail {
        String type = r.bNonEmpty("goodsType");
        if (type != null) {
            if (db.type(type) == null) throw new Fail("商品分类不存在");
            g.typeId = type;
        }
        if (r.b("goodsName") != null) g.goodsName = r.b("goodsName");
        if (r.b("goodsDesc") != null) g.goodsDesc = r.b("goodsDesc");
        if (r.b("originalPrice") != null) g.originalPrice = moneyParam(r.b("originalPrice"), "originalPrice");
        if (r.b("currentPrice") != null) g.currentPrice = moneyParam(r.b("currentPrice"), "currentPrice");
        if (r.b("goodsNum") != null) {
            g.goodsNum = r.b("goodsNum").trim().isEmpty() ? 0 : intParam(r.b("goodsNum"), 0, "goodsNum");
            if (g.goodsNum < 0) throw new Fail("库存不能为负数");
        }
        if (r.bNonEmpty("goodsImg") != null) g.goodsImg = r.b("goodsImg");
        List<String> details = urlList(r, "goodsDetails");
        if (details != null) g.imgList = details;
    }

    private Object addGoods(Req r) throws Fail {
        Store s = storeChecked(r, r.b("storeId"));
        if (r.bNonEmpty("goodsType") == null) throw new Fail("请选择商品分类");
        if (r.bNonEmpty("goodsImg") == null) throw new Fail("请上传商品封面");
        Goods g = new Goods();
        int max = 3000;
        for (Goods x : db.goods) {
            try {
                max = Math.max(max, Integer.parseInt(x.goodsId));
            } catch (NumberFormatException ignored) {
                // non-numeric seed ids do not take part in numbering
            }
        }
        g.goodsId = String.valueOf(max + 1);
        g.storeId = s.id;
        g.goodsName = "";
        g.goodsDesc = "";
        g.imgList = new ArrayList<>();
        g.isSale = 1; // new goods go to the warehouse
        g.createTime = System.currentTimeMillis();
        applyGoods(r, g);
        db.goods.add(g);
        return map("goodsId", g.goodsId);
    }

    private Object editGoods(Req r) throws Fail {
        Goods g = ownGoods(r, r.bNonEmpty("goodsId"));
        applyGoods(r, g);
        return map("goodsId", g.goodsId);
    }

    // ---------------------------------------------------------------- marketing

    private Object couponRule(Req r) throws Fail {
        Store s = store(r);
        for (Data.CouponRule c : db.couponRules) if (c.siteId.equals(s.siteId)) return map("numRule", String.valueOf(c.numRule));
        throw new Fail("暂无优惠券规则");
    }

    private static LocalDateTime couponTime(String v, String name) throws Fail {
        if (v == null) throw new Fail("请填写完整之后再提交");
        try {
            return LocalDateTime.parse(v.trim(), SECOND);
        } catch (DateTimeParseException e) {
            throw new Fail("时间格式不正确 " + name);
        }
    }

    /** Full reduction when rule + num are sent, discount when deduction is sent. */
    private Object saveCouponCard(Req r) throws Fail {
        Store s = storeChecked(r, r.b("storeId"));
        CouponCard c = new CouponCard();
        c.detailsId = String.valueOf(4000 + db.couponCards.size() + 1);
        while (db.couponCard(c.detailsId) != null) c.detailsId = String.valueOf(Integer.parseInt(c.detailsId) + 1);
        c.storeId = s.id;
        c.startTime = couponTime(r.bNonEmpty("startTime"), "startTime");
        c.endTime = couponTime(r.bNonEmpty("endTime"), "endTime");
        if (!c.endTime.isAfter(c.startTime)) throw new Fail("结束时间必须晚于开始时间");
        c.issueNum = intParam(r.bNonEmpty("issueNum"), 1, "issueNum");
        int numRule = 0;
        for (Data.CouponRule x : db.couponRules) if (x.siteId.equals(s.siteId)) numRule = x.numRule;
        if (c.issueNum < 1 || c.issueNum > numRule) throw new Fail("发行量超出限制");
        String rule = r.bNonEmpty("rule"), num = r.bNonEmpty("num"), deduction = r.bNonEmpty("deduction");
        if (rule != null && num != null) {
            double full = moneyParam(rule, "rule"), less = moneyParam(num, "num");
            if (less <= 0 || less > full) throw new Fail("减免金额不正确");
            c.couponType = "2";
            c.rule = plain(full);
            c.num = plain(less);
            c.title = r.bNonEmpty("title") != null ? r.b("title") : "满" + c.rule + "减" + c.num;
        } else if (deduction != null) {
            double d = moneyParam(deduction, "deduction");
            if (d <= 0 || d >= 10) throw new Fail("折扣必须在0到10之间");
            String phone = r.bNonEmpty("phone");
            if (phone == null) throw new Fail("请填写完整之后再提交");
            c.couponType = "1";
            c.deduction = plain(d);
            c.phone = phone;
            c.title = r.bNonEmpty("title") != null ? r.b("title") : c.deduction + "折券";
        } else {
            throw new Fail("请填写完整之后再提交");
        }
        db.couponCards.add(c);
        if (c.phone != null) {
            // a discount card goes straight to its recipient
            CouponCode code = new CouponCode();
            code.code = "CPN-" + BackendServer.randomHex(6).toUpperCase();
            code.detailsId = c.detailsId;
            code.phone = c.phone;
            db.couponCodes.add(code);
            // The card's code is only written to the server log. Nothing is delivered to the phone
            // number it was issued for.
            server.log("COUPON to " + c.phone + ": " + code.code);
        }
        return map("detailsId", c.detailsId);
    }

    private static String plain(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    private Object storeCoupons(Req r) throws Fail {
        Store s = store(r);
        List<CouponCard> cards = new ArrayList<>();
        for (CouponCard c : db.couponCards) if (c.storeId.equals(s.id)) cards.add(0, c); // newest first
        LocalDateTime now = LocalDateTime.now();
        List<Map<String, Object>> list = new ArrayList<>();
        for (CouponCard c : page(cards, r.q("pageNumber"), r.q("pageSize"))) {
            int got = 0, used = 0;
            for (CouponCode x : db.couponCodes) {
                if (!x.detailsId.equals(c.detailsId)) continue;
                got++;
                if (x.used) used++;
            }
            boolean full = "2".equals(c.couponType);
            String money = full ? c.num : c.deduction;
            Map<String, Object> m = map("detailsId", c.detailsId, "couponType", c.couponType, "title", c.title,
                    "ruleTitle", full ? "满" + c.rule + "元可用" : c.deduction + "折优惠",
                    "ruleDescribes", full ? "满" + c.rule + "元减" + c.num + "元" : "享受" + c.deduction + "折优惠",
                    "instructions", c.instructions == null ? "仅限本店使用" : c.instructions,
                    "ruleMoney", money, "discountMoney", money,
                    "startTime", fmt(c.startTime, SECOND), "endTime", fmt(c.endTime, SECOND),
                    "issueNum", c.issueNum, "isGet", got, "isUse", used, "noUse", got - used,
                    "isPast", c.endTime.isBefore(now), "purchaseInformation", "");
            list.add(m);
        }
        return map("couponList", list);
    }

    private Object useCouponCard(Req r) throws Fail {
        Store s = store(r);
        String code = r.bNonEmpty("code");
        CouponCode x = null;
        for (CouponCode c : db.couponCodes) if (c.code.equals(code == null ? null : code.trim())) x = c;
        CouponCard card = x == null ? null : db.couponCard(x.detailsId);
        if (card == null) throw new Fail("优惠券不存在");
        if (!card.storeId.equals(s.id)) throw new Fail("不是本店的优惠券");
        if (x.used) throw new Fail("优惠券已使用");
        LocalDateTime now = LocalDateTime.now();
        if (now.isAfter(card.endTime)) throw new Fail("优惠券已过期");
        if (now.isBefore(card.startTime)) throw new Fail("优惠券尚未生效");
        x.used = true;
        return map("money", "2".equals(card.couponType) ? card.num : card.deduction);
    }

    private Object events(Req r) throws Fail {
        Store s = store(r);
        List<Event> list = new ArrayList<>();
        for (Event e : db.events) if (e.siteId.equals(s.siteId)) list.add(e);
        Collections.sort(list, (a, b) -> b.startTime.compareTo(a.startTime));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Event e : page(list, r.q("pageNumber"), r.q("pageSize"))) {
            out.add(map("activeId", e.activeId, "title", e.title, "content", e.content, "img", e.img,
                    "startTime", e.startTime.format(DAY), "endTime", e.endTime.format(DAY), "activeUrl", e.activeUrl));
        }
        return map("activeList", out);
    }
}
