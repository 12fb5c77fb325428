/*
 * Stand-in for the app's backend server, which can't be had: a small HTTP server on localhost that keeps its
 * state in memory and answers each call of com.pelletor.retrofit.ApiService from what it is sent. Seed data
 * (offers, banners, cities, the More page) is backend/seed.json beside it. OTPs are not texted: each one is
 * kept in an outbox that a run or test reads (GET /sms?mobile=...), as the phone's SMS inbox would be.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class BackendServer {

    static final String CHECKSUM_SALT = "YOUR_CHECKSUM_SALT";
    static final String RECHARGE_SECRET = "YOUR_CHECKSUM_SECRET";
    static final String STATUS_SECRET = "SIGNING_SECRET_PLACEHOLDER";
    static final String MOBILE_RULE = "^[7-9][0-9]{9}$";

    public static class User {
        public String mobile;
        public String deviceId;
        public String referralCode;
        public String referredBy = "";
        public String otp;
        public String pendingMobile;
        public int resends;
        public boolean verified;
        public boolean skipped;
        public boolean rechargeUnlocked;
        public String name = "";
        public String email = "";
        public String age = "";
        public String gender = "";
        public String address = "";
        public String latitude = "";
        public String longitude = "";
        public boolean emailVerified;
        /** The link of the last verification mail "sent" to the email, which GET /mail shows. */
        public String mailLink;
        public String pushToken = "";
        public double balance;
        public final List<JsonObject> history = new ArrayList<>();
        public final Map<String, String> offerStatus = new LinkedHashMap<>();
        public final Map<String, Long> usageSeconds = new HashMap<>();
        public final List<String> installedApps = new ArrayList<>();
        public final List<String> contacts = new ArrayList<>();
        public final Map<String, String> notificationReads = new HashMap<>();
        public final List<String> feedback = new ArrayList<>();
    }

    final JsonObject seed;
    public final Map<String, User> users = new HashMap<>();
    public final Map<String, User> sessions = new HashMap<>();
    public final Set<String> appInstalls = new HashSet<>();
    public final Set<String> affiliateInstalls = new HashSet<>();
    public final Map<String, String> referrers = new HashMap<>();
    public final Map<String, List<String[]>> outbox = new HashMap<>();
    public final List<String[]> clicks = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    BackendServer() {
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts a server on localhost; port 0 takes a free one. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer();
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + backend.url());
    }

    /** The last OTP text "sent" to the number, as {sender, body}, or null. */
    public synchronized String[] lastSms(String mobile) {
        List<String[]> messages = outbox.get(mobile);
        return messages == null || messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized User user(String mobile) {
        return users.get(mobile);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/img/")) {
            image(exchange, path);
            return;
        }
        Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
        form.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        JsonElement body;
        synchronized (this) {
            body = answer(path, form, exchange);
        }
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The images the replies name: a plain square of one colour per name. */
    private static void image(HttpExchange exchange, String path) throws IOException {
        BufferedImage square = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D paint = square.createGraphics();
        paint.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
        paint.fillRect(0, 0, 96, 96);
        paint.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(square, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /** Ad settings as the replies carry them: shown, with the ad units of the pages (wall, status). */
    private static JsonObject ads() {
        JsonObject ads = new JsonObject();
        ads.addProperty("disp_flag", 1);
        ads.addProperty("app_id", "stand-in");
        JsonArray units = new JsonArray();
        for (String unit : new String[]{"banner-1", "banner-2"}) {
            JsonObject adUnit = new JsonObject();
            adUnit.addProperty("ad_unit_id", unit);
            units.add(adUnit);
        }
        ads.add("ad_data", units);
        return ads;
    }

    private JsonElement answer(String path, Map<String, String> form, HttpExchange exchange) {
        switch (path) {
            case "/signup":
                return signUp(form, exchange);
            case "/sms":
                String[] sms = lastSms(form.get("mobile"));
                JsonObject message = new JsonObject();
                if (sms != null) {
                    message.addProperty("sender", sms[0]);
                    message.addProperty("body", sms[1]);
                }
                return message;
            case "/maps/api/geocode/json":
                return geocode(form.get("latlng"));
            case "/mail":
                JsonObject mail = new JsonObject();
                for (User owner : users.values()) {
                    if (owner.mailLink != null && owner.email.equalsIgnoreCase(form.getOrDefault("email", ""))) {
                        mail.addProperty("to", owner.email);
                        mail.addProperty("link", owner.mailLink);
                    }
                }
                return mail;
            case "/confirmEmail":
                for (User owner : users.values()) {
                    if (owner.mailLink != null && owner.mailLink.endsWith("=" + form.get("token"))) {
                        owner.emailVerified = true;
                        owner.mailLink = null;
                        return reply(200, "Your email id " + owner.email + " is verified");
                    }
                }
                return reply(404, "This link has expired");
            default:
                break;
        }
        User user = sessions.get(session(exchange.getRequestHeaders().getFirst("Cookie")));
        switch (path) {
            case "/appInstall":
                return appInstall(form);
            case "/affiliateInstall":
                return affiliateInstall(form);
            case "/referrer":
                referrers.put(form.getOrDefault("device_id", ""), form.getOrDefault("referrer_code", "")
                        + "|" + form.getOrDefault("other_referrer_code", ""));
                return reply(200, "Referrer saved");
            default:
                break;
        }
        if (user == null) {
            return reply(496, "Your session has expired. Please sign in again.");
        }
        switch (path) {
            case "/verifyOtp":
                return verifyOtp(user, form);
            case "/resendOtp":
                return resendOtp(user, form.get("mobile"));
            case "/skipVerification":
                user.skipped = true;
                return reply(200, "Verification skipped");
            case "/installedApps":
                user.installedApps.clear();
                for (JsonElement app : JsonParser.parseString(form.getOrDefault("packages", "[]")).getAsJsonArray()) {
                    user.installedApps.add(app.getAsString());
                }
                payInstalledOffers(user);
                JsonObject saved = reply(200, "Saved");
                saved.getAsJsonObject("output").addProperty("mail_status", user.email.isEmpty() || user.emailVerified ? ""
                        : "Please verify your email id " + user.email + " from the link we sent you.");
                return saved;
            case "/offerWall":
                return offerWall(user);
            case "/offerDetails":
                return offerDetails(user, form.get("ep"));
            case "/getProfile":
                return profile(user);
            case "/setProfile":
                return setProfile(user, form);
            case "/verifyEmail":
                return verifyEmail(user, form.get("email"));
            case "/walletHistory":
                return walletHistory(user);
            case "/recharge":
                return recharge(user, form);
            case "/paytm":
                return paytm(user, form);
            case "/more":
                JsonObject more = reply(200, "");
                more.add("output", seed.get("about"));
                return more;
            case "/feedback":
                if (form.getOrDefault("content", "").trim().isEmpty()) {
                    return reply(400, "Please write your feedback");
                }
                user.feedback.add(form.get("type") + ": " + form.get("content"));
                return reply(200, "Thank you for your feedback");
            case "/contacts":
                for (JsonElement number : JsonParser.parseString(form.getOrDefault("numbers", "[]")).getAsJsonArray()) {
                    user.contacts.add(number.getAsString());
                }
                return reply(200, "Invitations sent");
            case "/referral":
                return referral(user);
            case "/notificationRead":
                user.notificationReads.put(form.get("unique_id"), form.get("status"));
                return reply(200, "Marked");
            case "/pushToken":
                user.pushToken = form.getOrDefault("token", "");
                return reply(200, "Token saved");
            case "/installOffer":
                return installOffer(user, form.get("ep"));
            case "/buttonTracking":
                clicks.add(new String[]{user.mobile, form.get("ep"), form.get("source")});
                return reply(200, "Tracked");
            case "/appUsage":
                user.usageSeconds.merge(form.get("package_name"), parseLong(form.get("duration")), Long::sum);
                return reply(200, "Usage saved");
            case "/appStatus":
                String sign = sha1(STATUS_SECRET + ":okhttp/2.4.0:" + form.get("package_name") + ":" + form.get("time_stamp"));
                if (!sign.equals(form.get("ver_sign"))) {
                    return reply(401, "Signature mismatch");
                }
                user.offerStatus.put("status:" + form.get("package_name"), form.get("action"));
                return reply(200, "Status saved");
            default:
                return null;
        }
    }

    private JsonElement signUp(Map<String, String> form, HttpExchange exchange) {
        String mobile = form.getOrDefault("mobile", "");
        if (!mobile.matches(MOBILE_RULE)) {
            return reply(400, "Mobile Number Invalid.");
        }
        String referral = form.getOrDefault("referral_code", "");
        User referrer = null;
        if (!referral.isEmpty()) {
            for (User other : users.values()) {
                if (referral.equalsIgnoreCase(other.referralCode) && !other.mobile.equals(mobile)) {
                    referrer = other;
                }
            }
            if (referrer == null) {
                return reply(422, "Invalid referral code");
            }
        }
        User user = users.get(mobile);
        if (user == null) {
            user = new User();
            user.mobile = mobile;
            user.referralCode = "PC" + String.format("%06d", random.nextInt(1000000));
            user.balance = seed.get("signup_bonus").getAsDouble();
            user.history.add(historyRow("Sign-up bonus", user.balance));
            users.put(mobile, user);
        }
        if (referrer != null) {
            user.referredBy = referrer.referralCode;
        }
        user.deviceId = form.get("device_id");
        user.pushToken = form.getOrDefault("device_token", "");
        user.resends = 0;
        sendOtp(user, mobile, "AD-APPOTP");
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        exchange.getResponseHeaders().add("Set-Cookie", "session=" + token + "; Path=/");
        JsonObject reply = reply(200, "OTP sent");
        JsonObject resend = new JsonObject();
        resend.addProperty("text", "Not getting the OTP? You can skip verification for now.");
        resend.addProperty("mrc", seed.get("max_resends").getAsInt());
        reply.getAsJsonObject("output").add("resend_data", resend);
        return reply;
    }

    private void sendOtp(User user, String mobile, String sender) {
        user.otp = String.format("%06d", random.nextInt(1000000));
        outbox.computeIfAbsent(mobile, k -> new ArrayList<>())
                .add(new String[]{sender, user.otp + " is your Pelletor verification code."});
    }

    private JsonObject verifyOtp(User user, Map<String, String> form) {
        String otp = form.getOrDefault("otp", "").trim();
        if (user.otp == null || !user.otp.equals(otp)) {
            return reply(400, "Invalid OTP. Please try again.");
        }
        user.otp = null;
        if ("login".equals(form.get("purpose"))) {
            user.verified = true;
        } else {
            if (user.pendingMobile != null) {
                user.mobile = user.pendingMobile;
                user.pendingMobile = null;
            }
            user.rechargeUnlocked = true;
        }
        return reply(200, "Mobile number verified");
    }

    private JsonObject resendOtp(User user, String mobile) {
        if (user.resends >= seed.get("max_resends").getAsInt()) {
            return reply(501, "You have reached the resend limit. Please try after some time.");
        }
        user.resends++;
        if (mobile != null && !mobile.isEmpty()) {
            if (!mobile.matches(MOBILE_RULE)) {
                return reply(400, "Mobile Number Invalid.");
            }
            user.pendingMobile = mobile;
            sendOtp(user, mobile, "AD-PELLETOR");
        } else {
            sendOtp(user, user.mobile, "AD-APPOTP");
        }
        return reply(200, "OTP sent");
    }

    private JsonObject appInstall(Map<String, String> form) {
        if (!appInstalls.add(form.getOrDefault("device_id", ""))) {
            return reply(409, "Install already recorded for this device");
        }
        referrers.put(form.getOrDefault("device_id", ""), form.getOrDefault("referrer_code", "")
                + "|" + form.getOrDefault("other_referrer_code", ""));
        return reply(200, "Install recorded");
    }

    private JsonObject affiliateInstall(Map<String, String> form) {
        String expected = sha1(CHECKSUM_SALT + ":" + form.get("device_id") + ":" + form.get("imei") + ":" + form.get("install_ts"));
        if (!expected.equals(form.get("checksum"))) {
            return reply(401, "Checksum mismatch");
        }
        if (!affiliateInstalls.add(form.getOrDefault("device_id", ""))) {
            return reply(409, "Install already recorded for this device");
        }
        return reply(200, "Affiliate install recorded");
    }

    private JsonObject offerWall(User user) {
        JsonObject output = new JsonObject();
        output.addProperty("wallet_amount", String.valueOf(user.balance));
        JsonArray wall = new JsonArray();
        JsonArray status = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("offers")) {
            JsonObject offer = element.getAsJsonObject();
            String taken = user.offerStatus.get(offer.get("ep").getAsString());
            JsonObject item = copy(offer, "ep", "offer_name", "pkg_name", "offer_type", "category", "offer_value",
                    "offer_instructions", "ret_active", "avg_data_usage");
            item.addProperty("item_image", url() + offer.get("item_image").getAsString());
            item.addProperty("ex_image", url() + "/img/exclusive.png");
            if (taken == null) {
                wall.add(item);
            } else {
                item.addProperty("status", taken);
                item.addProperty("status_flag", taken.equals("Completed") ? "1" : "0");
                status.add(item);
            }
        }
        output.add("offer_wall", wall);
        output.add("offer_status", status);
        output.add("ad_mob_data", ads());
        JsonObject banner = new JsonObject();
        banner.addProperty("disp_flag", 1);
        banner.add("disp_list", seed.get("banners"));
        output.add("offer_wall_banner", banner);
        JsonObject refer = new JsonObject();
        refer.addProperty("disp_flag", 1);
        refer.addProperty("disp_pos", 1);
        refer.addProperty("amount", 10);
        refer.addProperty("title", "Refer & Earn");
        refer.addProperty("image", url() + "/img/refer.png");
        refer.addProperty("refer_text", "Invite friends with your code " + user.referralCode);
        refer.addProperty("refer_link_refer_tile", "Earn rewards for trying apps. Sign up with my code " + user.referralCode);
        output.add("refer_earn_strip", refer);
        JsonObject verifyEmail = new JsonObject();
        verifyEmail.addProperty("disp_flag", user.emailVerified ? 0 : 1);
        verifyEmail.addProperty("disp_pos", 2);
        verifyEmail.addProperty("amount", 5);
        verifyEmail.addProperty("title", "Verify your email");
        verifyEmail.addProperty("email_text", "Verify your email id to earn Rs 5");
        verifyEmail.addProperty("image", url() + "/img/email.png");
        verifyEmail.addProperty("email-id", user.email);
        output.add("verify_email_strip", verifyEmail);
        output.addProperty("install_through_wall_flag", 1);
        JsonObject reply = reply(200, "");
        reply.add("output", output);
        return reply;
    }

    private JsonObject offerDetails(User user, String ep) {
        JsonObject offer = findOffer(ep);
        if (offer == null) {
            return reply(404, "Offer not found");
        }
        JsonObject output = copy(offer, "ep", "offer_name", "offer_type", "category",
                "offer_description", "app_rating", "app_size", "ret_active", "avg_data_usage");
        output.addProperty("item_image", url() + offer.get("item_image").getAsString());
        output.addProperty("ex_image", url() + "/img/exclusive.png");
        output.add("ad_mob_data", ads());
        output.addProperty("package_name", offer.get("pkg_name").getAsString());
        output.addProperty("total_value", offer.get("offer_value").getAsString());
        String taken = user.offerStatus.get(ep);
        output.addProperty("offer_status", taken == null ? 0 : taken.equals("Completed") ? 2 : 1);
        // The first task is completed once the offer is; until then the tasks below it are locked.
        boolean completed = "Completed".equals(taken);
        JsonArray tasks = new JsonArray();
        for (JsonElement element : offer.getAsJsonArray("tasks")) {
            JsonObject task = element.getAsJsonObject().deepCopy();
            task.addProperty("task_status", tasks.size() == 0 && completed ? 1 : 0);
            task.addProperty("ret_blurr", tasks.size() > 0 && !completed ? 2 : 0);
            tasks.add(task);
        }
        output.add("data", tasks);
        JsonObject reply = reply(200, "");
        reply.add("output", output);
        return reply;
    }

    private JsonObject profile(User user) {
        JsonObject details = new JsonObject();
        details.addProperty("name", user.name);
        details.addProperty("mobile", user.mobile);
        details.addProperty("email_id", user.email);
        details.addProperty("age", user.age);
        details.addProperty("gender", user.gender);
        details.addProperty("address", user.address);
        details.addProperty("email_verified", user.emailVerified ? 1 : 0);
        JsonObject output = new JsonObject();
        output.add("personal_details", details);
        output.add("ad_mob_data", ads());
        JsonObject reply = reply(200, "");
        reply.add("output", output);
        return reply;
    }

    private JsonObject setProfile(User user, Map<String, String> form) {
        user.address = form.getOrDefault("location", user.address);
        user.latitude = form.getOrDefault("latitude", user.latitude);
        user.longitude = form.getOrDefault("longitude", user.longitude);
        if (!"1".equals(form.get("location_only"))) {
            String email = form.getOrDefault("email", "");
            if (!email.isEmpty() && !email.equalsIgnoreCase(user.email)) {
                user.email = email;
                user.emailVerified = false;
                sendVerificationMail(user);
            }
            user.age = form.getOrDefault("age", user.age);
            user.gender = form.getOrDefault("gender", user.gender);
            if (!form.getOrDefault("name", "").isEmpty()) {
                user.name = form.get("name");
            }
        }
        return reply(330, "Profile saved successfully");
    }

    private JsonObject verifyEmail(User user, String email) {
        if (email == null || !email.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$")) {
            return reply(400, "Please enter a valid email id");
        }
        user.email = email;
        sendVerificationMail(user);
        JsonObject reply = reply(200, "A verification link has been sent to " + email);
        reply.getAsJsonObject("output").addProperty("mail_status", "sent");
        return reply;
    }

    /** The mail is not sent: its link is kept for GET /mail, as the mailbox would show it. */
    private void sendVerificationMail(User user) {
        user.mailLink = url() + "/confirmEmail?token=" + UUID.randomUUID();
    }

    /**
     * An offer taken through the app (its install link asked for, status Pending) is completed once the app's
     * installed-apps report holds its package: its amount is paid into the wallet with a history row.
     */
    private void payInstalledOffers(User user) {
        for (JsonElement element : seed.getAsJsonArray("offers")) {
            JsonObject offer = element.getAsJsonObject();
            String ep = offer.get("ep").getAsString();
            if ("Pending".equals(user.offerStatus.get(ep)) && user.installedApps.contains(offer.get("pkg_name").getAsString())) {
                user.offerStatus.put(ep, "Completed");
                user.balance += offer.get("offer_value").getAsDouble();
                user.history.add(historyRow(offer.get("offer_name").getAsString(), offer.get("offer_value").getAsDouble()));
            }
        }
    }

    private JsonObject referral(User user) {
        JsonObject output = new JsonObject();
        output.addProperty("title", "Refer & Earn");
        output.addProperty("refer_text", "Share your code. You earn Rs 10 when a friend signs up with it.");
        output.addProperty("referral_code", user.referralCode);
        output.addProperty("amount", 10);
        output.addProperty("disp_flag", 1);
        String text = "Earn rewards for trying apps. Sign up with my code " + user.referralCode;
        output.addProperty("refer_link_whatsapp", text);
        output.addProperty("refer_link_others", text);
        output.add("ad_mob_data", ads());
        JsonObject reply = reply(200, "");
        reply.add("output", output);
        return reply;
    }

    private JsonObject walletHistory(User user) {
        JsonObject output = new JsonObject();
        JsonArray rows = new JsonArray();
        for (int i = user.history.size() - 1; i >= 0; i--) {
            rows.add(user.history.get(i));
        }
        output.add("wallet_history_details", rows);
        output.addProperty("wallet_amount", user.balance);
        output.addProperty("button_lock_flag", user.rechargeUnlocked ? 1 : 0);
        output.addProperty("button_lock_msg", "Verify your mobile number to unlock recharge and transfers.");
        output.add("ad_mob_data", ads());
        JsonObject reply = reply(200, "");
        reply.add("output", output);
        return reply;
    }

    private JsonObject recharge(User user, Map<String, String> form) {
        String expected = sha1(RECHARGE_SECRET + ":" + form.get("mobile") + ":" + form.get("amount") + ":"
                + form.get("operator") + ":" + form.get("circle"));
        if (!expected.equals(form.get("checksum"))) {
            return balanceReply(user, "Recharge failed: checksum mismatch");
        }
        return debit(user, form.get("amount"), "Mobile recharge " + form.get("mobile"), 1,
                "Recharge of Rs " + form.get("amount") + " for " + form.get("mobile") + " is successful");
    }

    private JsonObject paytm(User user, Map<String, String> form) {
        return debit(user, form.get("amount"), "Paytm transfer " + form.get("mobile"), 10,
                "Rs " + form.get("amount") + " transferred to Paytm " + form.get("mobile"));
    }

    private JsonObject debit(User user, String amountText, String label, int multiple, String success) {
        long amount = parseLong(amountText);
        if (!user.rechargeUnlocked) {
            return balanceReply(user, "Verify your mobile number to unlock redemption");
        }
        if (amount <= 0 || amount > 100 || amount % multiple != 0) {
            return balanceReply(user, multiple == 10 ? "Enter an amount in multiples of 10, up to 100"
                    : "Enter an amount from 1 to 100");
        }
        if (amount > user.balance) {
            return balanceReply(user, "Insufficient Balance in your wallet");
        }
        user.balance -= amount;
        user.history.add(historyRow(label, -amount));
        return balanceReply(user, success);
    }

    private JsonObject balanceReply(User user, String message) {
        JsonObject output = new JsonObject();
        output.addProperty("msg", message);
        output.addProperty("wallet_amount", user.balance);
        JsonObject reply = new JsonObject();
        reply.add("output", output);
        return reply;
    }

    private JsonObject installOffer(User user, String ep) {
        JsonObject offer = findOffer(ep);
        if (offer == null) {
            return reply(404, "Offer not found");
        }
        String click = UUID.randomUUID().toString();
        clicks.add(new String[]{user.mobile, ep, click});
        user.offerStatus.put(ep, "Pending");
        JsonObject output = new JsonObject();
        output.addProperty("installation_link", "market://details?id=" + offer.get("pkg_name").getAsString()
                + "&referrer=" + click);
        JsonObject reply = reply(200, "");
        reply.add("output", output);
        return reply;
    }

    /**
     * Ignores any key and always answers the nearest seeded city by squared latitude and longitude
     * difference, with only address_components. It returns INVALID_REQUEST just when latlng isn't
     * two parts. The Google Geocoding API instead requires a key, answers ZERO_RESULTS where it
     * finds nothing, and returns more fields such as formatted_address and geometry.
     */
    private JsonObject geocode(String latLng) {
        String[] parts = latLng == null ? new String[0] : latLng.split(",");
        JsonObject reply = new JsonObject();
        JsonArray results = new JsonArray();
        if (parts.length == 2) {
            double lat = Double.parseDouble(parts[0]);
            double lng = Double.parseDouble(parts[1]);
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JsonElement element : seed.getAsJsonArray("cities")) {
                JsonObject city = element.getAsJsonObject();
                double d = Math.pow(city.get("lat").getAsDouble() - lat, 2) + Math.pow(city.get("lng").getAsDouble() - lng, 2);
                if (d < best) {
                    best = d;
                    nearest = city;
                }
            }
            JsonArray components = new JsonArray();
            components.add(component(nearest.get("city").getAsString(), "administrative_area_level_2"));
            components.add(component(nearest.get("state").getAsString(), "administrative_area_level_1"));
            components.add(component("India", "country"));
            JsonObject result = new JsonObject();
            result.add("address_components", components);
            results.add(result);
        }
        reply.add("results", results);
        reply.addProperty("status", results.size() > 0 ? "OK" : "INVALID_REQUEST");
        return reply;
    }

    private static JsonObject component(String name, String type) {
        JsonObject component = new JsonObject();
        component.addProperty("long_name", name);
        JsonArray types = new JsonArray();
        types.add(type);
        component.add("types", types);
        return component;
    }

    private JsonObject findOffer(String ep) {
        for (JsonElement element : seed.getAsJsonArray("offers")) {
            if (element.getAsJsonObject().get("ep").getAsString().equals(ep)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            to.add(key, from.get(key));
        }
        return to;
    }

    private JsonObject historyRow(String label, double amount) {
        JsonObject row = new JsonObject();
        row.addProperty("app_name", label);
        row.addProperty("icon_url", url() + "/img/" + (amount < 0 ? "redeem" : "reward") + ".png");
        row.addProperty("amount", String.valueOf(amount));
        row.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return row;
    }

    static JsonObject reply(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("response_code", code);
        reply.addProperty("response_message", message);
        JsonObject output = new JsonObject();
        output.addProperty("msg", message);
        reply.add("output", output);
        return reply;
    }

    private static String session(String cookie) {
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals("session")) {
                    return pair[1];
                }
            }
        }
        return "";
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
