// Part of the stand-in server (see StubServer): the JSON endpoints and the in-memory state behind them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Api {
    /** A refused request: failure envelope with this code and message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Data for a success envelope with errorCode 70001001 (pay-init without a bound card). */
    private static final class NoCard {
        final JsonElement data;

        NoCard(JsonElement data) {
            this.data = data;
        }
    }

    static final class Req {
        final Map<String, String> p;
        final String token;

        Req(Map<String, String> p, String token) {
            this.p = p;
            this.token = token == null ? "" : token.trim();
        }

        String s(String k) {
            String v = p.get(k);
            return v == null || v.equals("null") ? "" : v.trim();
        }

        int n(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private interface Handler {
        Object handle(Req r);
    }

    private static final int PAY_WINDOW_SECS = 1800;
    private static final String ID_CARD = "\\d{17}[\\dX]";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final String base;
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final JsonObject seed;
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final Random rnd = new Random();
    private final Map<String, String> codes = new HashMap<>();        // purpose:id -> SMS code
    private final Map<String, JsonObject> pending = new HashMap<>();  // requestId / bizOrderId -> data awaiting its code
    private final Map<String, JsonObject> wechat = new HashMap<>();   // unionId -> WeChat profile awaiting bind-mobile
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<String, JsonObject> trans = new HashMap<>();    // payBizOrderId -> shop payment
    private final List<JsonObject> repayments = new ArrayList<>();
    private final Map<Integer, Map<Integer, Integer>> votes = new HashMap<>(); // articleId -> consId -> 1 like / 2 dislike
    final List<JsonObject> reports = new ArrayList<>();               // device-info / location reports
    private String lastCode = "";
    private int seq = 100; // numbers new ids (accounts, coupons, addresses, orders, requests); seed ids stay below

    Api(String seedText, String base) {
        this.base = base;
        seed = new JsonParser().parse(seedText.replace("{base}", base)).getAsJsonObject();
        LocalDate today = LocalDate.now();
        for (JsonObject u : Json.list(seed, "users")) {
            users.add(u);
            JsonObject b = Json.obj(u, "bill");
            if (b == null) continue;
            b.addProperty("debitStartDate", today.plusDays(Json.i(b, "startInDays")).format(DAY));
            List<JsonObject> ps = Json.list(b, "periods");
            for (int i = 0; i < ps.size(); i++) {
                ps.get(i).addProperty("detailId", Json.i(b, "debitId") * 100 + i + 1);
                ps.get(i).addProperty("dueDate", today.plusDays(Json.i(ps.get(i), "dueInDays")).format(DAY));
            }
        }
        // login and profile
        on(r -> { String m = mobile(r, "mobile"); sms("mobile:" + m, m); return null; }, "app/login/send-code");
        on(this::loginMobile, "app/login/mobile");
        on(this::loginWechat, "app/login/wechat");
        on(this::bindMobile, "app/login/bind-mobile");
        on(this::verifyIdCard, "app/login/verify-idcard");
        on(this::logout, "app/logout");
        on(this::modify, "app/personal/modify");
        on(r -> result(uploadToken()), "app/common/upload-token.json");
        on(this::feedback, "app/feedback/add.json");
        on(this::myPage, "app/personal/my-page");
        on(report("device-info"), "app/common/device-info");
        on(report("location"), "app/common/location");
        on(this::version, "app/common/version/update.json");
        // instalment bill and repayment (payment gateway stand-in)
        on(r -> billSummary(user(r)), "app/bill/current");
        on(r -> billDetail(user(r), false), "app/bill/detail");
        on(r -> billDetail(user(r), true), "app/bill/pay-off");
        on(this::payPlan, "app/bill/pay-plan");
        on(this::bankcardBind, "app/bankcard/bind");
        on(r -> { user(r).add("billCard", redeem("BC", r.s("requestId"), r.s("validateCode"))); return null; }, "app/bankcard/verify");
        on(this::ybPay, "app/pay/yb/pay");
        on(this::ybConfirm, "app/pay/yb/pay-confirm");
        on(this::jdSign, "app/pay/jd/sign");
        on(this::jdConfirm, "app/pay/jd/confirm");
        on(this::jdWithhold, "app/pay/with-hold/jd/pay");
        // articles
        on(this::articleList, "app/article/query/list");
        on(this::banner, "app/article/query/banner");
        on(this::secretTypes, "app/beauty-secret/types");
        on(this::secretDetail, "app/beauty-secret/detail");
        on(r -> seed.get("gossipTypes").deepCopy(), "app/article/query/gossip-types");
        on(this::gossip, "app/article/query/gossip");
        on(this::interaction, "app/article/interaction/query");
        on(this::like, "app/article/interaction/like");
        // mall
        String mall = "wisdom-mall/rest/";
        on(r -> user(r).get("addresses").deepCopy(), mall + "customer/delivery-address/list.json");
        on(this::addressAdd, mall + "customer/delivery-address/add.json");
        on(this::addressUpdate, mall + "customer/delivery-address/update.json");
        on(this::addressDelete, mall + "customer/delivery-address/delete.json");
        on(r -> { JsonObject u = user(r); setDefault(u, address(u, r), true); return null; }, mall + "customer/delivery-address/set-default.json");
        on(this::addressDefault, mall + "customer/delivery-address/get-default.json");
        on(this::voucherPage, mall + "customer/voucher/page.json");
        on(this::voucherUsable, mall + "customer/voucher/list/usable.json");
        on(this::spuSearch, mall + "view/item/spu/search.json");
        on(this::spuPageSearch, mall + "view/item/spu/page-search.json");
        on(this::itemGet, mall + "view/item/get.json");
        on(this::parseConfirm, mall + "view/item/parse/confirm.json");
        on(this::buy, mall + "order/buy.json");
        on(r -> orderJson(order(r)), mall + "order/view.json");
        on(this::orderSearch, mall + "order/search.json");
        on(r -> move(r, 10, 80, 2, "只有待付款的订单可以取消"), mall + "order/cancel.json");
        on(r -> move(r, 40, 90, 3, "只有已发货的订单可以确认收货"), mall + "order/confirm-delivery.json");
        on(this::payInit, mall + "order/pay-init.json");
        on(this::payConfirm, mall + "order/pay-confirm.json");
        on(this::transQuery, mall + "customer/trans/query.json");
        on(this::yeepayInit, "cloud-pay/bank/yeepay/bind-init");
        on(r -> { user(r).add("shopCard", redeem("YP", r.s("requestId"), r.s("validateCode"))); return null; }, "cloud-pay/bank/yeepay/bind-confirm");
    }

    private void on(Handler h, String path) {
        routes.put(path, h);
    }

    Set<String> paths() {
        return new java.util.TreeSet<>(routes.keySet());
    }

    /** The envelope for a JSON endpoint, or null for an unknown path. */
    synchronized String call(String path, Map<String, String> params, String token) {
        Handler h = routes.get(path);
        if (h == null) return null;
        try {
            Object r = h.handle(new Req(params, token));
            if (r instanceof NoCard) return env(true, "70001001", "请先绑定银行卡", ((NoCard) r).data);
            return env(true, "0", "", (JsonElement) r);
        } catch (Fail f) {
            System.out.println("[stub] refused " + path + ": " + f.code + " " + f.getMessage());
            return env(false, f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
            return env(false, "99999", "服务器内部错误: " + e, null);
        }
    }

    static String env(boolean ok, String code, String message, JsonElement data) {
        return Json.GSON.toJson(Json.o("success", ok, "errorCode", code, "errorMessage", message, "data", data == null ? JsonNull.INSTANCE : data));
    }

    // ---- users, SMS codes ----

    /** The user named by the token header, else by the request's consId; null for nobody. */
    private JsonObject who(Req r) {
        if (!r.token.isEmpty()) for (JsonObject u : users) if (r.token.equals(Json.s(u, "token"))) return u;
        return byConsId(r.n("consId", 0));
    }

    /** who(r), refusing nobody: a user's own data. */
    private JsonObject user(Req r) {
        JsonObject u = who(r);
        if (u == null) throw new Fail("10009", "请先登录");
        return u;
    }

    /** The consId of who(r), 0 for nobody (anonymous feedback, reports and readers). */
    private int consId(Req r) {
        JsonObject u = who(r);
        return u == null ? 0 : Json.i(u, "consId");
    }

    private JsonObject find(String key, String value) {
        if (!value.isEmpty()) for (JsonObject u : users) if (value.equals(Json.s(u, key))) return u;
        return null;
    }

    private JsonObject byConsId(int id) {
        for (JsonObject u : users) if (Json.i(u, "consId") == id) return u;
        return null;
    }

    /**
     * Unlike an SMS service, no text message is sent here. The code is only printed and kept under
     * its purpose, and lastSmsCode() hands back the newest one.
     */
    private void sms(String purpose, String mobile) {
        lastCode = String.format("%06d", rnd.nextInt(1000000));
        codes.put(purpose, lastCode);
        System.out.println("[sms] code " + lastCode + " sent to " + mobile + " (" + purpose + ")");
    }

    private void check(String purpose, String given) {
        String code = codes.get(purpose);
        if (code == null) throw new Fail("10002", "请先获取验证码");
        if (!code.equals(given)) throw new Fail("10003", "验证码错误");
        codes.remove(purpose);
    }

    /** Keeps data under a new id (prefix + number) and sends an SMS code for it. */
    private String hold(String prefix, JsonObject data, String mobile) {
        String id = prefix + (++seq);
        pending.put(id, data);
        sms(prefix + ":" + id, mobile);
        return id;
    }

    /** The data held under id once its SMS code is given right (then forgotten). */
    private JsonObject redeem(String prefix, String id, String code) {
        JsonObject d = pending.get(id);
        if (d == null || !id.startsWith(prefix)) throw new Fail("30002", "请求已失效，请重新获取验证码");
        check(prefix + ":" + id, code);
        pending.remove(id);
        return d;
    }

    synchronized String lastSmsCode() {
        return lastCode;
    }

    private static String mobile(Req r, String k) {
        String m = r.s(k);
        if (!m.matches("1\\d{10}")) throw new Fail("10001", "请输入正确的手机号");
        return m;
    }

    private static String required(Req r, String k, String message) {
        String v = r.s(k);
        if (v.isEmpty()) throw new Fail("10000", message);
        return v;
    }

    private static String cardNo(Req r) {
        String c = r.s("cardNo").replace(" ", "");
        if (!c.matches("\\d{15,19}")) throw new Fail("30003", "请输入正确的银行卡号");
        return c;
    }

    private static JsonObject result(String text) {
        return Json.o("resultData", text, "success", 1);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private JsonObject newUser(String mobile, String nick, String head) {
        int id = ++seq;
        JsonObject u = Json.o("consId", id, "mobile", mobile, "nickName", nick.isEmpty() ? "美好用户" + mobile.substring(7) : nick,
                "idCard", "", "headImg", head.isEmpty() ? base + "img/avatar-" + id + ".png" : head, "unionId", "",
                "coupons", new JsonArray(), "addresses", new JsonArray());
        for (JsonObject c : Json.list(seed, "newUserCoupons")) {
            JsonObject x = c.deepCopy();
            x.addProperty("voucherId", ++seq);
            u.getAsJsonArray("coupons").add(x);
        }
        users.add(u);
        System.out.println("[stub] new account consId=" + id + " mobile=" + mobile);
        return u;
    }

    private JsonObject login(JsonObject u) {
        u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        JsonObject o = Json.pick(u, "token", "consId", "nickName", "mobile", "idCard", "headImg");
        o.addProperty("needBindMobile", false);
        o.addProperty("needVerifyIdCard", false);
        return o;
    }

    private Object loginMobile(Req r) {
        String m = mobile(r, "mobile");
        check("mobile:" + m, r.s("code"));
        JsonObject u = find("mobile", m);
        return login(u != null ? u : newUser(m, "", ""));
    }

    private Object loginWechat(Req r) {
        String union = required(r, "unionId", "微信授权失败");
        JsonObject u = find("unionId", union);
        if (u != null) return login(u);
        wechat.put(union, Json.o("nickName", r.s("nickName"), "headImg", r.s("headImg")));
        return Json.o("token", "", "consId", 0, "nickName", r.s("nickName"), "mobile", "", "idCard", "", "headImg", r.s("headImg"),
                "unionId", union, "needBindMobile", true, "needVerifyIdCard", false);
    }

    private Object bindMobile(Req r) {
        String union = required(r, "unionId", "微信授权失败"), m = mobile(r, "mobile");
        check("mobile:" + m, r.s("code"));
        JsonObject w = wechat.getOrDefault(union, new JsonObject()), u = find("mobile", m);
        if (u == null) {
            u = newUser(m, r.s("nickName").isEmpty() ? Json.s(w, "nickName") : r.s("nickName"), r.s("headImg").isEmpty() ? Json.s(w, "headImg") : r.s("headImg"));
        } else if (!Json.s(u, "unionId").isEmpty() && !Json.s(u, "unionId").equals(union)) {
            throw new Fail("10005", "该手机号已绑定其他微信账号");
        }
        u.addProperty("unionId", union);
        wechat.remove(union);
        JsonObject o = login(u);
        o.addProperty("needVerifyIdCard", Json.s(u, "idCard").isEmpty());
        return o;
    }

    private Object verifyIdCard(Req r) {
        String id = r.s("idCard").toUpperCase();
        if (!id.matches(ID_CARD)) throw new Fail("10006", "请输入正确的身份证号");
        JsonObject u = find("unionId", r.s("unionId"));
        if (u == null) u = find("mobile", r.s("mobile"));
        if (u == null) throw new Fail("10004", "请先绑定手机号");
        u.addProperty("idCard", id);
        return login(u);
    }

    private Object logout(Req r) {
        JsonObject u = user(r);
        u.remove("token");
        return null;
    }

    private Object modify(Req r) {
        JsonObject u = user(r);
        String v = r.s("modifyValue");
        switch (r.n("modifyType", 0)) {
            case 1:
                String m = mobile(r, "modifyValue");
                JsonObject other = find("mobile", m);
                if (other != null && other != u) throw new Fail("10007", "该手机号已被其他账号使用");
                check("mobile:" + m, r.s("code"));
                u.addProperty("mobile", m);
                return result(m);
            case 2:
                if (v.isEmpty()) throw new Fail("10000", "头像地址为空");
                String key = v.replaceFirst("^https?://[^/]+/", "");
                u.addProperty("headImg", uploads.containsKey(key) ? base + "upload/" + key : v);
                return result(Json.s(u, "headImg"));
            case 3:
                if (v.isEmpty() || v.length() > 20) throw new Fail("10008", "昵称长度应为1-20个字");
                u.addProperty("nickName", v);
                return result(v);
            default:
                throw new Fail("10000", "不支持的修改类型");
        }
    }

    /**
     * Unlike a signed upload token, the access-key and signature parts here are fixed text and are
     * not computed from the policy.
     */
    static String uploadToken() {
        String policy = "{\"scope\":\"meihao\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        return "stub-ak:stub-sign:" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
    }

    private Object feedback(Req r) {
        String text = required(r, "remark", "请填写反馈内容");
        System.out.println("[stub] feedback from consId=" + consId(r) + ": " + text);
        return result("感谢您的反馈，我们会尽快处理！");
    }

    private Object myPage(Req r) {
        JsonObject u = user(r), b = Json.obj(u, "bill");
        JsonObject o = Json.pick(u, "consId", "headImg", "idCard", "mobile", "nickName");
        JsonObject p = b == null ? null : period(b);
        o.addProperty("applyMoney", b == null ? "" : Json.s(b, "applyMoney"));
        o.addProperty("currentNeedPay", Json.money(total(b, p)));
        o.addProperty("debitId", b == null ? 0 : Json.i(b, "debitId"));
        o.addProperty("isCurrentMonth", thisMonth(p));
        o.addProperty("payStatus", b == null ? 0 : repaying(u) ? 4 : 1);
        o.addProperty("isOpen", 1);
        return o;
    }

    private Handler report(String kind) {
        return r -> {
            reports.add(Json.o("kind", kind, "consId", consId(r), "time", now(), "params", Json.el(new TreeMap<>(r.p))));
            System.out.println("[stub] " + kind + " report " + r.p);
            return null;
        };
    }

    private Object version(Req r) {
        JsonObject v = Json.obj(seed, "version");
        String latest = Json.s(v, "versionId");
        boolean need = compareVersions(r.s("versionNum"), latest) < 0;
        return Json.o("downloadUrl", base + "download/meihao-" + latest + ".apk", "needUpdate", need ? 1 : 0,
                "updateDesc", Json.s(v, "updateDesc"), "updateLevel", need ? Json.i(v, "updateLevel") : 0, "versionId", latest);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("^\\D+", "").split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0, q = i < y.length ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    // ---- instalment bill ----

    private static JsonObject bill(JsonObject u) {
        JsonObject b = Json.obj(u, "bill");
        if (b == null) throw new Fail("30001", "您还没有分期账单");
        return b;
    }

    /** The current period: the first unpaid one, or null when the bill is paid off. */
    private static JsonObject period(JsonObject b) {
        for (JsonObject p : Json.list(b, "periods")) if (!Json.b(p, "paid")) return p;
        return null;
    }

    private static long overdueDays(JsonObject p) {
        if (p == null || Json.b(p, "paid")) return 0;
        return Math.max(0, ChronoUnit.DAYS.between(LocalDate.parse(Json.s(p, "dueDate")), LocalDate.now()));
    }

    private static double overdueFee(JsonObject b, JsonObject p) {
        return overdueDays(p) * Json.d(b, "overdueFeePerDay");
    }

    private static double total(JsonObject b, JsonObject p) {
        return p == null ? 0 : Json.d(p, "capital") + Json.d(p, "serviceMoney") + Json.d(b, "manageFee") + overdueFee(b, p);
    }

    private static int thisMonth(JsonObject p) {
        return p != null && Json.s(p, "dueDate").startsWith(LocalDate.now().format(DAY).substring(0, 7)) ? 1 : 0;
    }

    private static String monthLabel(JsonObject b, JsonObject p) {
        List<JsonObject> ps = Json.list(b, "periods");
        return p == null ? "" : (ps.indexOf(p) + 1) + "/" + ps.size();
    }

    private boolean repaying(JsonObject u) {
        for (JsonObject x : repayments) if (Json.i(x, "consId") == Json.i(u, "consId") && !Json.b(x, "paid")) return true;
        return false;
    }

    private JsonObject billSummary(JsonObject u) {
        JsonObject b = bill(u), p = period(b);
        long od = overdueDays(p);
        return Json.o("applyMoney", Json.s(b, "applyMoney"), "debitId", Json.i(b, "debitId"), "isCurrentMonth", thisMonth(p),
                "lastPayDate", p == null ? "" : Json.s(p, "dueDate"), "needPayMoney", Json.money(total(b, p)), "needPayMonthCount", monthLabel(b, p),
                "overdueDays", od, "overdueStatus", od > 0 ? 1 : 0, "payFinished", p == null ? 1 : 0, "payStatus", repaying(u) ? 4 : 1);
    }

    /** app/bill/detail (current period) and app/bill/pay-off (all remaining capital, this period's fees). */
    private JsonObject billDetail(JsonObject u, boolean payOff) {
        JsonObject b = bill(u), p = period(b), card = Json.obj(u, "billCard");
        List<JsonObject> ps = Json.list(b, "periods");
        double capital = 0;
        int left = 0;
        for (JsonObject q : ps) if (!Json.b(q, "paid")) { capital += Json.d(q, "capital"); left++; }
        double cap = payOff ? capital : p == null ? 0 : Json.d(p, "capital"), service = p == null ? 0 : Json.d(p, "serviceMoney");
        double manage = p == null ? 0 : Json.d(b, "manageFee"), fee = overdueFee(b, p);
        long od = overdueDays(p);
        return Json.o("allMonthCounts", ps.size(), "applyMoney", Json.s(b, "applyMoney"), "bankAccount", card == null ? "" : Json.s(card, "cardNo"),
                "currentMonthPayed", "0.00", "debitId", Json.i(b, "debitId"), "debitStartDate", Json.s(b, "debitStartDate"),
                "detailId", p == null ? 0 : Json.i(p, "detailId"), "lastPayDate", p == null ? "" : Json.s(p, "dueDate"), "manageFee", Json.s(b, "manageFee"),
                "mobile", card == null ? Json.s(u, "mobile") : Json.s(card, "mobile"), "needPayCapital", Json.money(cap),
                "needPayMoney", Json.money(cap + service + manage + fee), "needPayMonthCount", payOff ? String.valueOf(left) : monthLabel(b, p),
                "overdueDays", od, "overdueInterests", Json.money(fee), "overdueStatus", od > 0 ? 1 : 0, "payFinished", p == null ? 1 : 0,
                "payType", Json.i(b, "payType"), "payWay", Json.i(b, "payWay"), "payWayDesc", Json.s(b, "payWayDesc"), "serviceMoney", Json.money(service),
                "signUrl", base + "pages/jd-sign.html?consId=" + Json.i(u, "consId"), "userName", Json.s(u, "nickName"));
    }

    private Object payPlan(Req r) {
        JsonObject u = user(r), b = bill(u);
        List<JsonObject> ps = Json.list(b, "periods");
        JsonArray rows = new JsonArray();
        for (int i = 0; i < ps.size(); i++) {
            JsonObject q = ps.get(i);
            String status = Json.b(q, "paid") ? "已还款" : overdueDays(q) > 0 ? "已逾期" : "待还款";
            rows.add(Json.o("capital", Json.s(q, "capital"), "overdueMoney", Json.money(overdueFee(b, q)), "payMonthCount", (i + 1) + "/" + ps.size(),
                    "payStatus", status, "payTotal", Json.money(total(b, q)), "serviceMoney", Json.s(q, "serviceMoney"), "shouldPayDate", Json.s(q, "dueDate")));
        }
        return Json.o("allMonthCount", String.valueOf(ps.size()), "existsPlan", 1, "totalCapital", Json.s(b, "applyMoney"), "detailVOS", rows);
    }

    private Object bankcardBind(Req r) {
        bill(user(r));
        String card = cardNo(r), m = mobile(r, "mobile");
        return result(hold("BC", Json.o("cardNo", card, "mobile", m), m));
    }

    private void canRepay(JsonObject u) {
        if (period(bill(u)) == null) throw new Fail("30004", "账单已结清");
        if (repaying(u)) throw new Fail("30006", "您有一笔还款正在处理中，请稍后再试");
    }

    private void accept(JsonObject u, String bizType, String bizOrderId, String channel) {
        canRepay(u);
        repayments.add(Json.o("consId", Json.i(u, "consId"), "bizType", bizType, "bizOrderId", bizOrderId, "channel", channel, "paid", false));
        // A bank would settle the repayment on its own. In this stub it stays unpaid until
        // settleRepayments() is called, and canRepay refuses further repayments until then.
        System.out.println("[pay] repayment " + bizOrderId + " (" + channel + ", bizType " + bizType + ") accepted; stays unpaid until settleRepayments()");
    }

    private Object ybPay(Req r) {
        JsonObject u = user(r), card = Json.obj(u, "billCard");
        canRepay(u);
        if (card == null) throw new Fail("30005", "请先绑定银行卡");
        String m = Json.s(card, "mobile"), biz = hold("YB", Json.o("bizType", r.s("bizType").isEmpty() ? "101" : r.s("bizType")), m);
        return Json.o("bizOrderId", biz, "detailId", Json.i(period(bill(u)), "detailId"), "successMsg", "验证码已发送至尾号" + m.substring(7) + "的手机");
    }

    private Object ybConfirm(Req r) {
        JsonObject t = redeem("YB", r.s("bizOrderId"), r.s("validateCode"));
        accept(user(r), Json.s(t, "bizType"), r.s("bizOrderId"), "易宝支付");
        return result("还款申请已受理，请等待银行处理");
    }

    private Object jdSign(Req r) {
        JsonObject u = user(r);
        bill(u);
        String m = r.s("mobile").matches("1\\d{10}") ? r.s("mobile") : Json.s(u, "mobile");
        return result(hold("JD", Json.o("cardNo", r.s("cardNo"), "mobile", m), m));
    }

    private Object jdConfirm(Req r) {
        JsonObject u = user(r), t = redeem("JD", r.s("bizOrderId"), r.s("tradeCode"));
        u.addProperty("jdSigned", true);
        if (Json.obj(u, "billCard") == null && !Json.s(t, "cardNo").isEmpty()) u.add("billCard", t);
        accept(u, "101", r.s("bizOrderId"), "京东支付");
        return result("还款申请已受理，请等待银行处理");
    }

    private Object jdWithhold(Req r) {
        JsonObject u = user(r);
        if (!Json.b(u, "jdSigned")) throw new Fail("30008", "请先签署京东代扣协议");
        accept(u, r.s("bizType").isEmpty() ? "101" : r.s("bizType"), "JDW" + (++seq), "京东代扣");
        return result("代扣申请已提交，请等待扣款结果");
    }

    synchronized void settleRepayments() {
        for (JsonObject x : repayments) {
            if (Json.b(x, "paid")) continue;
            JsonObject b = bill(byConsId(Json.i(x, "consId")));
            for (JsonObject p : Json.list(b, "periods")) {
                if (Json.b(p, "paid")) continue;
                p.addProperty("paid", true);
                if (!"102".equals(Json.s(x, "bizType"))) break;
            }
            x.addProperty("paid", true);
            System.out.println("[pay] repayment " + Json.s(x, "bizOrderId") + " settled");
        }
    }

    // ---- HTML pages (articles, JD withholding agreement) ----

    synchronized String page(String path, Map<String, String> p) {
        Matcher m = Pattern.compile("pages/article/(\\d+)\\.html").matcher(path);
        if (m.matches()) {
            JsonObject a = article(Integer.parseInt(m.group(1)));
            return html(Json.s(a, "title"), "<p><img src=\"" + Json.s(a, "indexImg") + "\" width=\"100%\"></p><p>" + Json.s(a, "content") + "</p>");
        }
        JsonObject u = byConsId(p.containsKey("consId") ? Integer.parseInt(p.get("consId").trim()) : 0);
        if (u == null) return html("京东代扣协议", "<p>签约链接无效</p>");
        if (path.equals("pages/jd-sign.html")) {
            String id = String.valueOf(Json.i(u, "consId"));
            return html("京东代扣协议", "<p>本人授权京东支付按期从下方银行卡代扣分期还款。</p>"
                    + "<form action=\"" + base + "pages/jd-sign-agree.html\" method=\"get\"><input type=\"hidden\" name=\"consId\" value=\"" + id + "\">"
                    + "<p>银行卡号 <input name=\"cardNo\" value=\"6217000010001234\"></p><p><input type=\"submit\" value=\"同意并签约\"></p></form>"
                    + "<p><a id=\"sign\" href=\"" + base + "pages/jd-sign-agree.html?consId=" + id + "\">同意协议并签约</a></p>");
        }
        // agree: signs, then redirects to the done page (the app's WebView may intercept the done URL without loading it)
        if (path.equals("pages/jd-sign-agree.html") || path.equals("pages/jd-sign-done.html")) {
            u.addProperty("jdSigned", true);
            String card = p.getOrDefault("cardNo", "").replace(" ", "");
            if (Json.obj(u, "billCard") == null) u.add("billCard", Json.o("cardNo", card.matches("\\d{15,19}") ? card : "6217000010001234", "mobile", Json.s(u, "mobile")));
            System.out.println("[pay] JD withholding agreement signed by consId=" + Json.i(u, "consId"));
            if (path.endsWith("agree.html")) return "redirect:" + base + "pages/jd-sign-done.html?consId=" + Json.i(u, "consId");
            return html("签约成功", "<p>京东代扣协议签约成功，请返回继续还款。</p>");
        }
        return null;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>"
                + title + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
    }

    // ---- articles ----

    private JsonObject article(int id) {
        for (JsonObject a : Json.list(seed, "articles")) if (Json.i(a, "articleId") == id) return a;
        throw new Fail("60002", "文章不存在");
    }

    private List<JsonObject> articlesIn(int category) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : Json.list(seed, "articles")) if (Json.ints(a, "categoryIds").contains(category)) out.add(a);
        return out;
    }

    private static JsonArray vos(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject a : list) out.add(Json.pick(a, "articleId", "title", "type", "indexImg", "h5Url", "isImage"));
        return out;
    }

    private static <T> List<T> slice(List<T> all, int from, int size) {
        from = Math.max(0, from);
        return from >= all.size() ? Collections.emptyList() : all.subList(from, Math.min(all.size(), from + Math.max(1, size)));
    }

    private Object articleList(Req r) {
        int size = r.n("pageSize", 10);
        return Json.o("articleVOS", vos(slice(articlesIn(r.n("categoryId", 0)), r.n("pageIndex", 0) * size, size)));
    }

    private Object banner(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject b : Json.list(seed, "banners")) if (Json.i(b, "place") == r.n("place", 1)) out.add(Json.pick(b, "id", "imageUrl", "webUrl", "title"));
        return Json.o("bannerVOS", out);
    }

    private Object secretTypes(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject s : Json.list(seed, "beautySecrets")) {
            JsonObject x = s.deepCopy();
            x.remove("details");
            out.add(x);
        }
        return out;
    }

    private Object secretDetail(Req r) {
        for (JsonObject s : Json.list(seed, "beautySecrets")) if (Json.i(s, "id") == r.n("id", 0)) return s.get("details").deepCopy();
        throw new Fail("60001", "分类不存在");
    }

    /** Cursor paging: endIndex is the offset of the next article; pageIndex is ignored. */
    private Object gossip(Req r) {
        int type = r.n("typeId", 0), from = r.n("endIndex", 0);
        List<JsonObject> all = articlesIn(type), page = slice(all, from, r.n("pageSize", 10));
        return Json.o("endIndex", Math.max(0, from) + page.size(), "flagTime", r.s("flagTime").isEmpty() ? now() : r.s("flagTime"),
                "historyIndex", page.isEmpty() ? r.n("historyIndex", 0) : Json.i(page.get(page.size() - 1), "articleId"),
                "place", 0, "publishIndex", all.isEmpty() ? 0 : Json.i(all.get(0), "articleId"), "type", type, "articleVOS", vos(page));
    }

    private Object interaction(Req r) {
        JsonObject a = article(r.n("articleId", 0));
        a.addProperty("readCount", Json.i(a, "readCount") + 1);
        Map<Integer, Integer> v = votes.getOrDefault(Json.i(a, "articleId"), Collections.emptyMap());
        int me = consId(r), likes = 0, dislikes = 0;
        for (int s : v.values()) if (s == 1) likes++; else dislikes++;
        return Json.o("likeCount", Json.i(a, "likeCount") + likes, "noLikeCount", Json.i(a, "noLikeCount") + dislikes, "readCount", Json.i(a, "readCount"),
                "isLike", Integer.valueOf(1).equals(v.get(me)), "isNoLike", Integer.valueOf(2).equals(v.get(me)));
    }

    private Object like(Req r) {
        JsonObject a = article(r.n("articleId", 0));
        int status = r.n("status", 0);
        if (status != 1 && status != 2) throw new Fail("60003", "操作类型错误");
        votes.computeIfAbsent(Json.i(a, "articleId"), k -> new HashMap<>()).put(Json.i(user(r), "consId"), status);
        return result(status == 1 ? "点赞成功" : "已踩");
    }

    // ---- delivery addresses ----

    private static JsonObject address(JsonObject u, Req r) {
        for (JsonObject a : Json.list(u, "addresses")) if (Json.i(a, "addressId") == r.n("addressId", -1)) return a;
        throw new Fail("40001", "收货地址不存在");
    }

    private static void fill(JsonObject a, Req r) {
        String name = required(r, "name", "请填写收货人"), m = mobile(r, "mobile"), detail = required(r, "address", "请填写详细地址");
        a.addProperty("name", name);
        a.addProperty("mobile", m);
        for (String k : new String[]{"province", "city", "region"}) a.addProperty(k, r.n(k, 0));
        a.addProperty("areaName", r.s("areaName"));
        a.addProperty("address", detail);
    }

    /** Keeps exactly one default: a new default clears the others; when none is left, another (or the only) address becomes default. */
    private static void setDefault(JsonObject u, JsonObject a, boolean makeDefault) {
        List<JsonObject> all = Json.list(u, "addresses");
        for (JsonObject x : all) if (makeDefault || x == a) x.addProperty("defaultOne", makeDefault && x == a);
        for (JsonObject x : all) if (Json.b(x, "defaultOne")) return;
        for (JsonObject x : all) if (x != a) { x.addProperty("defaultOne", true); return; }
        if (a != null && all.contains(a)) a.addProperty("defaultOne", true);
    }

    private Object addressAdd(Req r) {
        JsonObject u = user(r), a = new JsonObject();
        fill(a, r);
        a.addProperty("addressId", ++seq);
        u.getAsJsonArray("addresses").add(a);
        setDefault(u, a, "true".equals(r.s("defaultOne")));
        return a.deepCopy();
    }

    private Object addressUpdate(Req r) {
        JsonObject u = user(r), a = address(u, r), copy = a.deepCopy();
        fill(copy, r);
        for (String k : copy.keySet()) a.add(k, copy.get(k));
        setDefault(u, a, "true".equals(r.s("defaultOne")));
        return a.deepCopy();
    }

    private Object addressDelete(Req r) {
        JsonObject u = user(r), a = address(u, r);
        u.getAsJsonArray("addresses").remove(a);
        setDefault(u, null, false);
        return null;
    }

    private Object addressDefault(Req r) {
        for (JsonObject a : Json.list(user(r), "addresses")) if (Json.b(a, "defaultOne")) return a.deepCopy();
        return new JsonObject();
    }

    // ---- coupons, goods ----

    private Object voucherPage(Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : Json.list(user(r), "coupons")) if (Json.i(c, "status") == r.n("cusVoucherStatus", 10)) all.add(c);
        int size = r.n("size", 10);
        return Json.o("total", all.size(), "list", copies(slice(all, (r.n("num", 1) - 1) * size, size), Function.identity()));
    }

    private Object voucherUsable(Req r) {
        boolean anonymous = r.token.isEmpty() && r.p.containsKey("consId") && (r.s("consId").isEmpty() || r.s("consId").equals("0"));
        List<JsonObject> valid = new ArrayList<>();
        if (!anonymous) for (JsonObject c : Json.list(user(r), "coupons")) if (Json.i(c, "status") == 10) valid.add(c);
        return copies(valid, Function.identity());
    }

    private static JsonArray copies(List<JsonObject> list, Function<JsonObject, JsonObject> f) {
        JsonArray out = new JsonArray();
        for (JsonObject x : list) out.add(f.apply(x).deepCopy());
        return out;
    }

    private JsonObject goods(int id) {
        for (JsonObject g : Json.list(seed, "goods")) if (Json.i(g, "itemId") == id) return g;
        throw new Fail("50001", "商品不存在或已下架");
    }

    private static double price(JsonObject g, boolean max) {
        double v = max ? 0 : Double.MAX_VALUE;
        for (JsonObject s : Json.list(g, "skus")) v = max ? Math.max(v, Json.d(s, "price")) : Math.min(v, Json.d(s, "price"));
        return v;
    }

    private static JsonObject brief(JsonObject g) {
        JsonObject o = Json.pick(g, "itemId", "itemName", "itemDescription", "itemFirstImage");
        o.addProperty("itemMinPrice", price(g, false));
        return o;
    }

    private Object spuSearch(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : Json.list(seed, "categories")) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject g : Json.list(seed, "goods")) if (Json.i(g, "categoryId") == Json.i(c, "id")) items.add(g);
            if (!items.isEmpty()) out.add(Json.o("categoryId", Json.i(c, "id"), "categoryName", Json.s(c, "name"), "items", copies(items, Api::brief)));
        }
        return out;
    }

    private Object spuPageSearch(Req r) {
        Set<Integer> ids = new HashSet<>();
        for (Matcher m = Pattern.compile("\\d+").matcher(r.s("categoryIds")); m.find(); ) ids.add(Integer.parseInt(m.group()));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject g : Json.list(seed, "goods")) if (ids.isEmpty() || ids.contains(Json.i(g, "categoryId"))) all.add(g);
        int size = r.n("size", 10);
        return Json.o("total", all.size(), "list", copies(slice(all, (r.n("num", 1) - 1) * size, size), Api::brief));
    }

    private Object itemGet(Req r) {
        JsonObject g = goods(r.n("itemId", 0));
        JsonObject o = Json.pick(g, "itemId", "itemName", "itemFirstImage", "itemDescription", "itemDetail", "qualityPromise", "imageList", "skuGroupList");
        o.addProperty("itemMinPrice", price(g, false));
        o.addProperty("itemMaxPrice", price(g, true));
        o.add("belongCategoryIds", Json.el(Collections.singletonList(Json.i(g, "categoryId"))));
        return o;
    }

    private Object parseConfirm(Req r) {
        JsonObject g = goods(r.n("itemId", 0));
        Set<Integer> chosen = new HashSet<>();
        for (Matcher m = Pattern.compile("\\d+").matcher(r.s("skuOptionJson")); m.find(); ) chosen.add(Integer.parseInt(m.group()));
        for (JsonObject s : Json.list(g, "skus")) {
            if (new HashSet<>(Json.ints(s, "options")).equals(chosen)) return Json.o("itemConfirmId", Json.i(s, "itemConfirmId"), "price", Json.d(s, "price"));
        }
        throw new Fail("50002", "请选择完整的商品规格");
    }

    // ---- orders and shop payment (payment gateway stand-in) ----

    private static String statusDesc(int s) {
        switch (s) {
            case 10: return "待付款";
            case 30: return "待发货";
            case 40: return "待收货";
            case 80: return "已取消";
            case 90: return "已完成";
            default: return "";
        }
    }

    private Object buy(Req r) {
        JsonObject u = user(r), g = goods(r.n("itemId", 0)), sku = null, addr = null, coupon = null;
        for (JsonObject s : Json.list(g, "skus")) if (Json.i(s, "itemConfirmId") == r.n("itemConfirmId", 0)) sku = s;
        if (sku == null) throw new Fail("50002", "请选择完整的商品规格");
        int qty = r.n("buyNumber", 0), voucherId = r.n("voucherId", 0);
        if (qty < 1 || qty > 99) throw new Fail("50004", "购买数量应为1-99件");
        for (JsonObject a : Json.list(u, "addresses")) if (Json.i(a, "addressId") == r.n("deliveryAddressId", 0)) addr = a;
        if (addr == null) throw new Fail("50005", "请选择收货地址");
        double amount = Json.d(sku, "price") * qty, discount = 0;
        if (voucherId != 0) {
            for (JsonObject c : Json.list(u, "coupons")) if (Json.i(c, "voucherId") == voucherId) coupon = c;
            if (coupon == null || Json.i(coupon, "status") != 10) throw new Fail("50011", "优惠券不可用");
            if (amount < Json.d(coupon, "limitFloor")) throw new Fail("50012", "订单金额未满" + Json.i(coupon, "limitFloor") + "元，不能使用该优惠券");
            boolean fits = Json.i(coupon, "useRange") != 2;
            for (JsonObject c : Json.list(coupon, "itemCategoryInfo")) fits |= Json.i(c, "id") == Json.i(g, "categoryId");
            if (!fits) throw new Fail("50013", "该优惠券不适用于此商品");
            discount = Math.min(Json.d(coupon, "worthValue"), amount);
            coupon.addProperty("status", 50);
        }
        StringBuilder spec = new StringBuilder();
        for (JsonObject grp : Json.list(g, "skuGroupList"))
            for (JsonObject opt : Json.list(grp, "skuOptionList"))
                if (Json.ints(sku, "options").contains(Json.i(opt, "skuOptionId"))) spec.append(spec.length() > 0 ? " " : "").append(Json.s(opt, "skuOptionValue"));
        String id = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")) + (++seq);
        orders.add(Json.o("orderId", id, "consId", Json.i(u, "consId"), "createdAt", System.currentTimeMillis(), "voucherId", voucherId, "cusStatus", 10,
                "itemInfo", Json.o("itemId", Json.i(g, "itemId"), "itemName", Json.s(g, "itemName"), "itemConfirmId", Json.i(sku, "itemConfirmId"),
                        "specification", spec.toString(), "itemPrice", Json.d(sku, "price"), "itemNumber", qty, "itemFirstImage", Json.s(g, "itemFirstImage")),
                "itemPayAmount", amount, "voucherAmount", discount, "expressPayAmount", 0.0, "cusPayAmount", amount - discount,
                "deliveryName", Json.s(addr, "name"), "deliveryMobile", Json.s(addr, "mobile"), "deliveryAddress", (Json.s(addr, "areaName") + " " + Json.s(addr, "address")).trim(),
                "orderTime", now(), "payTime", "", "orderPayBizId", "", "expressType", "", "expressNumber", "", "finishReason", 0, "systemConfirmDeliveryCountdown", ""));
        System.out.println("[stub] order " + id + " created, " + Json.money(amount - discount) + " yuan");
        return new JsonPrimitive(id);
    }

    private JsonObject orderById(String id) {
        for (JsonObject o : orders) if (Json.s(o, "orderId").equals(id)) return o;
        return null;
    }

    /** The caller's order named by orderId; unpaid orders past the payment window are cancelled first. */
    private JsonObject order(Req r) {
        expire();
        JsonObject o = orderById(r.s("orderId"));
        if (o == null || Json.i(o, "consId") != Json.i(user(r), "consId")) throw new Fail("50003", "订单不存在");
        return o;
    }

    private void expire() {
        for (JsonObject o : orders) {
            boolean paying = trans.containsKey(Json.s(o, "orderPayBizId"));
            if (Json.i(o, "cusStatus") == 10 && !paying && System.currentTimeMillis() - o.get("createdAt").getAsLong() >= PAY_WINDOW_SECS * 1000L) close(o, 80, 1);
        }
    }

    private void close(JsonObject o, int status, int reason) {
        o.addProperty("cusStatus", status);
        o.addProperty("finishReason", reason);
        if (status != 80 || Json.i(o, "voucherId") == 0) return;
        for (JsonObject c : Json.list(byConsId(Json.i(o, "consId")), "coupons")) if (Json.i(c, "voucherId") == Json.i(o, "voucherId")) c.addProperty("status", 10);
    }

    private JsonObject orderJson(JsonObject o) {
        JsonObject j = o.deepCopy(), u = byConsId(Json.i(o, "consId"));
        for (String k : new String[]{"consId", "createdAt", "voucherId"}) j.remove(k);
        int st = Json.i(o, "cusStatus");
        long left = PAY_WINDOW_SECS - (System.currentTimeMillis() - o.get("createdAt").getAsLong()) / 1000;
        j.addProperty("cusStatusDesc", statusDesc(st));
        j.addProperty("canPayCountdownSecs", st == 10 ? String.valueOf(Math.max(0, left)) : "");
        j.addProperty("cusNickName", Json.s(u, "nickName"));
        j.addProperty("cusMobile", Json.s(u, "mobile"));
        return j;
    }

    private Object orderSearch(Req r) {
        expire();
        int consId = Json.i(user(r), "consId"), size = r.n("size", 10);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : orders) {
            if (Json.i(o, "consId") == consId && (r.s("cusOrderStatus").isEmpty() || Json.i(o, "cusStatus") == r.n("cusOrderStatus", -1))) mine.add(0, o);
        }
        return Json.o("total", mine.size(), "list", copies(slice(mine, (r.n("num", 1) - 1) * size, size), this::orderJson));
    }

    /** Cancel (10 -> 80) and confirm receipt (40 -> 90); any other current status is refused. */
    private Object move(Req r, int from, int to, int reason, String refusal) {
        JsonObject o = order(r);
        if (Json.i(o, "cusStatus") != from) throw new Fail("50006", refusal);
        close(o, to, reason);
        return null;
    }

    private Object payInit(Req r) {
        JsonObject u = user(r), o = order(r), card = Json.obj(u, "shopCard");
        if (Json.i(o, "cusStatus") != 10) throw new Fail("50008", "订单当前状态不可支付");
        if (card == null) {
            return new NoCard(Json.o("orderId", Json.s(o, "orderId"), "payBizOrderId", "", "mobile", Json.s(u, "mobile"), "bankCardCode", ""));
        }
        String biz = "P" + Json.s(o, "orderId") + (++seq);
        trans.put(biz, Json.o("payBizOrderId", biz, "orderId", Json.s(o, "orderId"), "transStatus", 10));
        sms("pay:" + biz, Json.s(card, "mobile"));
        return Json.o("orderId", Json.s(o, "orderId"), "payBizOrderId", biz, "mobile", Json.s(card, "mobile"), "bankCardCode", Json.s(card, "cardNo"));
    }

    private Object payConfirm(Req r) {
        JsonObject o = order(r), t = trans.get(r.s("payBizOrderId"));
        if (t == null || !Json.s(t, "orderId").equals(Json.s(o, "orderId"))) throw new Fail("50009", "支付单不存在");
        if (Json.i(o, "cusStatus") != 10) throw new Fail("50008", "订单当前状态不可支付");
        if (Json.i(t, "transStatus") != 10) throw new Fail("50010", "该支付单已提交，请勿重复支付");
        check("pay:" + r.s("payBizOrderId"), r.s("validateCode"));
        t.addProperty("transStatus", 20);
        o.addProperty("orderPayBizId", Json.s(t, "payBizOrderId"));
        // The payment never completes by itself in this stub. transQuery keeps reporting 20 until
        // markPaid() sets status 30.
        System.out.println("[pay] payment " + Json.s(t, "payBizOrderId") + " submitted; pending until markPaid()");
        return null;
    }

    private Object transQuery(Req r) {
        JsonObject t = trans.get(r.s("payBizOrderId"));
        if (t == null) throw new Fail("50009", "支付单不存在");
        return Json.o("transStatus", Json.i(t, "transStatus") == 30 ? 30 : 20, "payBizOrderId", Json.s(t, "payBizOrderId"), "orderId", Json.s(t, "orderId"));
    }

    synchronized void markPaid(String payBizOrderId) {
        JsonObject t = trans.get(payBizOrderId);
        if (t == null) throw new IllegalArgumentException("unknown payBizOrderId " + payBizOrderId);
        if (Json.i(t, "transStatus") != 20) throw new IllegalStateException("payment " + payBizOrderId + " is not pending (status " + Json.i(t, "transStatus") + ")");
        t.addProperty("transStatus", 30);
        JsonObject o = orderById(Json.s(t, "orderId"));
        if (o != null && Json.i(o, "cusStatus") == 10) {
            o.addProperty("cusStatus", 30);
            o.addProperty("payTime", now());
        }
        System.out.println("[pay] payment " + payBizOrderId + " marked paid");
    }

    /**
     * In this stub an order is shipped only when this is called, and the express company and
     * number are fixed text built from the order id.
     */
    synchronized void shipOrder(String orderId) {
        JsonObject o = orderById(orderId);
        if (o == null) throw new IllegalArgumentException("unknown orderId " + orderId);
        if (Json.i(o, "cusStatus") != 30) throw new IllegalStateException("order " + orderId + " is not awaiting shipment (status " + Json.i(o, "cusStatus") + ")");
        o.addProperty("cusStatus", 40);
        o.addProperty("expressType", "顺丰速运");
        o.addProperty("expressNumber", "SF" + orderId);
        o.addProperty("systemConfirmDeliveryCountdown", "10天后自动确认收货");
        System.out.println("[stub] order " + orderId + " shipped");
    }

    private Object yeepayInit(Req r) {
        user(r);
        String m = mobile(r, "mobile"), card = cardNo(r), id = r.s("idCard").toUpperCase(), name = required(r, "name", "请填写持卡人姓名");
        if (!id.matches(ID_CARD)) throw new Fail("10006", "请输入正确的身份证号");
        return new JsonPrimitive(hold("YP", Json.o("cardNo", card, "mobile", m, "idCard", id, "name", name), m));
    }
}
