/*
 * Stand-in for the app's backend, .../reportingApp/*.php, which can't be had here: a small server
 * on this machine that does the backend's work on its own data. Users and grievances live in
 * memory, loaded at start from data.json beside this file (staff accounts with their department,
 * a citizen with a solved grievance); uploaded photos are kept and served back under
 * /reportingApp/images/. It answers on http (port 80) and https (port 443, with the key in the
 * given PKCS12 keystore); stubs/hosts points the app's host names at this machine.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ReportingServer {
    static class User {
        String userId, name, email, cellNumber, password, loginType, department;
    }

    static class Grievance {
        String grievanceId, userId, department, grievanceTitle, grievanceNotes, grievanceImage,
                grievanceAddress, grievanceLatitude, grievanceLongitude, grievancePostedTime,
                issueStatus, updaterId, updatedGrievanceNotes, updatedGrievanceImage, updateGrievanceTime;
    }

    static class Data {
        List<User> users;
        List<Grievance> grievances;
    }

    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final String PASSWORD_CHARS = "abcdefghjkmnpqrstuvwxyz23456789";
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final List<User> users;
    private final List<Grievance> grievances;
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();

    /** Loads data.json and the photos in images/ from the given folder. */
    public ReportingServer(Path folder) throws IOException {
        Data data = gson.fromJson(new String(Files.readAllBytes(folder.resolve("data.json")),
                StandardCharsets.UTF_8), Data.class);
        users = data.users;
        grievances = data.grievances;
        try (DirectoryStream<Path> files = Files.newDirectoryStream(folder.resolve("images"))) {
            for (Path file : files) {
                images.put(file.getFileName().toString(), Files.readAllBytes(file));
            }
        }
    }

    public static void main(String[] args) throws Exception {
        new ReportingServer(Paths.get(args.length > 0 ? args[0] : "stubs/server"))
                .start(80, 443, System.getProperty("server.keystore", "target/server.p12"));
        System.out.println("Reporting backend stand-in: http on port 80, https on port 443");
    }

    /** Serves on both ports of the loopback address; the keystore's password is "changeit". */
    public void start(int httpPort, int httpsPort, String keystore) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer server : new HttpServer[] {
                HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0), https }) {
            server.createContext("/reportingApp/", this::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] reply;
        String type = "application/json";
        synchronized (this) {
            if (path.startsWith("/reportingApp/images/")) {
                reply = images.get(name);
                type = name.endsWith(".png") ? "image/png" : "image/jpeg";
            } else {
                Object answer = answer(name, exchange, body);
                reply = answer == null ? null : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
        }
        exchange.close();
    }

    private Object answer(String endpoint, HttpExchange exchange, byte[] body) {
        if (endpoint.equals("newGrievance.php")) {
            return newGrievance(multipart(exchange, body), exchange);
        }
        Map<String, String> request = new HashMap<String, String>();
        try {
            for (Map.Entry<String, JsonElement> field : JsonParser.parseString(
                    new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                request.put(field.getKey(), field.getValue().isJsonNull() ? null : field.getValue().getAsString());
            }
        } catch (RuntimeException e) {
            return reply("400", "The request is not a JSON object.");
        }
        switch (endpoint) {
            case "registration.php": return registration(request);
            case "login.php": return login(request);
            case "changePassword.php": return changePassword(request);
            case "updateProfile.php": return updateProfile(request);
            case "trackGrievance.php": return trackGrievance(request, exchange, false);
            case "staffTrackGrievance.php": return trackGrievance(request, exchange, true);
            default: return null;
        }
    }

    private Map<String, Object> registration(Map<String, String> request) {
        String name = request.get("name"), email = request.get("email"), cell = request.get("cellNumber");
        if (blank(name) || blank(email) || blank(cell)) {
            return reply("400", "Name, email and cell number are required.");
        }
        for (User user : users) {
            if (user.email.equalsIgnoreCase(email)) {
                return reply("409", "This email is already registered.");
            }
        }
        User user = new User();
        user.userId = String.valueOf(users.size() + 1);
        user.name = name;
        user.email = email;
        user.cellNumber = cell;
        user.loginType = "user";
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            password.append(PASSWORD_CHARS.charAt(random.nextInt(PASSWORD_CHARS.length())));
        }
        user.password = password.toString();
        users.add(user);
        System.out.println("Mail to " + email + ": your password is " + user.password);
        Map<String, Object> reply = reply("200", "You have registered. Your password has been mailed to you.");
        Map<String, Object> detail = userDetail(user);
        detail.put("password", user.password);
        reply.put("userDetail", detail);
        return reply;
    }

    private Map<String, Object> login(Map<String, String> request) {
        User user = null;
        for (User candidate : users) {
            if (candidate.email.equalsIgnoreCase(String.valueOf(request.get("email")))) {
                user = candidate;
            }
        }
        if (user == null || !user.password.equals(request.get("password"))) {
            return reply("401", "Invalid email or password.");
        }
        if (!user.loginType.equalsIgnoreCase(String.valueOf(request.get("loginType")))) {
            return reply("403", "This account can't log in as " + request.get("loginType") + ".");
        }
        Map<String, Object> reply = reply("200", "You are logged in.");
        reply.put("userDetail", userDetail(user));
        return reply;
    }

    private Map<String, Object> changePassword(Map<String, String> request) {
        User user = user(request.get("userId"));
        if (user == null) {
            return reply("404", "Unknown user.");
        }
        if (!user.password.equals(request.get("oldPassword"))) {
            return reply("401", "Your old password is incorrect.");
        }
        if (blank(request.get("newPassword"))) {
            return reply("400", "The new password is empty.");
        }
        user.password = request.get("newPassword");
        Map<String, Object> reply = reply("200", "Your password has been changed.");
        reply.put("updatedPassword", user.password);
        return reply;
    }

    private Map<String, Object> updateProfile(Map<String, String> request) {
        User user = user(request.get("userId"));
        if (user == null) {
            return reply("404", "Unknown user.");
        }
        if (blank(request.get("name")) || blank(request.get("cellNumber"))) {
            return reply("400", "Name and cell number are required.");
        }
        user.name = request.get("name");
        user.cellNumber = request.get("cellNumber");
        Map<String, Object> reply = reply("200", "Your profile has been updated.");
        reply.put("userDetail", userDetail(user));
        return reply;
    }

    private Map<String, Object> newGrievance(Map<String, byte[]> parts, HttpExchange exchange) {
        User user = user(text(parts, "userId"));
        if (user == null) {
            return reply("404", "Unknown user.");
        }
        if (blank(text(parts, "grievanceTitle")) || blank(text(parts, "department"))
                || parts.get("newGrievanceImage") == null) {
            return reply("400", "A grievance needs a department, a title and a photo.");
        }
        Grievance grievance = new Grievance();
        grievance.grievanceId = String.valueOf(grievances.size() + 1);
        grievance.userId = user.userId;
        grievance.department = text(parts, "department");
        grievance.grievanceTitle = text(parts, "grievanceTitle");
        grievance.grievanceNotes = text(parts, "grievanceNotes");
        grievance.grievanceAddress = text(parts, "grievanceAddress");
        grievance.grievanceLatitude = text(parts, "grievanceLatitude");
        grievance.grievanceLongitude = text(parts, "grievanceLongitude");
        grievance.grievancePostedTime = blank(text(parts, "grievancePostTime"))
                ? String.valueOf(System.currentTimeMillis()) : text(parts, "grievancePostTime");
        grievance.issueStatus = "open";
        grievance.grievanceImage = "grievance" + grievance.grievanceId + ".jpg";
        images.put(grievance.grievanceImage, parts.get("newGrievanceImage"));
        grievances.add(grievance);
        JsonObject detail = detail(grievance, exchange);
        detail.add("greievanceImage", detail.remove("grievanceImage"));
        Map<String, Object> reply = reply("200", "Your grievance has been posted.");
        reply.put("grievanceDetail", detail);
        return reply;
    }

    /** A citizen's own grievances, or for staff their department's, with the asked status. */
    private Map<String, Object> trackGrievance(Map<String, String> request, HttpExchange exchange, boolean staff) {
        User user = user(request.get("userId"));
        if (user == null) {
            return reply("404", "Unknown user.");
        }
        if (staff && !"staff".equals(user.loginType)) {
            return reply("403", "Only staff can see a department's grievances.");
        }
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (Grievance grievance : grievances) {
            boolean mine = staff ? grievance.department.equalsIgnoreCase(user.department)
                    : grievance.userId.equals(user.userId);
            if (mine && grievance.issueStatus.equalsIgnoreCase(String.valueOf(request.get("issueStatus")))) {
                found.add(detail(grievance, exchange));
            }
        }
        Map<String, Object> reply = reply("200", found.size() + " grievances found.");
        reply.put("trackGrievanceDetail", found);
        return reply;
    }

    /** The grievance as JSON, its photos as URLs on the host and scheme the request came in on. */
    private JsonObject detail(Grievance grievance, HttpExchange exchange) {
        JsonObject detail = gson.toJsonTree(grievance).getAsJsonObject();
        String base = (exchange instanceof HttpsExchange ? "https://" : "http://")
                + exchange.getRequestHeaders().getFirst("Host") + "/reportingApp/images/";
        for (String image : new String[] { "grievanceImage", "updatedGrievanceImage" }) {
            if (detail.has(image)) {
                detail.addProperty(image, base + detail.get(image).getAsString());
            }
        }
        return detail;
    }

    private Map<String, Object> userDetail(User user) {
        int open = 0, closed = 0;
        for (Grievance grievance : grievances) {
            if (grievance.userId.equals(user.userId)) {
                if ("open".equals(grievance.issueStatus)) {
                    open++;
                } else {
                    closed++;
                }
            }
        }
        Map<String, Object> detail = new LinkedHashMap<String, Object>();
        detail.put("userId", user.userId);
        detail.put("name", user.name);
        detail.put("email", user.email);
        detail.put("cellNumber", user.cellNumber);
        detail.put("openIssueCount", String.valueOf(open));
        detail.put("closedIssueCount", String.valueOf(closed));
        detail.put("loginType", user.loginType);
        return detail;
    }

    /** The parts of a multipart/form-data body by name; ISO-8859-1 keeps every byte as it is. */
    private static Map<String, byte[]> multipart(HttpExchange exchange, byte[] body) {
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (!type.contains("boundary=")) {
            return parts;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(part.substring(0, Math.max(headersEnd, 0)));
            if (headersEnd >= 0 && name.find() && part.endsWith("\r\n")) {
                parts.put(name.group(1), part.substring(headersEnd + 4, part.length() - 2)
                        .getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    private static String text(Map<String, byte[]> parts, String name) {
        byte[] value = parts.get(name);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    private User user(String userId) {
        for (User user : users) {
            if (user.userId.equals(userId)) {
                return user;
            }
        }
        return null;
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static Map<String, Object> reply(String code, String message) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("responseCode", code);
        reply.put("responseMessage", message);
        return reply;
    }
}
