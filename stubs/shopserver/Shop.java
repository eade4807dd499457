package shopserver;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;

/**
 * Stand-in for the shop's backend: the in-memory state of the shop server ({@link ShopServer}).
 * The catalogue (goods, brands, categories, topics, tab menu, app version...) comes from
 * catalogue.json next to this file; users, sessions, codes, carts, orders and the show's posts
 * live here while the server runs. Tests read and change it through testsupport.TestServer.
 */
public class Shop {
    // ---- catalogue, as in catalogue.json ----
    public static class Brand {
        public String id, name, enName, cnName, logo, country, desc;
    }

    public static class Category {
        public String id, parentId, name, img;
    }

    public static class Sku {
        public String sku, color, size;
        public int stock;
    }

    public static class Goods {
        public String id, sn, name, brandId, catId, img, detail, price, marketPrice;
        public List<String> imgs = new ArrayList<>();
        public List<Sku> skus = new ArrayList<>();

        public int stock() {
            int n = 0;
            for (Sku s : skus) {
                n += s.stock;
            }
            return n;
        }
    }

    public static class Topic {
        public String id, typeId, name, pic, banner, startTime, endTime, url;
        public int contentType;
        /** The user who wrote the topic as a subject (专题), or null. */
        public String authorId;
        public List<String> goods = new ArrayList<>();
    }

    public static class TopicType {
        public String id, name, url;
        public int urlStatus;
    }

    public static class NavMenu {
        public String name, url, iconUrl, iconClickUrl, bgColor;
        public int orderSeq, version, animation;
    }

    public static class CouponKind {
        public String id, name, amount, minAmount, endTime;
    }

    public static class Adv {
        public String id, type, name, imgUrl, url;
        public int showTime;
    }

    public static class AppVersion {
        public String versionNo, name, content, url;
        public int forcedUpdate;
        public long pubTime;
    }

    public static class StartPage {
        public String url;
    }

    public static class Catalogue {
        public List<Brand> brands = new ArrayList<>();
        public List<Category> categories = new ArrayList<>();
        public List<Goods> goods = new ArrayList<>();
        public List<Topic> topics = new ArrayList<>();
        public List<TopicType> topicTypes = new ArrayList<>();
        public List<NavMenu> navMenu = new ArrayList<>();
        public List<CouponKind> coupons = new ArrayList<>();
        public List<Adv> advs = new ArrayList<>();
        public AppVersion appVersion = new AppVersion();
        public StartPage startPage = new StartPage();
        public List<String> hotWords = new ArrayList<>();
    }

    // ---- people and what they do ----
    public static class Address {
        public String id, name, mobile, province, city, area, detail;
        /** The ID card of the receiver (for goods from abroad): number, name, pictures of both sides. */
        public String idCard, idCardName, idCardFront, idCardBack;
        public boolean isDefault;
    }

    public static class CartItem {
        public String goodsSn, sku, goodsSource, sid, tid, referrerPageId;
        public int quantity;
        public boolean checked = true;
    }

    public static class OrderItem {
        /** The order line's own id (orderDetailId), unique in the shop. */
        public String id;
        public String goodsId, goodsSn, sku, name, price;
        public int quantity;
    }

    public static class Order {
        public String id, userId, addressId, createTime, couponId;
        public List<OrderItem> items = new ArrayList<>();
        public BigDecimal goodsAmount = BigDecimal.ZERO, couponAmount = BigDecimal.ZERO, totalAmount = BigDecimal.ZERO;
        /** What parts paid so far came to (an order paid in several parts), as the pay channel told the shop. */
        public BigDecimal paidAmount = BigDecimal.ZERO;
        /** 1 waiting for payment, 2 paid, 3 received, 0 cancelled. */
        public int status = 1;
        /** The user whose shared link the buyer came by (share for rebate), or null. */
        public String cpsFromId;
        /** The shipment's track, as the carrier reports it: {time, place, what happened}. */
        public final List<String[]> carries = new ArrayList<>();
    }

    public static class Coupon {
        public String id, kindId, name, amount, minAmount, endTime;
        public boolean used;
    }

    public static class BankAccount {
        public String id, bankName, accountNo, holder;
    }

    public static class User {
        public String id, phone, logonName, password, email, nickName, headImg;
        public boolean disabled;
        public BigDecimal balance = BigDecimal.ZERO;
        public final List<Address> addresses = new ArrayList<>();
        public final List<CartItem> cart = new ArrayList<>();
        public final Set<String> favGoods = new HashSet<>();
        public final Set<String> favBrands = new HashSet<>();
        public final List<Order> orders = new ArrayList<>();
        public final List<Coupon> coupons = new ArrayList<>();
        public final List<BankAccount> bankAccounts = new ArrayList<>();
        public final Set<String> follows = new HashSet<>();
    }

    public static class Session {
        public String id, deviceId;
        /** A phone whose code this session has shown (checkVerifyCode), so it may register it. */
        public String verifiedPhone;
        public User user;
        /** The cart of a visitor who has not logged in; joined to the user's cart at login. */
        public final List<CartItem> cart = new ArrayList<>();

        public List<CartItem> cart() {
            return user != null ? user.cart : cart;
        }
    }

    public static class Comment {
        public String id, userId, content, time;
        /** The user a reply answers (null for a plain comment). */
        public String toUserId;
    }

    public static class Post {
        public String id, userId, content, time;
        public List<String> imgs = new ArrayList<>();
        public List<String> goodsIds = new ArrayList<>();
        public final List<Comment> comments = new ArrayList<>();
        public final Set<String> praisedBy = new HashSet<>();
        public final Set<String> collectedBy = new HashSet<>();
        /** The show topic (话题) the show was published under, or null. */
        public String topicId;
    }

    /** A topic of the show community (话题) that shows are published under. */
    public static class ShowTopic {
        public String id, title, content, imageUrl;
    }

    /** A label of the show community (标签): the shows under it and who follows it. */
    public static class ShowLabel {
        public String id, title, imgUrl;
        public final List<String> showIds = new ArrayList<>();
        public final Set<String> concernedBy = new HashSet<>();
    }

    /** A show collection (合集): chosen shows under a name and picture; who collected it. */
    public static class ShowCollection {
        public String id, name, detailText, imgUrl;
        public final List<String> showIds = new ArrayList<>();
        public final Set<String> collectedBy = new HashSet<>();
    }

    public static class Message {
        public String id, fromUserId, toUserId, content, time;
        public boolean read;
        /** Show messages: their kind (203 comment) and the show they are about. */
        public int serviceType;
        public String link;
    }

    public final Catalogue catalogue;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new LinkedHashMap<>();
    /** Bodies a test has the server answer, as they are, in place of a path's route (e.g. a broken one). */
    public final Map<String, String> rawAnswers = new LinkedHashMap<>();
    /** Requests to be told when a sold-out goods is back (the form the app sent). */
    public final List<Map<String, String>> askBuys = new ArrayList<>();
    /** Return and exchange requests (售后单), as RefundApi keeps them: a user's, in the order made. */
    public final List<Map<String, Object>> refunds = new ArrayList<>();
    /** Reviews of goods bought (ReviewApi): userId, orderId, goodsId, sku, content, the three scores. */
    public final List<Map<String, String>> reviews = new ArrayList<>();
    /** Page views and clicks the click-stream stand-in got (ClickStreamApi). */
    public final List<Map<String, String>> clicks = new ArrayList<>();
    /** Last SMS/voice code sent to each phone; a test reads it with {@link #lastCode}. */
    public final Map<String, String> codes = new LinkedHashMap<>();
    /** Slide checks before a code is sent: phone -> the validate code the slide must hand back. */
    public final Map<String, String> slideCodes = new LinkedHashMap<>();
    /** Third-party accounts (userSource:partnerId) -> the id of the user they are linked to. */
    public final Map<String, String> thirdAccounts = new LinkedHashMap<>();
    /** The name each bound third-party account shows (userSource:partnerId -> name). */
    public final Map<String, String> thirdNames = new LinkedHashMap<>();
    /** The devices that liked each buyer-recommended goods (goodsSn -> device ids). */
    public final Map<String, Set<String>> lovedGoods = new LinkedHashMap<>();
    public final List<Post> posts = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<ShowTopic> showTopics = new ArrayList<>();
    public final List<ShowLabel> showLabels = new ArrayList<>();
    public final List<ShowCollection> showCollections = new ArrayList<>();
    /** The tag names each user used last on a show picture, newest first (by user id). */
    public final Map<String, List<String>> usedTags = new LinkedHashMap<>();
    /** The friends each user uploaded to find in the show community: "userId:type" -> {name, value} (type 1 phone, 2 Weibo). */
    public final Map<String, List<String[]>> uploadedFriends = new LinkedHashMap<>();
    /** The comments of each subject (a catalogue topic), and who collected it, by subject id. */
    public final Map<String, List<Comment>> subjectComments = new LinkedHashMap<>();
    public final Map<String, Set<String>> subjectCollects = new LinkedHashMap<>();
    /** Reports of shows and comments: infoType, objectId, reason, reported user, reporter. */
    public final List<String[]> reports = new ArrayList<>();
    /** Buy requests (求购) made, newest last: the form sent, with orderId, userId, createDate, orderStatus. */
    public final List<Map<String, Object>> buyRequests = new ArrayList<>();
    /** Feedback the old feedback screen sent: {text, contact}. */
    public final List<String[]> feedbacks = new ArrayList<>();
    /** Devices that reported their first start. */
    public final Set<String> firstOpens = new HashSet<>();
    /** Push channels uploaded by devices (channelId -> the form sent, with the user it was bound to). */
    public final Map<String, Map<String, String>> pushDevices = new LinkedHashMap<>();
    /** Users given the first-login reward, in order. */
    public final List<String> firstLogins = new ArrayList<>();
    /** Short links made (PayShareApi): code -> the long link it leads to. */
    public final Map<String, String> shortUrls = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final KeyPair keys;
    private int nextId = 1000;

    public Shop(Catalogue catalogue) {
        this.catalogue = catalogue;
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(1024);
            keys = gen.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads the catalogue from -Dshopserver.catalogue, else stubs/shopserver/catalogue.json under the working directory. */
    public static Shop load() throws Exception {
        File file = new File(System.getProperty("shopserver.catalogue", "stubs/shopserver/catalogue.json"));
        try (Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return new Shop(ShopServer.GSON.fromJson(in, Catalogue.class));
        }
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public Session newSession() {
        return session(Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
    }

    /** The session of this id; an id the shop does not know (e.g. kept by the app from before a reset) starts an empty one. */
    public Session session(String id) {
        Session s = sessions.get(id);
        if (s == null) {
            s = new Session();
            s.id = id;
            sessions.put(id, s);
        }
        return s;
    }

    // ---- users, codes, login ----
    /** Makes and keeps a new 6-digit code for the phone (SMS or voice); nothing is sent anywhere. */
    public String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return code;
    }

    public String lastCode(String phone) {
        return codes.get(phone);
    }

    /** True once for the last code sent to the phone; the code is then used up. */
    public boolean useCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    public User register(String phone, String password) {
        User u = new User();
        u.id = newId();
        u.phone = phone;
        u.logonName = phone;
        u.password = password;
        u.nickName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        users.put(u.id, u);
        return u;
    }

    /** By phone, logon name or e-mail. */
    public User findUser(String name) {
        if (name == null) {
            return null;
        }
        for (User u : users.values()) {
            if (name.equals(u.phone) || name.equals(u.logonName) || name.equals(u.email)) {
                return u;
            }
        }
        return null;
    }

    /** Puts the user on the session; what the visitor put in the cart joins the user's cart. */
    public void login(Session s, User u) {
        s.user = u;
        for (CartItem item : s.cart) {
            addToCart(u.cart, item.goodsSn, item.sku, item.quantity, item);
        }
        s.cart.clear();
    }

    public String publicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /** A password sent RSA-encrypted (PKCS#1, Base64) with {@link #publicKey}; text that is not such a cipher is taken as it is. */
    public String decrypt(String text) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(c.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return text;
        }
    }

    // ---- catalogue look-ups ----
    public Goods goods(String idOrSn) {
        for (Goods g : catalogue.goods) {
            if (g.id.equals(idOrSn) || g.sn.equals(idOrSn)) {
                return g;
            }
        }
        return null;
    }

    public Goods goodsOfSku(String sku) {
        for (Goods g : catalogue.goods) {
            for (Sku s : g.skus) {
                if (s.sku.equals(sku)) {
                    return g;
                }
            }
        }
        return null;
    }

    public Sku sku(String sku) {
        Goods g = goodsOfSku(sku);
        if (g != null) {
            for (Sku s : g.skus) {
                if (s.sku.equals(sku)) {
                    return s;
                }
            }
        }
        return null;
    }

    public Brand brand(String id) {
        for (Brand b : catalogue.brands) {
            if (b.id.equals(id)) {
                return b;
            }
        }
        return null;
    }

    public Topic topic(String id) {
        for (Topic t : catalogue.topics) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    // ---- cart ----
    public static CartItem cartItem(List<CartItem> cart, String sku) {
        for (CartItem item : cart) {
            if (item.sku.equals(sku)) {
                return item;
            }
        }
        return null;
    }

    /** Adds quantity of a sku (of goods goodsSn) to a cart; returns null, or why it cannot. */
    public String addToCart(List<CartItem> cart, String goodsSn, String sku, int quantity, CartItem from) {
        Goods g = goodsOfSku(sku);
        if (g == null || (goodsSn != null && !goodsSn.equals(g.sn) && !goodsSn.equals(g.id))) {
            return "商品不存在";
        }
        if (quantity <= 0) {
            return "商品数量错误";
        }
        CartItem item = cartItem(cart, sku);
        int had = item == null ? 0 : item.quantity;
        if (had + quantity > sku(sku).stock) {
            return "库存不足";
        }
        if (item == null) {
            item = new CartItem();
            item.goodsSn = g.sn;
            item.sku = sku;
            cart.add(item);
        }
        item.quantity = had + quantity;
        if (from != null) {
            item.checked = from.checked;
            item.goodsSource = from.goodsSource;
            item.sid = from.sid;
            item.tid = from.tid;
            item.referrerPageId = from.referrerPageId;
        }
        return null;
    }

    public static int cartTotal(List<CartItem> cart) {
        int n = 0;
        for (CartItem item : cart) {
            n += item.quantity;
        }
        return n;
    }

    // ---- orders ----
    /** Orders the checked items of the user's cart at the goods' prices, less a coupon; stock goes down. Returns null if nothing can be ordered. */
    public Order createOrder(User u, String addressId, String couponId) {
        return createOrder(u, u.cart, addressId, couponId);
    }

    /** The same from a list of items (the cart, or one sku bought at once); what is ordered leaves the list. */
    public Order createOrder(User u, List<CartItem> from, String addressId, String couponId) {
        Order o = new Order();
        for (CartItem item : from) {
            Sku s = sku(item.sku);
            if (!item.checked || s == null || s.stock < item.quantity) {
                continue;
            }
            Goods g = goodsOfSku(item.sku);
            OrderItem oi = new OrderItem();
            oi.id = newId();
            oi.goodsId = g.id;
            oi.goodsSn = g.sn;
            oi.sku = item.sku;
            oi.name = g.name;
            oi.price = g.price;
            oi.quantity = item.quantity;
            o.items.add(oi);
            o.goodsAmount = o.goodsAmount.add(new BigDecimal(g.price).multiply(BigDecimal.valueOf(item.quantity)));
        }
        if (o.items.isEmpty()) {
            return null;
        }
        for (Coupon c : u.coupons) {
            if (c.id.equals(couponId) && !c.used && o.goodsAmount.compareTo(new BigDecimal(c.minAmount)) >= 0) {
                c.used = true;
                o.couponId = c.id;
                o.couponAmount = new BigDecimal(c.amount).min(o.goodsAmount);
            }
        }
        o.totalAmount = o.goodsAmount.subtract(o.couponAmount);
        for (OrderItem oi : o.items) {
            sku(oi.sku).stock -= oi.quantity;
            from.remove(cartItem(from, oi.sku));
        }
        o.id = newId();
        o.userId = u.id;
        o.addressId = addressId;
        o.createTime = now();
        u.orders.add(o);
        return o;
    }

    /** Pays a waiting order from the user's balance; false if the balance is short or the order not waiting. */
    public boolean payFromBalance(User u, Order o) {
        if (o.status != 1 || u.balance.compareTo(o.totalAmount) < 0) {
            return false;
        }
        u.balance = u.balance.subtract(o.totalAmount);
        o.status = 2;
        return true;
    }

    /** Gives the user a coupon of a catalogue kind. */
    public Coupon giveCoupon(User u, String kindId) {
        for (CouponKind k : catalogue.coupons) {
            if (k.id.equals(kindId)) {
                Coupon c = new Coupon();
                c.id = newId();
                c.kindId = k.id;
                c.name = k.name;
                c.amount = k.amount;
                c.minAmount = k.minAmount;
                c.endTime = k.endTime;
                u.coupons.add(c);
                return c;
            }
        }
        return null;
    }

    // ---- show ----
    public Post post(User u, String content) {
        Post p = new Post();
        p.id = newId();
        p.userId = u.id;
        p.content = content;
        p.time = now();
        posts.add(0, p);
        return p;
    }

    public Post findPost(String id) {
        for (Post p : posts) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    public Comment comment(User u, Post p, String content) {
        Comment c = new Comment();
        c.id = newId();
        c.userId = u.id;
        c.content = content;
        c.time = now();
        p.comments.add(c);
        return c;
    }

    public Message message(String fromUserId, String toUserId, String content) {
        Message m = new Message();
        m.id = newId();
        m.fromUserId = fromUserId;
        m.toUserId = toUserId;
        m.content = content;
        m.time = now();
        messages.add(m);
        return m;
    }
}
