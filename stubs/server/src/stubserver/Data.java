// Replacement of the app's REST backend, which can't be had: the in-memory data of the server.
// It is loaded once from the seed file (stubs/server/seed.json); dates in the seed are relative
// to the day the server starts ("paidDaysAgo": 0 = today) and are turned into real dates here.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

class Data {
    List<Store> stores = new ArrayList<>();
    List<GoodsType> goodsTypes = new ArrayList<>();
    List<Goods> goods = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<CouponCard> couponCards = new ArrayList<>();
    List<CouponCode> couponCodes = new ArrayList<>();
    List<CouponRule> couponRules = new ArrayList<>();
    List<Event> events = new ArrayList<>();
    List<Version> versions = new ArrayList<>();

    static class Store {
        String id, siteId, shopName, shopTelephone, shopAddress, shopLogo, shopImg, shopStory;
        String avgMoney, shopAtive, shopStatus, startTime, endTime;
        String passwordSalt, passwordHash; // hex SHA-256 of salt + password
    }

    static class GoodsType {
        String typeId, typeName;
    }

    static class Goods {
        String goodsId, storeId, typeId, goodsName, goodsDesc, goodsImg;
        List<String> imgList;
        double originalPrice, currentPrice;
        int goodsNum, saleCount, collectCount;
        int isSale; // 0 on shelf, 1 warehouse, 2 taken off
        int createdDaysAgo;
        transient long createTime; // epoch millis
    }

    static class Comment {
        String goodsId, userName, userImg, content;
        List<String> imgList;
        int daysAgo;
        String at; // HH:mm
        transient LocalDateTime time;
    }

    static class Order {
        String orderId, orderNumber, storeId, personName, phone, addressInfo, buyerMsg;
        int status; // 1 paid, 3 in delivery, 4 completed, 5 refunded/failed, 6 refund requested
        int paymentType; // 0 Alipay, 1 WeChat
        double couponCardDeduction, integralDeduction;
        int paidDaysAgo;
        String paidAt; // HH:mm
        List<Line> lines;
        transient long feeCents, payableCents;
        transient LocalDateTime createTime, payTime, dispatchingTime, endTime, refundTime, refundSuccessTime;
    }

    static class Line {
        String goodsId;
        int goodsNum;
        // snapshot of the goods at order time, filled at load
        transient String goodsName, goodsImg;
        transient double goodsPrice, originalPrice;
    }

    static class CouponCard {
        String detailsId, storeId;
        String couponType; // "1" discount, "2" full reduction (as CardCouponDetailsAdapter reads)
        String title, deduction, rule, num, phone, instructions;
        int issueNum;
        int startDaysAgo, endDaysAhead; // endDaysAhead < 0: expired
        transient LocalDateTime startTime, endTime;
    }

    static class CouponCode {
        String code, detailsId, phone;
        boolean used;
    }

    static class CouponRule {
        String siteId;
        int numRule;
    }

    static class Event {
        String activeId, siteId, title, content, img, activeUrl;
        int startDaysAgo, endDaysAhead;
        transient LocalDate startTime, endTime;
    }

    static class Version {
        String type, vuCode, versions, describes, url;
    }

    static Data load(File seed) throws IOException {
        Data d;
        try {
            d = new Gson().fromJson(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8), Data.class);
        } catch (JsonParseException e) {
            throw new IOException("bad seed " + seed + " " + e.getMessage(), e);
        }
        if (d == null) throw new IOException("empty seed " + seed);
        d.fillIn(LocalDate.now());
        return d;
    }

    /** Null lists become empty, relative dates become real ones, orders get goods snapshots and totals. */
    private void fillIn(LocalDate today) throws IOException {
        if (stores == null) stores = new ArrayList<>();
        if (goodsTypes == null) goodsTypes = new ArrayList<>();
        if (goods == null) goods = new ArrayList<>();
        if (comments == null) comments = new ArrayList<>();
        if (orders == null) orders = new ArrayList<>();
        if (couponCards == null) couponCards = new ArrayList<>();
        if (couponCodes == null) couponCodes = new ArrayList<>();
        if (couponRules == null) couponRules = new ArrayList<>();
        if (events == null) events = new ArrayList<>();
        if (versions == null) versions = new ArrayList<>();
        ZoneId zone = ZoneId.systemDefault();
        for (Goods g : goods) {
            if (store(g.storeId) == null) throw new IOException("seed: goods " + g.goodsId + " has unknown store");
            if (g.imgList == null) g.imgList = new ArrayList<>();
            g.createTime = today.minusDays(g.createdDaysAgo).atTime(9, 0).atZone(zone).toInstant().toEpochMilli();
        }
        for (Comment c : comments) {
            if (c.imgList == null) c.imgList = new ArrayList<>();
            c.time = today.minusDays(c.daysAgo).atTime(LocalTime.parse(c.at == null ? "12:00" : c.at));
        }
        for (Order o : orders) {
            if (o.lines == null) o.lines = new ArrayList<>();
            long fee = 0;
            for (Line l : o.lines) {
                Goods g = goods(l.goodsId);
                if (g == null) throw new IOException("seed: order " + o.orderId + " has unknown goods " + l.goodsId);
                l.goodsName = g.goodsName;
                l.goodsImg = g.goodsImg;
                l.goodsPrice = g.currentPrice;
                l.originalPrice = g.originalPrice;
                fee += cents(g.currentPrice) * l.goodsNum;
            }
            o.feeCents = fee;
            o.payableCents = Math.max(0, fee - cents(o.couponCardDeduction) - cents(o.integralDeduction));
            // times follow the status: dispatch 30 min after payment, completion / refund later
            o.payTime = today.minusDays(o.paidDaysAgo).atTime(LocalTime.parse(o.paidAt == null ? "12:00" : o.paidAt));
            o.createTime = o.payTime.minusMinutes(3);
            if (o.status == 3 || o.status == 4) o.dispatchingTime = o.payTime.plusMinutes(30);
            if (o.status == 4) o.endTime = o.payTime.plusHours(2);
            if (o.status == 5 || o.status == 6) o.refundTime = o.payTime.plusMinutes(40);
            if (o.status == 5) o.refundSuccessTime = o.payTime.plusMinutes(90);
        }
        for (CouponCard c : couponCards) {
            c.startTime = today.minusDays(c.startDaysAgo).atStartOfDay();
            c.endTime = today.plusDays(c.endDaysAhead).atTime(23, 59, 59);
        }
        for (Event e : events) {
            e.startTime = today.minusDays(e.startDaysAgo);
            e.endTime = today.plusDays(e.endDaysAhead);
        }
    }

    static long cents(double v) {
        return Math.round(v * 100);
    }

    Store store(String id) {
        for (Store s : stores) if (s.id.equals(id)) return s;
        return null;
    }

    Store storeByPhone(String phone) {
        for (Store s : stores) if (s.shopTelephone.equals(phone)) return s;
        return null;
    }

    Goods goods(String id) {
        for (Goods g : goods) if (g.goodsId.equals(id)) return g;
        return null;
    }

    GoodsType type(String id) {
        for (GoodsType t : goodsTypes) if (t.typeId.equals(id)) return t;
        return null;
    }

    Order order(String id) {
        for (Order o : orders) if (o.orderId.equals(id)) return o;
        return null;
    }

    CouponCard couponCard(String id) {
        for (CouponCard c : couponCards) if (c.detailsId.equals(id)) return c;
        return null;
    }
}
