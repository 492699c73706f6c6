/*
 * Replacement server standing in for the app's real backend, which can't be had: the in-memory
 * state and the rules behind every path that controller/CloudApi calls. StubServer is its HTTP
 * side; the state is seeded from stubs/server/seed.json.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Shop {
    /** Time from a phase's sell-out to its draw; system property stub.countdown (ms). */
    static volatile long countdownMillis = Long.getLong("stub.countdown", 180_000L);
    /** Days added to the calendar day used by the daily sign-in. */
    static volatile int dayOffset;

    static class User { String id, tel, pw, name = "", mail = "", avatar = "", inviter, clockDay; long cents, registered; int credit, vouch; List<Earn> earn = new ArrayList<>(); }
    static class Earn { long time; String day, text; int amount; }
    static class Product { String id, name, typeid, descr; int value, awayfree; List<String> images = new ArrayList<>(); List<Phase> phases = new ArrayList<>(); }
    static class Phase { Product product; int times, value, join, next, winnerCount; List<String> pool = new ArrayList<>(); long created, reach, open, a;
        String b, expect, lucky, company = "", delivery = "", addressId = "", uname = "", utel = "", acontent = ""; User winner;
        List<Row> rows = new ArrayList<>(), calc; List<Long> steps = new ArrayList<>(); }
    static class Row { User user; Phase phase; int count; long time; List<String> codes = new ArrayList<>(); }
    static class CartRow { String tid; User user; Product product; int num; }
    static class Address { String id, name, tel, province, city, content; User user; boolean def; }
    static class Share { String id, title, content; User user; Phase phase; long time; List<String> img = new ArrayList<>(); }
    static class Order { String id, kind, goods; User user; long cents; String status = "unpaid"; }
    static class Code { String code, purpose; long issued; }

    final List<String> log = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> pages = new HashMap<>();
    private final Random rnd = new Random();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Product> products = new LinkedHashMap<>();
    private final List<Row> allRows = new ArrayList<>();
    private final List<CartRow> cart = new ArrayList<>();
    private final List<Address> addresses = new ArrayList<>();
    private final List<Share> shares = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final List<Object> categories = new ArrayList<>(), faq = new ArrayList<>();
    private final List<Map<String, Object>> banners = new ArrayList<>(), hotLabels = new ArrayList<>();
    private int signinCredits = 10, creditRate = 100, nextId = 1;
    private long shift; // set while the seed's history is replayed in the past

    Shop(String seedJson) {
        JsonObject s = JsonParser.parseString(seedJson).getAsJsonObject();
        signinCredits = s.get("signinCredits").getAsInt();
        creditRate = s.get("creditRate").getAsInt();
        for (JsonElement e : s.getAsJsonArray("categories")) categories.add(m("id", str(e, "id"), "name", str(e, "name")));
        for (JsonElement e : s.getAsJsonArray("products")) {
            Product p = new Product();
            p.id = str(e, "id"); p.name = str(e, "name"); p.typeid = str(e, "typeid"); p.descr = str(e, "descr");
            p.value = e.getAsJsonObject().get("value").getAsInt(); p.awayfree = e.getAsJsonObject().get("awayfree").getAsInt();
            for (JsonElement i : e.getAsJsonObject().getAsJsonArray("images")) p.images.add(image(i.getAsString()));
            products.put(p.id, p);
            newPhase(p);
        }
        for (JsonElement e : s.getAsJsonArray("users")) {
            User u = newUser(str(e, "tel"), str(e, "pw"));
            u.name = str(e, "name"); u.inviter = str(e, "inviter");
            u.cents = Math.round(e.getAsJsonObject().get("money").getAsDouble() * 100);
            u.credit = e.getAsJsonObject().get("credit").getAsInt(); u.vouch = e.getAsJsonObject().get("vouch").getAsInt();
        }
        for (JsonElement e : s.getAsJsonArray("addresses"))
            saveAddress(new Address(), byTel(str(e, "tel")), str(e, "name"), str(e, "tel"), str(e, "province"), str(e, "city"), str(e, "content"), true);
        for (JsonElement e : s.getAsJsonArray("history")) {
            shift = -60_000L * e.getAsJsonObject().get("minutesAgo").getAsLong();
            User u = byTel(str(e, "tel"));
            long cents = u.cents; int credit = u.credit, vouch = u.vouch; // the seed's balances are today's
            buy(u, "[{\"goodsid\":\"" + str(e, "goodsid") + "\",\"num\":" + str(e, "num") + "}]", products.get(str(e, "goodsid")).awayfree == 1, false);
            u.cents = cents; u.credit = credit; u.vouch = vouch;
        }
        for (JsonElement e : s.getAsJsonArray("shares")) {
            shift = -60_000L * e.getAsJsonObject().get("minutesAgo").getAsLong();
            Phase ph = phase(str(e, "goodsid"), str(e, "times"));
            if (ph == null || ph.winner == null) continue;
            Share sh = newShare(ph.winner, ph, str(e, "title"), str(e, "content"));
            for (JsonElement i : e.getAsJsonObject().getAsJsonArray("img")) sh.img.add(image(i.getAsString()));
        }
        shift = 0;
        for (JsonElement e : s.getAsJsonArray("banners")) banners.add(m("img", image(str(e, "img")), "gid", str(e, "gid"), "url", str(e, "url")));
        for (JsonElement e : s.getAsJsonArray("hotlabels")) hotLabels.add(m("hotlabel", str(e, "hotlabel"), "num", e.getAsJsonObject().get("num").getAsInt()));
        for (JsonElement e : s.getAsJsonArray("faq")) faq.add(m("title", str(e, "title"), "text", str(e, "text")));
        for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("pages").entrySet()) pages.put(e.getKey(), e.getValue().getAsString());
    }

    /** Answers one API call; r is the path after /index.php/. Returns a Map (JSON), a String (raw text) or null (no such path). */
    Object call(String r, Map<String, String> p, Map<String, byte[]> f, String origin) {
        User u = users.get(p.get("userid"));
        switch (r) {
            // accounts
            case "phone/Signin/getCode": return sendCode(p.get("tel"), "register");
            case "phone/Forgotpasswd/getCode": return sendCode(p.get("tel"), "reset");
            case "Api/Signin": {
                String tel = p.get("tel"), pw = p.get("pw");
                if (empty(tel) || empty(pw) || empty(p.get("code"))) return rd(5, null);
                if (byTel(tel) != null) return rd(2, null);
                if (!useCode(tel, "register", p.get("code"))) return rd(3, null);
                User n = newUser(tel, pw);
                if (users.containsKey(p.get("inviter"))) n.inviter = p.get("inviter");
                return rd(1, n.id);
            }
            case "phone/Login": {
                User t = byTel(p.get("tel"));
                if (empty(p.get("tel")) || empty(p.get("pw"))) return rd(5, null);
                if (t == null) return rd(-1, null);
                return t.pw.equals(p.get("pw")) ? rd(1, t.id) : rd(0, null);
            }
            case "phone/Forgotpasswd": {
                User t = byTel(p.get("tel"));
                if (empty(p.get("npw"))) return rd(0, null);
                if (t == null) return rd(-1, null);
                if (!useCode(t.tel, "reset", p.get("code"))) return rd(3, null);
                t.pw = p.get("npw");
                return rd(1, t.id);
            }
            case "Api/Getuserinfo": return u == null ? rd(0, null) : rd(1, userJson(u));
            case "phone/Modifyuinfo": {
                if (empty(p.get("userid"))) return rd(-1, null);
                User t = byTel(p.get("tel"));
                if (u == null || (t != null && t != u) || (p.containsKey("tel") && empty(p.get("tel")))) return rd(0, null);
                if (p.containsKey("mail")) u.mail = p.get("mail");
                if (p.containsKey("tel")) u.tel = p.get("tel");
                if (p.containsKey("name")) u.name = p.get("name");
                return rd(1, null);
            }
            case "phone/Upuserimg": {
                if (u == null || f.get("userfile") == null) return rd(0, null);
                u.avatar = "upload/avatar/" + u.id + "_" + nextId++ + ".png";
                files.put(u.avatar, f.get("userfile"));
                return rd(1, u.avatar);
            }
            case "Api/Clock": {
                if (u == null) return rd(0, null);
                if (today().equals(u.clockDay)) return rd(2, null);
                u.clockDay = today();
                earn(u, signinCredits, "签到 +" + signinCredits);
                return rd(1, null);
            }
            // catalogue
            case "phone/Gtypelist": return rd(1, categories);
            case "Api/Gglist": {
                List<Object> l = new ArrayList<>();
                boolean free = "1".equals(p.get("awayfree"));
                for (Product pr : products.values())
                    if (free ? pr.awayfree == 1 : pr.awayfree == 0 && pr.typeid.equals(p.get("typeid"))) l.add(productJson(pr));
                return rd(1, page(l, p));
            }
            case "Api/Getnewgoods": {
                List<Object> l = new ArrayList<>();
                for (Product pr : products.values()) l.add(0, productJson(pr));
                return rd(1, page(l, p));
            }
            case "Api/Gethotsearch": {
                String q = p.get("search") == null ? "" : p.get("search").trim().toLowerCase();
                List<Object> l = new ArrayList<>();
                for (Product pr : products.values())
                    if (!q.isEmpty() && pr.name.toLowerCase().contains(q)) l.add(productJson(pr));
                for (Map<String, Object> h : hotLabels)
                    if (((String) h.get("hotlabel")).equalsIgnoreCase(q)) h.put("num", (Integer) h.get("num") + 1);
                return list(page(l, p));
            }
            case "phone/Gethotlabel": {
                List<Map<String, Object>> l = new ArrayList<>(hotLabels);
                l.sort(Comparator.comparing(h -> -(Integer) h.get("num")));
                return rd(1, l);
            }
            case "phone/Getsliderpicture": {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> o : banners) {
                    Map<String, Object> b = new LinkedHashMap<>(o);
                    Product pr = products.get(b.get("gid"));
                    b.put("times", pr == null ? "" : "" + current(pr).times);
                    if (!empty((String) b.get("url")) && !((String) b.get("url")).contains("://")) b.put("url", origin + b.get("url"));
                    l.add(b);
                }
                return rd(1, l);
            }
            case "phone/Getgoodsdescr": case "Api/Ggoodsdescr": {
                Product pr = products.get(p.get("goodsid"));
                if (pr == null) return rd(0, null);
                return rd(1, m("times", "" + current(pr).times, "name", pr.name, "value", "" + pr.value, "typeid", pr.typeid, "descr", pr.descr));
            }
            // a phase
            case "Api/Getgdbtimes": return detail(phase(p.get("goodsid"), p.get("times")), u);
            case "phone/Getjoinrecord": {
                Phase ph = phase(p.get("goodsid"), p.get("times"));
                List<Object> l = new ArrayList<>();
                if (ph != null) for (Row w : ph.rows)
                    l.add(0, m("userid", w.user.id, "name", display(w.user), "icon", w.user.avatar, "time", fmt(w.time), "count", "" + w.count));
                return list(page(l, p));
            }
            case "Api/Getluckcode": {
                Phase ph = phase(p.get("goodsid"), p.get("times"));
                List<String> c = new ArrayList<>();
                if (ph != null && u != null) for (Row w : ph.rows) if (w.user == u) c.addAll(w.codes);
                Collections.sort(c);
                return rd(1, m("codenum", c.size(), "code", c));
            }
            case "Api/Gtohclist": {
                Phase ph = phase(p.get("goodsid"), p.get("times"));
                if (ph == null || state(ph) != 1) return rd(0, null);
                List<Object> l = new ArrayList<>();
                for (Row w : ph.calc) l.add(m("time", fmt(w.time), "code", hms(w.time), "name", display(w.user)));
                return rd(1, m("A", "" + ph.a, "B", ph.b, "lucky_code", ph.lucky, "expect", ph.expect, "code_list", l));
            }
            case "phone/Countogtimes": {
                Product pr = products.get(p.get("goodsid"));
                List<Object> l = new ArrayList<>();
                if (pr != null) for (Phase ph : pr.phases) if (ph.reach > 0) l.add(0, m("times", "" + ph.times));
                return list(page(l, p));
            }
            case "Api/Latestannounce": case "Api/Hadannounce": {
                boolean drawn = r.endsWith("Hadannounce");
                List<Phase> ps = new ArrayList<>();
                for (Product pr : products.values()) for (Phase ph : pr.phases) if (state(ph) == (drawn ? 1 : 3)) ps.add(ph);
                ps.sort(Comparator.comparingLong(ph -> drawn ? -ph.open : ph.open));
                List<Object> l = new ArrayList<>();
                for (Phase ph : ps) {
                    Map<String, Object> a = m("id", ph.product.id, "times", "" + ph.times, "name", ph.product.name, "path", ph.product.images.get(0),
                            "value", "" + ph.value, "awayfree", "" + ph.product.awayfree);
                    if (drawn) a.putAll(m("uname", display(ph.winner), "code", ph.lucky, "count", "" + ph.value, "reach", fmt(ph.open),
                            "icon", ph.winner.avatar, "tel", mask(ph.winner.tel)));
                    else a.putAll(m("open", fmt(ph.open), "now_time", fmt(now())));
                    l.add(a);
                }
                return rd(1, page(l, p));
            }
            // a user's records
            case "Api/Getmjrecord": {
                List<Phase> ps = new ArrayList<>();
                for (int i = allRows.size() - 1; i >= 0; i--) if (allRows.get(i).user == u && !ps.contains(allRows.get(i).phase)) ps.add(allRows.get(i).phase);
                String winn = p.get("winn");
                List<Object> l = new ArrayList<>();
                for (Phase ph : ps) {
                    int st = state(ph);
                    if ("2".equals(winn) && st == 1 || "1".equals(winn) && st != 1) continue;
                    l.add(record(ph, u));
                }
                return list(page(l, p));
            }
            case "phone/Getmwinrecord": {
                List<Object> l = new ArrayList<>();
                for (Phase ph : won(u)) { Map<String, Object> w = record(ph, u); w.put("count", ph.winnerCount); l.add(w); }
                return list(page(l, p));
            }
            // cart
            case "phone/Addgintotrolley": {
                Product pr = products.get(p.get("goodsid"));
                int n = num(p.get("num"), 0);
                if (u == null || pr == null || pr.awayfree == 1 || n < 1) return rd(0, null);
                CartRow c = cartRow(u, pr);
                if (c == null) { c = new CartRow(); c.tid = "" + nextId++; c.user = u; c.product = pr; cart.add(c); }
                Phase cur = current(pr);
                c.num = Math.min(c.num + n, cur.value - cur.join);
                return rd(1, null);
            }
            case "phone/Gtrolleylist": {
                if (u == null) return rd(-1, null);
                List<Object> l = new ArrayList<>();
                for (CartRow c : cart) if (c.user == u) {
                    Phase cur = current(c.product);
                    l.add(m("tid", c.tid, "id", c.product.id, "num", Math.min(c.num, cur.value - cur.join), "times", "" + cur.times,
                            "name", c.product.name, "value", cur.value, "last", cur.value - cur.join, "img", c.product.images.get(0)));
                }
                return rd(1, l);
            }
            case "phone/Modifygnftrolley": {
                int n = num(p.get("num"), 0);
                for (CartRow c : cart) if (c.user == u && c.tid.equals(p.get("trolleyid")) && n >= 1) {
                    Phase cur = current(c.product);
                    c.num = Math.min(n, cur.value - cur.join);
                    return rd(1, null);
                }
                return rd(0, null);
            }
            case "phone/Deletegftrolley": {
                if (u == null) return rd(0, null);
                cart.removeIf(c -> c.user == u && c.tid.equals(p.get("trolleyid")));
                return rd(1, null);
            }
            // buying and payment
            case "Api/Buygoods":
                if (!"1".equals(p.get("balance"))) return "wx".equals(p.get("type")) ? wxOrder(u, "goods", p.get("goods"), 0) : alipayOrder(u, "goods", p.get("goods"), 0);
                return u == null ? rd(-1, null) : buy(u, p.get("goods"), false, true);
            case "Api/Creditbuygoods": return u == null ? rd(-1, null) : buy(u, p.get("goods"), true, true);
            case "Api/Buygoods/alipay": return alipayOrder(u, "goods", p.get("goods"), 0);
            case "Api/Buygoods/WxinPay": return wxOrder(u, "goods", p.get("goods"), 0);
            case "phone/Topup": return alipayOrder(u, "recharge", null, cents(p.get("money")));
            case "phone/Topup/WxinPay": return wxOrder(u, "recharge", null, cents(p.get("money")));
            // addresses
            case "phone/Uaddress": {
                if (u == null) return rd(-1, null);
                List<Object> l = new ArrayList<>();
                for (Address a : addresses) if (a.user == u) l.add(m("id", a.id, "name", a.name, "tel", a.tel, "province", a.province,
                        "city", a.city, "content", a.content, "isdefault", a.def ? "1" : "0"));
                if (p.containsKey("page")) l = page(l, p);
                return rd(l.isEmpty() ? 0 : 1, l);
            }
            case "phone/Addaddress": case "phone/Modifyaddress": {
                boolean add = r.endsWith("Addaddress");
                if (u == null) return rd(add ? -2 : -1, null);
                String[] k = {"name", "tel", "province", "city", "content"};
                for (String key : k) if (empty(p.get(key))) return rd(-1, null);
                Address a = add ? new Address() : address(u, p.get("addressid"));
                if (a == null) return rd(0, null);
                saveAddress(a, u, p.get("name"), p.get("tel"), p.get("province"), p.get("city"), p.get("content"), "1".equals(p.get("isdefault")));
                Map<String, Object> res = rd(1, null);
                if (add) res.put("addressid", a.id);
                return res;
            }
            case "phone/Deleteaddress": case "phone/Setdefaultaddress": {
                boolean del = r.endsWith("Deleteaddress");
                if (u == null) return rd(del ? -1 : 0, null);
                if (empty(p.get("addressid"))) return rd(-1, null);
                Address a = address(u, p.get("addressid"));
                if (a == null) return rd(-2, null);
                if (del) addresses.remove(a);
                else for (Address o : addresses) if (o.user == u) o.def = o == a;
                oneDefault(u);
                return rd(1, null);
            }
            // prize delivery
            case "phone/Getlogistics": {
                Phase ph = phase(p.get("goodsid"), p.get("times"));
                if (ph == null || state(ph) != 1 || ph.winner != u)
                    return rd(0, m("times", "", "gname", "", "uname", "", "utel", "", "acontent", "", "company", "", "delivery", "", "addressid", "", "loginfo", new ArrayList<>()));
                Map<String, Object> d = m("times", "" + ph.times, "gname", ph.product.name, "company", ph.company, "delivery", ph.delivery, "loginfo", loginfo(ph));
                if (ph.steps.isEmpty()) {
                    Address a = null;
                    for (Address o : addresses) if (o.user == u && o.def) a = o;
                    d.putAll(m("uname", a == null ? "" : a.name, "utel", a == null ? "" : a.tel, "acontent", a == null ? "" : full(a), "addressid", a == null ? "" : a.id));
                } else d.putAll(m("uname", ph.uname, "utel", ph.utel, "acontent", ph.acontent, "addressid", ph.addressId));
                return rd(1, d);
            }
            case "phone/Confirmaddress": {
                Phase ph = phase(p.get("goodsid"), p.get("times"));
                if (ph == null || state(ph) != 1 || !ph.steps.isEmpty()) return rd(0, null);
                Address a = address(ph.winner, p.get("addressid"));
                if (a == null) return rd(0, null);
                ph.addressId = a.id; ph.uname = a.name; ph.utel = a.tel; ph.acontent = full(a);
                ph.steps.add(now());
                return rd(1, null);
            }
            case "phone/Confirmgood": {
                Phase ph = phase(p.get("goodsid"), p.get("times"));
                if (ph == null || state(ph) != 1 || ph.winner != u || ph.steps.size() != 2) return rd(0, null);
                ph.steps.add(now());
                return rd(1, null);
            }
            // shares
            case "phone/Hadnotshow": {
                if (u == null) return rd(-1, null);
                List<Object> l = new ArrayList<>();
                for (Phase ph : won(u)) if (shareOf(ph) == null)
                    l.add(m("gid", ph.product.id, "times", "" + ph.times, "gname", ph.product.name, "gimg", ph.product.images.get(0),
                            "count", "" + ph.winnerCount, "code", ph.lucky, "time", fmt(ph.open), "userid", u.id, "uname", display(u), "icon", u.avatar));
                return rd(1, l);
            }
            case "phone/Ishowcontent": {
                Phase ph = phase(p.get("goodsid"), p.get("times"));
                if (u == null || ph == null || empty(p.get("title")) || empty(p.get("content"))) return rd(-1, null);
                if (state(ph) != 1 || ph.winner != u) return rd(0, null);
                if (shareOf(ph) != null) return rd(2, null);
                Share sh = newShare(u, ph, p.get("title"), p.get("content"));
                for (int i = 1; i <= 9; i++) {
                    byte[] img = f.get("img" + i);
                    if (img == null) continue;
                    String name = p.getOrDefault("img" + i + ".filename", ".png");
                    String path = "upload/share/" + sh.id + "_" + i + name.substring(Math.max(0, name.lastIndexOf('.'))).toLowerCase();
                    files.put(path, img);
                    sh.img.add(path);
                }
                return rd(1, sh.id);
            }
            case "phone/Getallshowlist": case "phone/Getshowlist": case "phone/Ushowlist": {
                List<Object> l = new ArrayList<>();
                for (Share sh : shares)
                    if (r.endsWith("Getallshowlist") || r.endsWith("Getshowlist") && sh.phase.product.id.equals(p.get("goodsid")) || sh.user == u)
                        l.add(0, m("id", sh.id, "userid", sh.user.id, "uname", display(sh.user), "icon", sh.user.avatar, "time", fmt(sh.time),
                                "title", sh.title, "content", sh.content, "times", "" + sh.phase.times, "gid", sh.phase.product.id,
                                "gname", sh.phase.product.name, "gimg", sh.phase.product.images.get(0), "count", "" + sh.phase.winnerCount,
                                "code", sh.phase.lucky, "img", sh.img));
                return list(page(l, p));
            }
            case "phone/Getshowcontent": {
                for (Share sh : shares) if (sh.id.equals(p.get("showid")))
                    return rd(1, m("title", sh.title, "uname", display(sh.user), "time", fmt(sh.time), "gname", sh.phase.product.name,
                            "content", sh.content, "times", "" + sh.phase.times, "code", sh.phase.lucky, "reachtime", fmt(sh.phase.open), "img", sh.img));
                return rd(0, null);
            }
            // credits, friends, globals
            case "phone/Brate": {
                if (u == null) return rd(0, null);
                int status = 1;
                if ("1".equals(p.get("click"))) {
                    int x = num(p.get("exchange"), 0);
                    if (x < 1 || x > u.credit) status = 0;
                    else { u.credit -= x; u.cents += x * 100L / creditRate; }
                }
                int sum = 0, ysum = 0;
                String yesterday = day(now() - 86_400_000L);
                List<Object> l = new ArrayList<>();
                for (Earn e : u.earn) {
                    sum += e.amount;
                    if (e.day.equals(yesterday)) ysum += e.amount;
                    l.add(0, m("usetime", fmt(e.time), "usestatus", e.text));
                }
                return rd(1, m("credit", u.credit, "creditsum", "" + sum, "ycreditsum", "" + ysum, "usestatus", status, "earndetail", l));
            }
            case "phone/Gethadinvite": {
                if (u == null) return rd(0, null);
                List<Object> l = new ArrayList<>();
                for (User o : users.values()) if (u.id.equals(o.inviter)) {
                    int n = 0;
                    for (Row w : allRows) if (w.user == o) n += w.count;
                    l.add(m("id", o.id, "name", display(o), "icon", o.avatar, "jointimes", "" + n, "registertime", fmt(o.registered)));
                }
                return rd(1, l);
            }
            case "phone/GetGlobals/getFriendsUrl": return u == null ? rd(0, null) : rd(1, origin + "page/invite.html?inviter=" + u.id);
            case "phone/GetGlobals/getAQuestion": return rd(1, faq);
            default: return null;
        }
    }

    // ---- operator commands (also reachable as /admin/... paths) ----

    /** Ships a drawn phase's prize whose address was confirmed; false when it is not at that step. */
    boolean ship(String goodsid, String times, String company, String number) {
        Phase ph = phase(goodsid, times);
        if (ph == null || state(ph) != 1 || ph.steps.size() != 1) return false;
        ph.company = company == null ? "" : company;
        ph.delivery = number == null ? "" : number;
        ph.steps.add(now());
        say("SHIP goods " + goodsid + " phase " + times + " by " + ph.company + " " + ph.delivery);
        return true;
    }

    // ---- accounts ----

    private Map<String, Object> sendCode(String tel, String purpose) {
        if (tel == null || !tel.matches("1\\d{10}")) return rd(2, null);
        if (purpose.equals("register") == (byTel(tel) != null)) return rd(-1, null);
        Code old = codes.get(tel);
        if (old != null && now() - old.issued < 60_000L) return rd(0, null);
        Code c = new Code();
        c.code = String.format("%06d", rnd.nextInt(1_000_000)); c.purpose = purpose; c.issued = now();
        codes.put(tel, c);
        say("SMS to " + tel + ": verification code " + c.code + " (" + purpose + ")");
        return rd(1, null);
    }

    private boolean useCode(String tel, String purpose, String code) {
        Code c = codes.get(tel);
        if (c == null || !c.purpose.equals(purpose) || !c.code.equals(code) || now() - c.issued > 600_000L) return false;
        c.code = "used";
        return true;
    }

    private User newUser(String tel, String pw) {
        User u = new User();
        u.id = "" + nextId++; u.tel = tel; u.pw = pw; u.registered = now();
        users.put(u.id, u);
        return u;
    }

    private User byTel(String tel) {
        for (User u : users.values()) if (u.tel.equals(tel)) return u;
        return null;
    }

    private Map<String, Object> userJson(User u) {
        return m("id", u.id, "name", u.name, "tel", u.tel, "credit", "" + u.credit, "money", String.format("%d.%02d", u.cents / 100, u.cents % 100),
                "exp", "0", "grade", "1", "mail", u.mail, "headersrc", u.avatar, "clockstatus", today().equals(u.clockDay) ? "1" : "0", "vouch", u.vouch);
    }

    private void earn(User u, int amount, String text) {
        Earn e = new Earn();
        e.time = now(); e.day = today(); e.amount = amount; e.text = text;
        u.earn.add(e);
        u.credit += amount;
    }

    // ---- products and phases ----

    private Phase newPhase(Product p) {
        Phase ph = new Phase();
        ph.product = p; ph.times = p.phases.size() + 1; ph.value = p.value; ph.created = now();
        for (int i = 1; i <= p.value; i++) ph.pool.add("" + (10_000_000 + i));
        Collections.shuffle(ph.pool, rnd);
        p.phases.add(ph);
        return ph;
    }

    private Phase current(Product p) { return p.phases.get(p.phases.size() - 1); }

    private Phase phase(String goodsid, String times) {
        Product p = products.get(goodsid);
        if (p == null) return null;
        if (empty(times)) return current(p);
        int t = num(times, 0);
        return t >= 1 && t <= p.phases.size() ? p.phases.get(t - 1) : null;
    }

    /** 0 on sale, 3 sold out and counting down, 1 drawn (time-based, inclusive). */
    private int state(Phase ph) { return ph.reach == 0 ? 0 : now() < ph.open ? 3 : 1; }

    private Map<String, Object> productJson(Product pr) {
        Phase c = current(pr);
        return m("id", pr.id, "name", pr.name, "times", "" + c.times, "value", c.value, "num", c.join, "last", c.value - c.join,
                "path", pr.images.get(0), "awayfree", pr.awayfree, "typeid", pr.typeid);
    }

    private Map<String, Object> detail(Phase ph, User viewer) {
        if (ph == null) return rd(0, null);
        int st = state(ph);
        Map<String, Object> d = m("id", ph.product.id, "name", ph.product.name, "times", "" + ph.times, "now_times", "" + current(ph.product).times,
                "status", st == 0 ? 1 : st == 3 ? 0 : -1, "value", ph.value, "join", ph.join, "last", ph.value - ph.join, "path", ph.product.images,
                "awayfree", ph.product.awayfree, "coucode", count(viewer, ph), "creat", fmt(ph.created), "now_time", fmt(now()));
        // "reach" is the draw time, as in the announcement lists.
        if (ph.reach > 0) d.putAll(m("reach", fmt(ph.open), "open", fmt(ph.open)));
        if (st == 1) d.putAll(m("wintime", fmt(ph.open), "code", ph.lucky, "uname", display(ph.winner), "icon", ph.winner.avatar,
                "num", "" + ph.winnerCount, "userid", ph.winner.id, "tel", mask(ph.winner.tel), "address", ""));
        return rd(1, d);
    }

    private Map<String, Object> record(Phase ph, User who) {
        int st = state(ph);
        Map<String, Object> r = m("gid", ph.product.id, "times", "" + ph.times, "name", ph.product.name, "value", ph.value, "count", ph.join,
                "usum", "" + count(who, ph), "path", ph.product.images.get(0), "awayfree", "" + ph.product.awayfree, "status", st, "winner", 0);
        if (st == 1) r.putAll(m("winner", Integer.parseInt(ph.winner.id), "uname", display(ph.winner), "code", ph.lucky, "time", fmt(ph.open),
                "num", "" + ph.winnerCount, "opentime", fmt(ph.open), "logstatus", "" + (ph.steps.size() == 3 ? 5 : ph.steps.size() + 1)));
        return r;
    }

    private int count(User u, Phase ph) {
        int n = 0;
        for (Row w : ph.rows) if (w.user == u) n += w.count;
        return n;
    }

    private List<Phase> won(User u) {
        List<Phase> l = new ArrayList<>();
        for (Product pr : products.values()) for (Phase ph : pr.phases) if (u != null && ph.winner == u && state(ph) == 1) l.add(ph);
        l.sort(Comparator.comparingLong(ph -> -ph.open));
        return l;
    }

    private List<Object> loginfo(Phase ph) {
        List<Object> l = new ArrayList<>();
        l.add(m("logtime", fmt(ph.open), "logstatus", "0"));
        for (int i = 0; i < ph.steps.size(); i++) l.add(m("logtime", fmt(ph.steps.get(i)), "logstatus", "" + (i + 1)));
        return l;
    }

    // ---- buying ----

    /**
     * Buys every line of goods (a JSON array of {goodsid, num}) in its product's current phase, all
     * or nothing, paid with credits (free products) or with vouchers then balance (the others).
     */
    private Map<String, Object> buy(User u, String goods, boolean credits, boolean clearCart) {
        Map<Product, Integer> want = lines(goods);
        if (want == null || want.isEmpty()) return rd(-1, null);
        int total = 0;
        for (Map.Entry<Product, Integer> e : want.entrySet()) {
            if (e.getKey().awayfree != (credits ? 1 : 0)) return rd(2, null);
            Phase cur = current(e.getKey());
            total += Math.min(e.getValue(), cur.value - cur.join);
        }
        int vouchers = Math.min(u.vouch, total / 10);
        if (credits ? u.credit < total : u.cents < (total - vouchers) * 100L) return rd(0, null);
        if (credits) u.credit -= total;
        else { u.vouch -= vouchers; u.cents -= (total - vouchers) * 100L; }
        long t = now();
        for (Map.Entry<Product, Integer> e : want.entrySet()) {
            Phase ph = current(e.getKey());
            Row w = new Row();
            w.user = u; w.phase = ph; w.time = t; w.count = Math.min(e.getValue(), ph.value - ph.join);
            for (int i = 0; i < w.count; i++) w.codes.add(ph.pool.get(ph.next++));
            ph.join += w.count;
            ph.rows.add(w);
            allRows.add(w);
            if (ph.join == ph.value) sellOut(ph);
            if (clearCart) {
                CartRow c = cartRow(u, e.getKey());
                if (c != null && (c.num -= e.getValue()) <= 0) cart.remove(c);
            }
        }
        return rd(1, null);
    }

    private Map<Product, Integer> lines(String goods) {
        Map<Product, Integer> want = new LinkedHashMap<>();
        try {
            for (JsonElement e : JsonParser.parseString(goods).getAsJsonArray()) {
                String id = null;
                for (String k : new String[]{"goodsid", "goodsId", "gid", "id"}) if (id == null) id = str(e, k);
                Product p = products.get(id);
                int n = num(str(e, "num"), 0);
                if (p == null || n < 1) return null;
                want.merge(p, n, Integer::sum);
            }
        } catch (RuntimeException ex) {
            return null;
        }
        return want;
    }

    /**
     * The draw: A is the sum of the last 50 purchase times (all products) up to the sell-out (the
     * record list sent with it goes back to 100, newest first, as the app keeps the first 50), each
     * as an HHmmssSSS number; B stands for the lottery number of issue "expect"; the lucky code is
     * (A + B) % value + 10000001. Revealed at open = sell-out + countdown; the next phase opens now.
     */
    private void sellOut(Phase ph) {
        ph.reach = now();
        ph.open = ph.reach + countdownMillis;
        ph.calc = new ArrayList<>();
        for (int i = allRows.size() - 1; i >= 0 && ph.calc.size() < 100; i--) ph.calc.add(allRows.get(i));
        for (Row w : ph.calc.subList(0, Math.min(50, ph.calc.size()))) ph.a += Long.parseLong(hms(w.time));
        ph.b = String.format("%05d", rnd.nextInt(100_000));
        String hm = new SimpleDateFormat("yyyyMMddHHmm").format(new Date(ph.open)); // one issue every 10 minutes
        ph.expect = hm.substring(0, 8) + "-" + String.format("%03d", Integer.parseInt(hm.substring(8, 10)) * 6 + Integer.parseInt(hm.substring(10)) / 10 + 1);
        ph.lucky = "" + ((ph.a + Long.parseLong(ph.b)) % ph.value + 10_000_001L);
        for (Row w : ph.rows) if (w.codes.contains(ph.lucky)) ph.winner = w.user;
        ph.winnerCount = count(ph.winner, ph);
        newPhase(ph.product);
        say("SOLD OUT goods " + ph.product.id + " phase " + ph.times + ": lucky code " + ph.lucky + ", winner user " + ph.winner.id + ", draw at " + fmt(ph.open));
    }

    private CartRow cartRow(User u, Product p) {
        for (CartRow c : cart) if (c.user == u && c.product == p) return c;
        return null;
    }

    /** Third-party payments: the order is only created; paying it is the billing stand-ins' part. */
    private Order order(User u, String kind, String goods, long cents) {
        if (u == null) return null;
        if (goods != null) {
            Map<Product, Integer> want = lines(goods);
            if (want == null || want.isEmpty()) return null;
            for (Map.Entry<Product, Integer> e : want.entrySet()) cents += e.getValue() * 100L;
        }
        if (cents <= 0) return null;
        Order o = new Order();
        o.id = "SO" + nextId++; o.user = u; o.kind = kind; o.goods = goods; o.cents = cents;
        orders.add(o);
        say("ORDER " + o.id + " " + kind + " user " + u.id + " " + o.cents / 100 + "." + String.format("%02d", o.cents % 100) + " yuan: " + o.status);
        return o;
    }

    private String alipayOrder(User u, String kind, String goods, long cents) {
        Order o = order(u, kind, goods, cents);
        if (o == null) return "";
        return "partner=\"stub\"&seller_id=\"stub\"&out_trade_no=\"" + o.id + "\"&subject=\"" + (kind.equals("recharge") ? "充值" : "云购") + "\"&total_fee=\""
                + o.cents / 100 + "." + String.format("%02d", o.cents % 100) + "\"&service=\"mobile.securitypay.pay\"&sign=\"unsigned\"&sign_type=\"RSA\"";
    }

    private Map<String, Object> wxOrder(User u, String kind, String goods, long cents) {
        Order o = order(u, kind, goods, cents);
        if (o == null) return m();
        return m("appid", "stub", "partnerid", "stub", "prepayid", o.id, "noncestr", Long.toHexString(rnd.nextLong()),
                "timestamp", "" + now() / 1000, "package", "Sign=WXPay", "sign", "unsigned");
    }

    // ---- addresses and shares ----

    private Address address(User u, String id) {
        for (Address a : addresses) if (a.user == u && a.id.equals(id)) return a;
        return null;
    }

    private void saveAddress(Address a, User u, String name, String tel, String province, String city, String content, boolean def) {
        if (a.id == null) { a.id = "" + nextId++; a.user = u; addresses.add(a); }
        a.name = name; a.tel = tel; a.province = province; a.city = city; a.content = content;
        if (def) for (Address o : addresses) if (o.user == u) o.def = o == a;
        oneDefault(u);
    }

    /** A user with addresses has exactly one default: the oldest, when none is chosen. */
    private void oneDefault(User u) {
        Address first = null;
        for (Address a : addresses) if (a.user == u) { if (a.def) return; if (first == null) first = a; }
        if (first != null) first.def = true;
    }

    private static String full(Address a) { return a.province + " " + a.city + " " + a.content; }

    private Share newShare(User u, Phase ph, String title, String content) {
        Share sh = new Share();
        sh.id = "" + nextId++; sh.user = u; sh.phase = ph; sh.title = title; sh.content = content; sh.time = now();
        shares.add(sh);
        return sh;
    }

    private Share shareOf(Phase ph) {
        for (Share sh : shares) if (sh.phase == ph) return sh;
        return null;
    }

    // ---- small helpers ----

    long now() { return System.currentTimeMillis() + shift; }

    private String today() { return day(now()); }

    private static String day(long t) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t + dayOffset * 86_400_000L)); }

    static String fmt(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(t)); }

    private static String hms(long t) { return new SimpleDateFormat("HHmmssSSS").format(new Date(t)); }

    void say(String line) {
        log.add(fmt(System.currentTimeMillis()) + " " + line);
        System.out.println("[stub-server] " + line);
    }

    private String image(String path) {
        if (!files.containsKey(path)) files.put(path, StubServer.png(path));
        return path;
    }

    private static String display(User u) { return !u.name.isEmpty() ? u.name : mask(u.tel); }

    private static String mask(String tel) { return tel.length() < 11 ? tel : tel.substring(0, 3) + "****" + tel.substring(7); }

    private static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    private static String str(JsonElement e, String key) {
        JsonElement v = e.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    /** The leading whole number of s ("50元" gives 50), or def. */
    static int num(String s, int def) {
        if (s == null) return def;
        java.util.regex.Matcher mt = java.util.regex.Pattern.compile("^\\s*(\\d{1,9})").matcher(s);
        return mt.find() ? Integer.parseInt(mt.group(1)) : def;
    }

    private static long cents(String s) {
        java.util.regex.Matcher mt = java.util.regex.Pattern.compile("^\\s*(\\d{1,9})(?:\\.(\\d{1,2}))?").matcher(s == null ? "" : s);
        return mt.find() ? Long.parseLong(mt.group(1)) * 100 + (mt.group(2) == null ? 0 : Long.parseLong((mt.group(2) + "0").substring(0, 2))) : 0;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        long page = Math.max(1, num(p.get("page"), 1)), size = Math.max(1, num(p.get("num"), 10));
        long from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    /** A list answer: code 0 with an empty list when there is nothing. */
    private static Map<String, Object> list(List<?> l) { return rd(l.isEmpty() ? 0 : 1, l); }

    static Map<String, Object> rd(int code, Object data) { return m("code", code, "data", data); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }
}
