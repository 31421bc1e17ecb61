/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * Everything the stand-in knows, in memory, seeded from seed.json at start. Handlers run one at a
 * time under the State's lock, so they read and write these fields directly.
 */
package com.weltelin.stub.server;

import com.google.gson.Gson;
import com.weltelin.stub.server.Model.*;

import java.io.IOException;
import java.math.BigDecimal;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class State {
    public List<User> users = new ArrayList<>();
    public List<Shop> shops = new ArrayList<>();
    public List<Depot> depots = new ArrayList<>();
    public List<Tea> teas = new ArrayList<>();
    public List<Holding> holdings = new ArrayList<>();
    public List<Listing> listings = new ArrayList<>();
    public List<Address> addresses = new ArrayList<>();
    public List<BankCard> bankCards = new ArrayList<>();
    public List<Bill> bills = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Post> posts = new ArrayList<>();
    public List<Hot> news = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Activity> activities = new ArrayList<>();
    public List<BigClient> bigClients = new ArrayList<>();
    public List<CartItem> cartItems = new ArrayList<>();
    public List<CartOrder> cartOrders = new ArrayList<>();
    public List<PostMsg> postMsgs = new ArrayList<>();
    public List<Distribution> distributions = new ArrayList<>();
    public List<PreOrder> preOrders = new ArrayList<>();
    /** Red packet amounts still to be handed out, and who has opened one. */
    public List<java.math.BigDecimal> redPackets = new ArrayList<>();
    public List<String> redPacketOpeners = new ArrayList<>();
    public List<ShopSell> shopSells = new ArrayList<>();
    /** The my-shop storefront's carts (shelf items), apart from the market cart above. */
    public List<ShopCartItem> shopCartItems = new ArrayList<>();
    public List<ShopOrder> shopOrders = new ArrayList<>();
    public List<WantToBuy> wantToBuys = new ArrayList<>();
    public List<BuyOrder> buyOrders = new ArrayList<>();
    public List<Invoice> invoices = new ArrayList<>();
    public Version version = new Version();
    /** Trade area (Buy/Pre/Sell/Take/FeeHandlers, Payables): orders, market deals, pre-sales, storage and transport fees. */
    public List<Trade.Order> orders = new ArrayList<>();
    public List<Trade.Deal> deals = new ArrayList<>();
    public List<Trade.PreSale> preSales = new ArrayList<>();
    public List<Trade.DepotFee> depotFees = new ArrayList<>();
    public List<Trade.FeePayment> feePayments = new ArrayList<>();
    public List<Trade.TransportFee> transportFees = new ArrayList<>();
    public List<String> hotSearches = new ArrayList<>();
    public Set<String> autoChargeSigned = new HashSet<>();
    /** Seeded orders waiting for payment (Model.PayableOrder); trade orders are paid through Payables. See PayHandlers. */
    public List<PayableOrder> payableOrders = new ArrayList<>();
    public List<PayAccount> payAccounts = new ArrayList<>();
    public List<Shipment> shipments = new ArrayList<>();
    public List<BillShopOrder> shopOrderBills = new ArrayList<>();
    public List<Help> helps = new ArrayList<>();
    public List<Agreement> agreements = new ArrayList<>();
    public About about = new About();
    public List<Feedback> feedbacks = new ArrayList<>();
    /** Next id handed out by nextId(); the seed's own ids stay below it. */
    public int seq = 5000;

    /** Pending SMS code per telephone (removed once it matched). */
    public final transient Map<String, String> smsCodes = new HashMap<>();
    /** Last SMS code sent per telephone, kept for tests. */
    public final transient Map<String, String> lastSms = new HashMap<>();
    /** Telephones that passed comfirmRegisterCode without an account -> WeChat id to bind ("" none). */
    public final transient Map<String, String> verifiedPhones = new HashMap<>();
    /** Ids of payments a test marked paid through a third-party channel. */
    public final transient Set<String> paidMarks = new HashSet<>();
    /** Payment attempts by num (order payments, recharges, withdrawals). */
    public final transient Map<String, Payment> payments = new HashMap<>();
    /** Card bindings applied for (applyBindBankCard) by tranceNum, waiting for the SMS code. */
    public final transient Map<String, BankCard> pendingCards = new HashMap<>();
    /** Uploaded files by name, served under /img/<name>. */
    public final transient Map<String, byte[]> uploads = new HashMap<>();
    /** Pay-password pages handed out by modifyPayPassword: ticket -> userId. */
    public final transient Map<String, String> payPasswordTickets = new HashMap<>();

    private final transient SecureRandom random = new SecureRandom();

    /** Reads the seed: system property stub.server.seed, ./stubs/server/seed.json, or seed.json on the class path. */
    public static State load(String seedPath) throws IOException {
        String path = seedPath != null ? seedPath : System.getProperty("stub.server.seed");
        if (path == null && Files.exists(Paths.get("stubs/server/seed.json"))) {
            path = "stubs/server/seed.json";
        }
        if (path != null) {
            return parse(Files.newInputStream(Paths.get(path)));
        }
        InputStream in = State.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IOException("seed.json not found (set -Dstub.server.seed=<path>)");
        }
        return parse(in);
    }

    private static State parse(InputStream in) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            StringBuilder seed = new StringBuilder();
            char[] buffer = new char[8192];
            for (int n; (n = reader.read(buffer)) > 0; ) {
                seed.append(buffer, 0, n);
            }
            return new Gson().fromJson(datedFromToday(seed.toString()), State.class);
        }
    }

    /** A seeded record's time: when it was made or paid, or a deadline that follows it. */
    private static final Pattern SEEDED_TIME = Pattern.compile(
            "\"(createAt|createTime|paidAt|paidTime|payTime|ftime|endCancelTime|endTime)\": \"(\\d{4}-\\d{2}-\\d{2})");

    /**
     * Moves the seeded records by whole days so that the latest of them falls on the day the stand-in starts,
     * keeping their order and spacing: bills, messages and records fall where the app's filters look.
     */
    static String datedFromToday(String seed) {
        Matcher m = SEEDED_TIME.matcher(seed);
        LocalDate latest = null;
        while (m.find()) {
            LocalDate day = LocalDate.parse(m.group(2));
            if (!m.group(1).startsWith("end") && (latest == null || day.isAfter(latest))) {
                latest = day;
            }
        }
        long days = latest == null ? 0 : ChronoUnit.DAYS.between(latest, LocalDate.now());
        StringBuffer dated = new StringBuffer();
        for (m.reset(); m.find(); ) {
            m.appendReplacement(dated, "\"$1\": \"" + LocalDate.parse(m.group(2)).plusDays(days));
        }
        return m.appendTail(dated).toString();
    }

    public String nextId() {
        return String.valueOf(++seq);
    }

    public String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public User user(String userId) {
        for (User u : users) {
            if (u.userId.equals(userId)) {
                return u;
            }
        }
        return null;
    }

    public User userByTelephone(String telephone) {
        for (User u : users) {
            if (u.telephone.equals(telephone)) {
                return u;
            }
        }
        return null;
    }

    public User userByWeixinId(String weixinId) {
        for (User u : users) {
            if (weixinId.equals(u.weixinId)) {
                return u;
            }
        }
        return null;
    }

    public Shop shop(String shopId) {
        for (Shop s : shops) {
            if (s.shopId.equals(shopId)) {
                return s;
            }
        }
        return null;
    }

    public List<Shop> shopsOwnedBy(String userId) {
        List<Shop> owned = new ArrayList<>();
        for (Shop s : shops) {
            if (userId.equals(s.ownerId)) {
                owned.add(s);
            }
        }
        return owned;
    }

    public int unreadMessages(String userId) {
        int n = 0;
        for (Message m : messages) {
            if (userId.equals(m.userId) && !Wire.ON.equals(m.readState)) {
                n++;
            }
        }
        return n;
    }

    /** Adds a bill line for the user and returns it. */
    public Bill addBill(String userId, String type, String typeCn, BigDecimal money, String relevantId,
                        String remark) {
        Bill b = new Bill();
        b.id = nextId();
        b.userId = userId;
        b.type = type;
        b.typeCn = typeCn;
        b.moneyOrState = Reply.money(money);
        b.relevantId = relevantId;
        b.remark = remark;
        b.createAt = now();
        b.paidTime = b.createAt;
        bills.add(b);
        return b;
    }

    /** Adds an unread notification for the user and returns it. */
    public Message addMessage(String userId, String type, String typeCn, String content, String relevantId) {
        Message m = new Message();
        m.id = nextId();
        m.userId = userId;
        m.type = type;
        m.typeCn = typeCn;
        m.keyWord = "0";
        m.content = content;
        m.relevantId = relevantId;
        m.readState = "off";
        m.createAt = now();
        messages.add(m);
        return m;
    }

    /** Sends (prints) a new 6-digit SMS code to the telephone. */
    public String sendSms(String telephone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(telephone, code);
        lastSms.put(telephone, code);
        System.out.println("SMS to " + telephone + ": " + code);
        return code;
    }

    /** True if the code is the one last sent to the telephone; a matching code is used up. */
    public boolean checkSms(String telephone, String code) {
        if (code == null || !code.equals(smsCodes.get(telephone))) {
            return false;
        }
        smsCodes.remove(telephone);
        return true;
    }

    /** Third-party payment channels (card quick pay, Alipay, WeChat pay): paid only once a test marked it. */
    public boolean channelPaid(String orderOrPayId) {
        return paidMarks.contains(orderOrPayId);
    }
}
