/*
 * Stand-in for the app's backend server, which can't be had here. It serves the calls of the
 * app's Apis at /api/<name> on loopback, from in-memory state loaded from stubs/api-data.json:
 * settings, users, guidance videos, banners, videos and notifications. Sign-up, OTPs, purchases,
 * logins and profile changes are checked and kept for as long as it runs. Every reply holds
 * "response" and "message". Run it alone: ApiServer [port].
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {

    public static final Path DATA_FILE = Path.of("stubs", "api-data.json");

    private static final String[] PROFILE_FIELDS = {"status", "user_name", "name", "mobile", "email_id",
            "holder_name", "account_number", "ifsc_code", "bank_name", "branch_name", "upi_id"};
    private static final String[] SIGN_UP_FIELDS = {"user_name", "name", "mobile", "password", "email_id"};

    private final HttpServer server;
    private final JsonObject data;
    private final List<JsonObject> users = new ArrayList<>();
    /** Sign-ups waiting for their OTP and payment, by mobile number. */
    private final Map<String, JsonObject> signUps = new HashMap<>();
    /** Password-reset OTPs, by user name; "" once the OTP is verified. */
    private final Map<String, String> resetOtps = new HashMap<>();
    private final List<JsonObject> enquiries = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private volatile boolean unreachable;

    private ApiServer(int port, JsonObject data) throws IOException {
        this.data = data;
        for (JsonElement user : data.getAsJsonArray("users")) {
            users.add(user.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    /** Starts on loopback at the port (0: a free one), with the state of the data file. */
    public static ApiServer start(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(DATA_FILE)) {
            return new ApiServer(port, JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in at " + server.baseUrl());
    }

    /** What the app's base-URL setting points at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    /** The live state loaded from the data file. */
    public JsonObject data() {
        return data;
    }

    /** The live settings that getIndex serves. */
    public JsonObject settings() {
        return data.getAsJsonObject("settings");
    }

    /** The live record of an account, or null. */
    public synchronized JsonObject user(String userName) {
        return find("user_name", userName);
    }

    public synchronized List<JsonObject> enquiries() {
        return new ArrayList<>(enquiries);
    }

    /** While set, each call's connection is closed unanswered, as when the server can't be reached. */
    public void setUnreachable(boolean unreachable) {
        this.unreachable = unreachable;
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (unreachable) {
            exchange.close();
            return;
        }
        String name = exchange.getRequestURI().getPath().substring("/api/".length());
        JsonObject body;
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement element = JsonParser.parseReader(reader);
            body = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            body = new JsonObject();
        }
        JsonObject reply;
        synchronized (this) {
            reply = answer(name, body);
        }
        byte[] bytes = new Gson().toJson(reply == null ? fail("Unknown call " + name) : reply)
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String name, JsonObject body) {
        switch (name) {
            case "getIndex":
                return ok("App settings").add("data", settings().deepCopy()).done();
            case "languageWiseVideo":
                return ok("Guidance videos").add("data", data.get("guidance_videos").deepCopy()).done();
            case "homeData":
            case "allVideosList":
                JsonObject lists = new JsonObject();
                if (name.equals("homeData")) {
                    lists.add("slider", data.get("sliders").deepCopy());
                }
                lists.add("videos", data.get("videos").deepCopy());
                return ok("Videos").add("data", lists).done();
            case "notifications":
                return ok("Notifications").add("data", data.get("notifications").deepCopy()).done();
            case "user_register":
                return register(body);
            case "verifyOTP":
                return verifySignUpOtp(body);
            case "verifyUsernameOTP":
                return verifyResetOtp(body);
            case "forgot_password":
                return forgotPassword(body);
            case "buy_plan":
                return buyPlan(body);
            case "user_login":
                return login(body);
            default:
                return userCall(name, body);
        }
    }

    private JsonObject register(JsonObject body) {
        for (String field : SIGN_UP_FIELDS) {
            if (text(body, field).isEmpty()) {
                return fail("Please fill " + field.replace('_', ' '));
            }
        }
        String mobile = text(body, "mobile");
        String userName = text(body, "user_name");
        if (find("user_name", userName) != null || signUps.values().stream()
                .anyMatch(s -> text(s, "user_name").equals(userName) && !text(s, "mobile").equals(mobile))) {
            return fail("User name already taken");
        }
        if (find("mobile", mobile) != null) {
            return fail("Mobile number already registered");
        }
        JsonObject signUp = new JsonObject();
        for (String field : SIGN_UP_FIELDS) {
            signUp.addProperty(field, text(body, field));
        }
        signUp.addProperty("otp", newOtp());
        signUps.put(mobile, signUp);
        JsonObject reply = signUp.deepCopy();
        reply.addProperty("otp", Integer.parseInt(text(signUp, "otp")));
        return ok("OTP sent to your mobile number").add("data", reply).done();
    }

    private JsonObject verifySignUpOtp(JsonObject body) {
        JsonObject signUp = signUps.get(text(body, "mobile"));
        if (signUp == null) {
            return fail("No sign-up is waiting for this mobile number");
        }
        if (!body.has("otp")) {
            signUp.addProperty("otp", newOtp());
            signUp.remove("verified");
            return ok("OTP sent again").add("otp", Integer.parseInt(text(signUp, "otp"))).done();
        }
        if (!text(body, "otp").equals(text(signUp, "otp"))) {
            return fail("Invalid OTP");
        }
        signUp.addProperty("verified", true);
        return ok("OTP verified").done();
    }

    private JsonObject verifyResetOtp(JsonObject body) {
        String userName = text(body, "user_name");
        if (find("user_name", userName) == null) {
            return fail("User name not found");
        }
        if (!body.has("otp")) {
            String otp = newOtp();
            resetOtps.put(userName, otp);
            return ok("OTP sent to your registered mobile number").add("otp", Integer.parseInt(otp)).done();
        }
        String otp = resetOtps.get(userName);
        if (otp == null || otp.isEmpty() || !otp.equals(text(body, "otp"))) {
            return fail("Invalid OTP");
        }
        resetOtps.put(userName, "");
        return ok("OTP verified").done();
    }

    private JsonObject forgotPassword(JsonObject body) {
        String userName = text(body, "user_name");
        JsonObject user = find("user_name", userName);
        if (user == null || !"".equals(resetOtps.get(userName))) {
            return fail("Please verify the OTP first");
        }
        if (text(body, "password").length() < 6) {
            return fail("Password must be at least 6 characters long");
        }
        resetOtps.remove(userName);
        user.addProperty("password", text(body, "password"));
        return ok("Password changed successfully").done();
    }

    private JsonObject buyPlan(JsonObject body) {
        JsonObject signUp = signUps.get(text(body, "mobile"));
        if (signUp == null || !signUp.has("verified")) {
            return fail("Please verify your mobile number first");
        }
        for (String field : SIGN_UP_FIELDS) {
            if (!text(body, field).equals(text(signUp, field))) {
                return fail("Sign-up details do not match");
            }
        }
        if (text(body, "transaction_id").isEmpty() || text(body, "image").isEmpty()) {
            return fail("Transaction ID and payment screenshot required");
        }
        if (!text(body, "amount").equals(text(settings(), "plan_amount"))) {
            return fail("Amount does not match the plan");
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(users.stream().mapToInt(u -> Integer.parseInt(text(u, "id"))).max().orElse(0) + 1));
        for (String field : PROFILE_FIELDS) {
            user.addProperty(field, "");
        }
        for (String field : SIGN_UP_FIELDS) {
            user.addProperty(field, text(body, field));
        }
        // Inactive until the payment is approved.
        user.addProperty("status", "0");
        for (String field : new String[]{"transaction_id", "amount", "image", "original_filename"}) {
            user.addProperty(field, text(body, field));
        }
        user.add("ads_history", new JsonArray());
        user.add("wallet_history", new JsonArray());
        users.add(user);
        signUps.remove(text(body, "mobile"));
        return ok("Plan request submitted, your account will be active once the payment is approved").done();
    }

    private JsonObject login(JsonObject body) {
        JsonObject user = find("user_name", text(body, "user_name"));
        if (user == null || !text(user, "password").equals(text(body, "password"))) {
            return fail("Invalid user name or password");
        }
        user.addProperty("device_id", text(body, "device_id"));
        JsonObject data = new JsonObject();
        data.addProperty("id", text(user, "id"));
        data.addProperty("user_name", text(user, "user_name"));
        data.addProperty("name", text(user, "name"));
        return ok("Login successful").add("data", data).done();
    }

    /** The calls that act on the account named by "user_id". */
    private JsonObject userCall(String name, JsonObject body) {
        JsonObject user = find("id", text(body, "user_id"));
        if (user == null) {
            return fail("User not found");
        }
        switch (name) {
            case "profileDetails":
                JsonObject profile = new JsonObject();
                for (String field : PROFILE_FIELDS) {
                    profile.addProperty(field, text(user, field));
                }
                return ok("Profile details").add("data", profile).done();
            case "updateProfileDetails":
                if (text(body, "name").isEmpty() || text(body, "email").isEmpty()) {
                    return fail("Name and email required");
                }
                user.addProperty("name", text(body, "name"));
                user.addProperty("email_id", text(body, "email"));
                return ok("Profile updated successfully").done();
            case "updateBankDetails":
                for (String field : new String[]{"bank_name", "account_number", "ifsc_code", "account_holder_name", "branch_name"}) {
                    if (text(body, field).isEmpty()) {
                        return fail("Please fill " + field.replace('_', ' '));
                    }
                }
                user.addProperty("holder_name", text(body, "account_holder_name"));
                for (String field : new String[]{"bank_name", "account_number", "ifsc_code", "branch_name"}) {
                    user.addProperty(field, text(body, field));
                }
                return ok("Bank details updated successfully").done();
            case "updateUpiDetails":
                if (text(body, "upi_id").isEmpty()) {
                    return fail("Please fill UPI ID");
                }
                user.addProperty("upi_id", text(body, "upi_id"));
                return ok("UPI details updated successfully").done();
            case "change_password":
                if (!text(user, "password").equals(text(body, "old_password"))) {
                    return fail("Old password is wrong");
                }
                if (text(body, "new_password").length() < 6 || !text(body, "new_password").equals(text(body, "confirm_password"))) {
                    return fail("New password and confirm password do not match");
                }
                user.addProperty("password", text(body, "new_password"));
                return ok("Password changed successfully").done();
            case "postEnquiry":
                if (text(body, "description").trim().isEmpty()) {
                    return fail("Please enter a description");
                }
                JsonObject enquiry = new JsonObject();
                enquiry.addProperty("user_id", text(user, "id"));
                enquiry.addProperty("description", text(body, "description"));
                enquiries.add(enquiry);
                return ok("Enquiry submitted successfully").done();
            case "adsWatchedHistory":
                return history(user.getAsJsonArray("ads_history"));
            case "walletHistory":
                return history(user.getAsJsonArray("wallet_history"));
            default:
                return null;
        }
    }

    private JsonObject history(JsonArray rows) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement row : rows) {
            total = total.add(new BigDecimal(text(row.getAsJsonObject(), "amount")));
        }
        JsonObject history = new JsonObject();
        history.addProperty("total_earning", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        history.add("wallet_history", rows.deepCopy());
        return ok("History").add("data", history).done();
    }

    private JsonObject find(String field, String value) {
        for (JsonObject user : users) {
            if (!value.isEmpty() && text(user, field).equals(value)) {
                return user;
            }
        }
        return null;
    }

    private String newOtp() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Reply ok(String message) {
        return new Reply(true, message);
    }

    private static JsonObject fail(String message) {
        return new Reply(false, message).done();
    }

    /** A reply under construction: "response", "message" and what is added. */
    private static class Reply {
        final JsonObject json = new JsonObject();

        Reply(boolean response, String message) {
            json.addProperty("response", response);
            json.addProperty("message", message);
        }

        Reply add(String key, JsonElement value) {
            json.add(key, value);
            return this;
        }

        Reply add(String key, int value) {
            json.addProperty(key, value);
            return this;
        }

        JsonObject done() {
            return json;
        }
    }
}
