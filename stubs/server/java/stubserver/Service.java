package stubserver;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's own server (web_services/service.php): every op the app sends, answered
 * from the state kept here, in the JSON shape of the Model class the app reads (keys are the
 * model's field names, values strings). Customers (user_type "1") schedule games; goalies
 * (user_type "2") say they are interested, are selected, check in or cancel; every list and
 * dashboard count is derived from the stored games, entries and feedback. A game counts as
 * played once its start time has passed. Mails and pushes are "sent" by printing them.
 */
public class Service {

    /** What a game pays for an hour, and the share of it the service keeps (goalie_cut). */
    static final int RATE_PER_HOUR = 40, CUT_PERCENT = 25;
    static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    static final String[] GOALIE_SETTINGS = {"is_availabel_new_game", "is_availabel_was_selected", "schedule_game_canceled",
            "schedule_change", "2_hours_schedule_game", "20_minutes_before", "is_available_new_promotion", "feedback"};
    static final String[] CUSTOMER_SETTINGS = {"is_availabel_play_game", "confirmed_my_game", "has_arrive",
            "is_available_new_promotion", "feedback"};
    static final String[] GAME_FIELDS = {"caliber", "goalies", "format", "gender", "playoff", "team_name", "rink",
            "save_game", "latitude", "longitude", "game_duration", "instruction", "address", "place_id", "time_zone",
            "digit_timezone", "short_time_zone"};
    static final String[] PERSON_FIELDS = {"user_id", "user_type", "firstname", "lastname", "email", "calibre", "gender",
            "profile_pic", "ashl_register", "level_of_game", "rent_a_goalie_experience", "avaliable_to_play",
            "kilometers_to_travel"};

    /** A goalie's standing in one game: interest ("1", "0" or ""), selection, check-in, cancelling, payment. */
    public static class Entry {
        public String scheduleId, goalieId, interest = "", additionalGame = "0";
        public boolean selected, declined, checkedIn, canceled, paid;
    }

    /** Users by user_id, each keyed by the field names the app reads (password kept as sent). */
    public final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    /** Games by schedule_id, keyed likewise; game_datetime is "yyyy-MM-dd HH:mm:ss" UTC. */
    public final Map<String, Map<String, String>> games = new LinkedHashMap<>();
    public final List<Entry> entries = new ArrayList<>();
    /** Ratings: schedule_id, user (the rater's role), customer_id (rater), user_id (rated), feedback and three scores. */
    public final List<Map<String, String>> feedback = new ArrayList<>();
    /** Testimonials, general feedback and app-improvement notes, as sent. */
    public final List<Map<String, String>> messages = new ArrayList<>();
    public final Map<String, Map<String, Map<String, String>>> favoritePlaces = new HashMap<>();
    public final Map<String, Set<String>> favoriteGoalies = new HashMap<>();
    public final Set<String> redeemed = new HashSet<>();
    final Map<String, Map<String, String>> settings = new HashMap<>();
    final Map<String, List<Map<String, String>>> availability = new HashMap<>();
    final Map<String, String> verifyTokens = new HashMap<>(), resetTokens = new HashMap<>(), mail = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private int lastUser, lastGame, lastSlot;
    private long clockOffset;

    private final List<Map<String, Object>> promotions, contacts;
    private final Map<String, List<Map<String, Object>>> faq;

    Service(Path dataDir) throws IOException {
        promotions = read(dataDir.resolve("promotions.json"), new TypeToken<List<Map<String, Object>>>() { });
        contacts = read(dataDir.resolve("contact.json"), new TypeToken<List<Map<String, Object>>>() { });
        faq = read(dataDir.resolve("faq.json"), new TypeToken<Map<String, List<Map<String, Object>>>>() { });
    }

    private static <T> T read(Path file, TypeToken<T> type) throws IOException {
        return StubServer.GSON.fromJson(Files.readString(file), type.getType());
    }

    /** Thrown when a request names a user or game that is not stored; answered as success "0". */
    static class NotFound extends RuntimeException {
        private static final long serialVersionUID = 1L;

        NotFound(String what) {
            super(what + " not found");
        }
    }

    private Map<String, String> user(String id) {
        if (!users.containsKey(id)) throw new NotFound("User");
        return users.get(id);
    }

    private Map<String, String> game(String id) {
        if (!games.containsKey(id)) throw new NotFound("Game");
        return games.get(id);
    }

    synchronized Map<String, Object> handle(StubServer.Request r) {
        try {
            return dispatch(r, r.get("user_id"));
        } catch (NotFound e) {
            return fail(e.getMessage());
        }
    }

    private Map<String, Object> dispatch(StubServer.Request r, String uid) {
        return switch (r.get("op")) {
            case "user_signup" -> signup(r);
            case "login_user" -> login(r);
            case "goalie_signup" -> goalieSignup(r);
            case "get_users_details" -> userReply(user(uid), null);
            case "update_profile" -> updateProfile(r);
            case "user_update_distance" -> {
                user(uid).put("kilometers_to_travel", r.get("distance"));
                yield userReply(user(uid), "Your playing distance has been updated");
            }
            case "update_device_token" -> {
                user(uid).put("user_latitude", r.get("latitude"));
                user(uid).put("user_longitude", r.get("longitude"));
                for (String key : new String[]{"device_token", "user_time_zone", "device_version", "device_type"}) user(uid).put(key, r.get(key));
                yield ok("Device token updated");
            }
            case "logout" -> {
                user(uid).put("device_token", "");
                yield withData(ok("You have been logged out"), List.of());
            }
            case "send_forgot_password_link" -> forgotPassword(r);
            case "send_verify_email_link" -> sendVerifyLink(r);
            case "goalie_schedule" -> schedule(r, false);
            case "update_game" -> schedule(r, true);
            case "send_game_notification" -> sendGameNotification(r);
            case "cancel_game" -> cancelGame(r);
            case "all_customer_schedule" -> submittedReply(uid);
            case "customer_schedule_goalie" -> list(customerGames(uid, this::hasSelection));
            case "customer_history" -> list(customerGames(user(uid).get("user_id"), this::played));
            case "customer_cancel_gamelist" -> list(customerCanceled(user(uid).get("user_id")));
            case "customer_pending_feedbacklist" -> list(customerPendingFeedback(uid));
            case "customer_review_form_goalie" -> list(ratingsOf(uid, "goalie"));
            case "all_goalise_schedule" -> list(goalieAvailable(uid));
            case "select_goalies_schedulelist" -> list(goalieGames(uid, g -> !played(g) && !canceled(g)));
            case "goalies_history" -> list(goalieGames(uid, this::played));
            case "goalies_cancel_game" -> list(goalieCanceled(uid));
            case "goalies_pending_feedbacklist" -> list(goaliePendingFeedback(uid));
            case "goalie_particular_game_rating" -> list(ratingsOf(uid, "customer"));
            case "unpaid_game" -> list(payments(uid, r.get("filter"), true));
            case "game_payment" -> list(payments(uid, r.get("filter"), false));
            case "all_goalise_interested" -> goaliesOfGame(r.get("schedule_id"), e -> "1".equals(e.interest) && !e.selected && !e.declined && !e.canceled);
            case "customer_selected_goalie" -> goaliesOfGame(r.get("schedule_id"), e -> e.selected && !e.canceled);
            case "goalies_available_next_game" -> nextGameGoalies(uid);
            case "goalie_interested" -> goalieInterested(r);
            case "check_available_game_goalie" -> checkInterest(r);
            case "goalies_available_next_game_customer_selection", "interested_customer" -> selectGoalie(r);
            case "checkin_game" -> checkIn(r);
            case "goalies_cancel_to_playgame" -> goalieCancel(r);
            case "insert_feedback" -> insertFeedback(r);
            case "goalies_feedbacklist" -> list(feedback.stream().filter(f -> f.get("schedule_id").equals(r.get("schedule_id"))
                    && f.get("customer_id").equals(r.get("customer_id")) && f.get("user_id").equals(uid)).map(this::ratingRow).collect(Collectors.toList()));
            case "goalie_all_rating" -> dashboard(uid, r.get("filed"));
            case "goalie_avg_rating" -> ladderReply(uid, r.get("filed"));
            case "customer_favorite_place" -> list(new ArrayList<>(favoritePlaces.getOrDefault(uid, Map.of()).values()));
            case "remove_customer_favorite_place" -> removeFavoritePlace(uid, r.get("place_id"));
            case "customer_favorite_goalies" -> list(favoriteGoalies.getOrDefault(uid, Set.of()).stream()
                    .map(id -> person(id, null)).collect(Collectors.toList()));
            case "remove_customer_favorite_goalies" -> removeFavoriteGoalie(r.get("customer_id"), uid);
            case "get_notification_schedule" -> list(availability(user(uid).get("user_id")));
            case "update_notification_schedule" -> updateAvailability(r);
            case "user_goalie_notification_setting" -> notificationSetting(r, GOALIE_SETTINGS);
            case "user_customer_notification_setting" -> notificationSetting(r, CUSTOMER_SETTINGS);
            case "promotionlist" -> promotionList(uid, r.get("user_type"));
            case "add_redeemed_promotion" -> redeem(uid, r.get("promotion_id"));
            case "get_contact_us" -> withData(ok(null), contacts);
            case "faqlist" -> withData(ok(null), faq.getOrDefault(r.get("user_type"), List.of()));
            case "add_feedback_testimonials", "add_feedback_general", "add_feedback_app_improvement" -> shareWithUs(r);
            default -> fail("Unknown op: " + r.get("op"));
        };
    }

    // ---- Replies ----

    static Map<String, Object> result(String success, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", success);
        if (message != null) reply.put("message", message);
        return reply;
    }

    static Map<String, Object> ok(String message) {
        return result("1", message);
    }

    static Map<String, Object> fail(String message) {
        return result("0", message);
    }

    private static Map<String, Object> withData(Map<String, Object> reply, Object data) {
        reply.put("data", data);
        return reply;
    }

    private static Map<String, Object> list(List<? extends Map<String, ?>> rows) {
        return withData(ok(null), rows);
    }

    private Map<String, Object> userReply(Map<String, String> u, String message) {
        Map<String, String> data = new LinkedHashMap<>(u);
        data.put("rating", rating(u.get("user_id")));
        data.put("totalgame", String.valueOf(gamesPlayed(u.get("user_id"), false)));
        return withData(ok(message), data);
    }

    // ---- Accounts ----

    private Map<String, String> byEmail(String email) {
        for (Map<String, String> u : users.values()) if (u.get("email").equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    private static boolean verified(Map<String, String> u) {
        return "1".equals(u.get("is_verify"));
    }

    private Map<String, Object> signup(StubServer.Request r) {
        String email = r.get("email").trim();
        if (email.isEmpty() || r.get("password").isEmpty()) return fail("Email and password are required");
        if (byEmail(email) != null) return fail("This email is already registered");
        Map<String, String> u = new LinkedHashMap<>();
        u.put("user_id", String.valueOf(++lastUser));
        for (String key : new String[]{"firstname", "lastname", "phone_number", "area_code", "password", "user_latitude",
                "user_longitude", "device_type", "device_token", "user_time_zone", "device_version"}) u.put(key, r.get(key));
        u.put("email", email);
        u.put("user_type", r.get("user_type").equals("2") ? "2" : "1");
        u.put("is_verify", "0");
        u.put("is_active", "1");
        u.put("registered_on", now());
        for (String key : new String[]{"gender", "calibre", "birthday", "avaliable_to_play", "kilometers_to_travel",
                "profile_pic", "level_of_game", "rent_a_goalie_experience", "ashl_register"}) u.put(key, "");
        users.put(u.get("user_id"), u);
        mailVerifyLink(u, r.base);
        Map<String, Object> reply = userReply(u, "Your account has been created. A verification link has been sent to " + email);
        reply.put("email_send", "1");
        return reply;
    }

    private Map<String, Object> login(StubServer.Request r) {
        Map<String, String> u = byEmail(r.get("email"));
        if (u == null) return fail("This email is not registered");
        if (!u.get("password").equals(r.get("password"))) return fail("Incorrect password");
        for (String key : new String[]{"device_token", "user_latitude", "user_longitude", "device_type", "user_time_zone"}) {
            if (r.params.containsKey(key)) u.put(key, r.get(key));
        }
        return userReply(u, "Login successful");
    }

    private Map<String, Object> goalieSignup(StubServer.Request r) {
        Map<String, String> u = user(r.get("user_id"));
        for (String key : new String[]{"gender", "calibre", "birthday", "avaliable_to_play", "kilometers_to_travel",
                "profile_pic", "level_of_game", "rent_a_goalie_experience", "ashl_register"}) u.put(key, r.get(key));
        if (r.get("user_type").equals("2")) u.put("user_type", "2");
        return userReply(u, "Your goalie profile has been saved");
    }

    private Map<String, Object> updateProfile(StubServer.Request r) {
        Map<String, String> u = user(r.get("user_id"));
        String email = r.get("email").trim();
        Map<String, String> other = email.isEmpty() ? null : byEmail(email);
        if (other != null && other != u) return fail("This email is already registered");
        for (String key : new String[]{"firstname", "lastname", "area_code", "password"}) {
            if (!r.get(key).isEmpty()) u.put(key, r.get(key));
        }
        if (!email.isEmpty()) u.put("email", email);
        byte[] photo = r.files.get("profile_pic");
        if (photo != null && photo.length > 0) u.put("profile_pic", store(r.base, "u" + u.get("user_id"), photo));
        return userReply(u, "Your profile has been updated");
    }

    private Map<String, Object> forgotPassword(StubServer.Request r) {
        Map<String, String> u = byEmail(r.get("email"));
        if (u == null) return fail("This email is not registered");
        String token = UUID.randomUUID().toString();
        resetTokens.put(token, u.get("user_id"));
        String link = r.base + "reset_password.php?token=" + token;
        sendMail(u, "Reset your password", link);
        Map<String, Object> reply = ok("A link to reset your password has been sent to " + u.get("email"));
        reply.put("testing_link", link);
        return reply;
    }

    private Map<String, Object> sendVerifyLink(StubServer.Request r) {
        Map<String, String> u = users.containsKey(r.get("user_id")) ? users.get(r.get("user_id")) : byEmail(r.get("email"));
        if (u == null) return fail("User not found");
        if (verified(u)) return ok("Your email is already verified");
        mailVerifyLink(u, r.base);
        return ok("A verification link has been sent to " + u.get("email"));
    }

    private void mailVerifyLink(Map<String, String> u, String base) {
        String token = UUID.randomUUID().toString();
        verifyTokens.put(token, u.get("user_id"));
        sendMail(u, "Verify your email", base + "verify_email.php?token=" + token);
    }

    private void sendMail(Map<String, String> u, String subject, String link) {
        mail.put(u.get("email").toLowerCase(Locale.ROOT), link);
        System.out.println("[mail] to " + u.get("email") + ": " + subject + ": " + link);
    }

    synchronized String verifyEmail(String token) {
        Map<String, String> u = users.get(verifyTokens.remove(token));
        if (u == null) return "This link is not valid.";
        u.put("is_verify", "1");
        return "Your email " + u.get("email") + " has been verified.";
    }

    synchronized String resetPassword(String token, String password) {
        Map<String, String> u = users.get(resetTokens.get(token));
        if (u == null) return "This link is not valid.";
        if (password.isEmpty()) return "Open this link with &password=<new password> added to set a new password.";
        resetTokens.remove(token);
        u.put("password", password);
        return "Your password has been changed.";
    }

    synchronized String lastEmailLink(String email) {
        return mail.get(email.toLowerCase(Locale.ROOT));
    }

    synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    private String store(String base, String prefix, byte[] bytes) {
        String name = prefix + "_" + (uploads.size() + 1) + ".jpg";
        uploads.put(name, bytes);
        return base + "upload/thumb/" + name;
    }

    /** A push the app would receive: printed, when the user's push setting for key is on. */
    private void push(String userId, String key, String text) {
        Map<String, String> u = users.get(userId);
        if (u != null && "1".equals(setting(userId, "0", u).getOrDefault(key, "1"))) {
            System.out.println("[push] to " + u.get("email") + ": " + text);
        }
    }

    // ---- Games ----

    private static SimpleDateFormat utc(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        f.setLenient(false);
        return f;
    }

    long currentTime() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** Moves this server's clock forward, so that scheduled games become played and SMS codes expire (for tests). */
    public synchronized void passTime(long millis) {
        clockOffset += millis;
    }

    private String now() {
        return utc("yyyy-MM-dd HH:mm:ss").format(new Date(currentTime()));
    }

    /** The app sends the UTC date as dd-MM-yyyy and the time as hh:mm a. */
    static Date parseGameTime(String date, String time) {
        for (String pattern : new String[]{"d-M-yyyy h:mm a", "yyyy-M-d h:mm a", "d-M-yyyy H:mm", "yyyy-M-d H:mm:ss"}) {
            try {
                return utc(pattern).parse(date.trim() + " " + time.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private static long start(Map<String, String> g) {
        try {
            return utc("yyyy-MM-dd HH:mm:ss").parse(g.get("game_datetime")).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    boolean canceled(Map<String, String> g) {
        return "1".equals(g.get("is_cancel"));
    }

    boolean played(Map<String, String> g) {
        return !canceled(g) && start(g) <= currentTime();
    }

    private List<Entry> selected(Map<String, String> g) {
        return entries.stream().filter(e -> e.scheduleId.equals(g.get("schedule_id")) && e.selected && !e.canceled)
                .collect(Collectors.toList());
    }

    private boolean hasSelection(Map<String, String> g) {
        return !canceled(g) && !played(g) && !selected(g).isEmpty();
    }

    /** Upcoming, not cancelled, and still short of the goalies it asked for. */
    private boolean open(Map<String, String> g) {
        return !canceled(g) && !played(g) && selected(g).size() < Math.max(1, number(g.get("goalies"), 1));
    }

    private Entry entry(String scheduleId, String goalieId) {
        for (Entry e : entries) if (e.scheduleId.equals(scheduleId) && e.goalieId.equals(goalieId)) return e;
        return null;
    }

    private Entry entryFor(String scheduleId, String goalieId) {
        Entry e = entry(scheduleId, goalieId);
        if (e == null) {
            e = new Entry();
            e.scheduleId = scheduleId;
            e.goalieId = goalieId;
            entries.add(e);
        }
        return e;
    }

    private String status(Map<String, String> g) {
        List<Entry> sel = selected(g);
        if (canceled(g)) return "Canceled";
        if (played(g)) return "Completed";
        if (!sel.isEmpty() && sel.stream().allMatch(e -> e.checkedIn)) return "Checked In";
        if (!open(g)) return "Confirmed";
        boolean interest = entries.stream().anyMatch(e -> e.scheduleId.equals(g.get("schedule_id")) && "1".equals(e.interest)
                && !e.selected && !e.declined && !e.canceled);
        return interest ? "Goalie Interested" : "Waiting For Goalie";
    }

    /** A game as the lists show it, with the customer's name and picture. */
    private Map<String, String> gameRow(Map<String, String> g) {
        Map<String, String> row = new LinkedHashMap<>(g);
        Map<String, String> customer = users.get(g.get("user_id"));
        row.put("customer_id", g.get("user_id"));
        row.put("firstname", customer.get("firstname"));
        row.put("lastname", customer.get("lastname"));
        row.put("profile_pic", customer.get("profile_pic"));
        row.put("game_status", status(g));
        row.put("is_interested", "");
        row.put("count_goalies", String.valueOf(selected(g).size()));
        return row;
    }

    /** gameRow with the names and picture of another person (the goalie, or who cancelled). */
    private Map<String, String> gameRowWith(Map<String, String> g, String personId) {
        Map<String, String> row = gameRow(g);
        Map<String, String> p = users.get(personId);
        for (String key : new String[]{"firstname", "lastname", "profile_pic"}) row.put(key, p.get(key));
        return row;
    }

    private static Comparator<Map<String, String>> byTime() {
        return Comparator.comparing(row -> row.get("game_datetime"));
    }

    private List<Map<String, String>> customerGames(String uid, Predicate<Map<String, String>> filter) {
        return games.values().stream().filter(g -> g.get("user_id").equals(uid) && filter.test(g))
                .map(this::gameRow).sorted(byTime()).collect(Collectors.toList());
    }

    private List<Map<String, String>> goalieGames(String gid, Predicate<Map<String, String>> filter) {
        return entries.stream().filter(e -> e.goalieId.equals(gid) && e.selected && !e.canceled)
                .map(e -> games.get(e.scheduleId)).filter(filter).map(this::gameRow).sorted(byTime()).collect(Collectors.toList());
    }

    private Map<String, Object> submittedReply(String uid) {
        Map<String, Object> reply = list(customerGames(uid, this::open));
        // games with a goalie's interest not yet answered get the green dot
        reply.put("last_interest_id", entries.stream().filter(e -> "1".equals(e.interest) && !e.selected && !e.declined
                && !e.canceled && games.get(e.scheduleId).get("user_id").equals(uid) && open(games.get(e.scheduleId)))
                .map(e -> e.scheduleId).distinct().collect(Collectors.toList()));
        return reply;
    }

    private List<Map<String, String>> goalieAvailable(String gid) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> g : games.values()) {
            Entry e = entry(g.get("schedule_id"), gid);
            if (!open(g) || (e != null && (e.selected || e.canceled || e.declined))) continue;
            Map<String, String> row = gameRow(g);
            row.put("is_interested", e == null ? "" : e.interest);
            rows.add(row);
        }
        rows.sort(byTime());
        return rows;
    }

    private List<Map<String, String>> customerCanceled(String uid) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> g : games.values()) {
            if (!g.get("user_id").equals(uid)) continue;
            if (canceled(g)) rows.add(gameRow(g));
            for (Entry e : entries) if (e.scheduleId.equals(g.get("schedule_id")) && e.canceled) rows.add(gameRowWith(g, e.goalieId));
        }
        rows.sort(byTime());
        return rows;
    }

    private List<Map<String, String>> goalieCanceled(String gid) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Entry e : entries) {
            if (!e.goalieId.equals(gid)) continue;
            Map<String, String> g = games.get(e.scheduleId);
            if (e.canceled) rows.add(gameRowWith(g, gid));
            else if (canceled(g) && (e.selected || "1".equals(e.interest))) rows.add(gameRow(g));
        }
        rows.sort(byTime());
        return rows;
    }

    private boolean rated(String scheduleId, String rater, String rated) {
        return feedback.stream().anyMatch(f -> f.get("schedule_id").equals(scheduleId)
                && f.get("customer_id").equals(rater) && f.get("user_id").equals(rated));
    }

    /** One row per played game and selected goalie not yet rated; user_id is the goalie to rate. */
    private List<Map<String, String>> customerPendingFeedback(String uid) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> g : games.values()) {
            if (!g.get("user_id").equals(uid) || !played(g)) continue;
            for (Entry e : selected(g)) {
                if (rated(e.scheduleId, uid, e.goalieId)) continue;
                Map<String, String> row = gameRow(g);
                row.put("user_id", e.goalieId);
                rows.add(row);
            }
        }
        rows.sort(byTime());
        return rows;
    }

    /** The goalie's played games whose customer the goalie has not rated, with the customer's profile. */
    private List<Map<String, String>> goaliePendingFeedback(String gid) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : goalieGames(gid, this::played)) {
            if (rated(row.get("schedule_id"), gid, row.get("user_id"))) continue;
            row.putAll(person(row.get("user_id"), row.get("schedule_id")));
            rows.add(row);
        }
        return rows;
    }

    private Map<String, String> ratingRow(Map<String, String> f) {
        Map<String, String> row = gameRowWith(games.get(f.get("schedule_id")), f.get("customer_id"));
        for (String key : new String[]{"goalie_on_time", "goalie_fit_in_team", "goalie_caliber", "feedback"}) row.put(key, f.get(key));
        // a goalie's scores of a customer are read as room atmosphere, on-ice support and payment
        row.put("room_atmosphere", f.get("goalie_on_time"));
        row.put("on_ice", f.get("goalie_fit_in_team"));
        row.put("payment", f.get("goalie_caliber"));
        return row;
    }

    /** Ratings received by uid from raters of the given role. */
    private List<Map<String, String>> ratingsOf(String uid, String raterRole) {
        return feedback.stream().filter(f -> f.get("user_id").equals(uid) && f.get("user").equals(raterRole))
                .map(this::ratingRow).sorted(byTime()).collect(Collectors.toList());
    }

    /** Played games' payments: for a customer what they owe, for a goalie what they earn (payment less the cut). */
    private List<Map<String, String>> payments(String uid, String filter, boolean unpaidOnly) {
        boolean customer = filter.isEmpty() ? users.containsKey(uid) && "1".equals(users.get(uid).get("user_type")) : filter.equals("customer");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Entry e : entries) {
            Map<String, String> g = games.get(e.scheduleId);
            if (!e.selected || e.canceled || !played(g) || (unpaidOnly && e.paid)) continue;
            if (!(customer ? g.get("user_id") : e.goalieId).equals(uid)) continue;
            Map<String, String> row = customer ? gameRowWith(g, e.goalieId) : gameRow(g);
            int pay = number(g.get("game_payment"), 0), cut = number(g.get("goalie_cut"), 0);
            row.put("amount", String.valueOf(customer ? pay : pay - cut));
            row.put("is_paid", e.paid ? "1" : "0");
            rows.add(row);
        }
        rows.sort(byTime());
        return rows;
    }

    /** Marks the payments of a game paid (the app has no request for this; tests and the console may). */
    public synchronized void markPaid(String scheduleId) {
        for (Entry e : entries) if (e.scheduleId.equals(scheduleId)) e.paid = true;
    }

    private Map<String, Object> schedule(StubServer.Request r, boolean update) {
        Map<String, String> customer = user(r.get("user_id"));
        Map<String, String> g = update ? game(r.get("schedule_id")) : new LinkedHashMap<>();
        if (canceled(g)) return fail("This game can no longer be changed");
        if (!verified(customer)) return result("2", "Please verify your email " + customer.get("email"));
        Date start = parseGameTime(r.get("date"), r.get("time"));
        if (start == null) return fail("Please select the game's date and time");
        if (!update) {
            g.put("schedule_id", String.valueOf(++lastGame));
            g.put("user_id", customer.get("user_id"));
            g.put("is_cancel", "0");
            g.put("is_delete", "0");
            g.put("register_on", now());
            games.put(g.get("schedule_id"), g);
        }
        for (String key : GAME_FIELDS) g.put(key, r.get(key));
        if (g.get("goalies").isEmpty()) g.put("goalies", "1");
        if (g.get("latitude").isEmpty()) g.put("latitude", "0.0");
        if (g.get("longitude").isEmpty()) g.put("longitude", "0.0");
        g.put("date", utc("yyyy-MM-dd").format(start));
        g.put("time", utc("hh:mm a").format(start));
        g.put("game_datetime", utc("yyyy-MM-dd HH:mm:ss").format(start));
        int pay = Math.round(RATE_PER_HOUR * number(g.get("game_duration"), 60) / 60f);
        g.put("game_payment", String.valueOf(pay));
        g.put("goalie_cut", String.valueOf(pay * CUT_PERCENT / 100));
        // the rinks a customer plays at become their favourite rinks
        if (!g.get("place_id").isEmpty()) {
            Map<String, String> place = new LinkedHashMap<>();
            place.put("user_id", customer.get("user_id"));
            for (String key : new String[]{"place_id", "rink", "address", "latitude", "longitude"}) place.put(key, g.get(key));
            favoritePlaces.computeIfAbsent(customer.get("user_id"), k -> new LinkedHashMap<>()).put(g.get("place_id"), place);
        }
        if (update) {
            for (Entry e : selected(g)) push(e.goalieId, "schedule_change", "A game you are scheduled for has changed: " + g.get("rink"));
        }
        Map<String, Object> reply = withData(ok(update ? "Your game has been updated" : "Your game has been scheduled"),
                Map.of("schedule_id", g.get("schedule_id")));
        reply.put("availabel_goalies", availableGoalies(g));
        return reply;
    }

    /** Goalies whose weekly availability is on for the game's weekday and who have no say in it yet. */
    private List<String> availableGoalies(Map<String, String> g) {
        int day;
        try {
            day = Instant.ofEpochMilli(start(g)).atZone(ZoneId.of(g.get("time_zone"))).getDayOfWeek().getValue() - 1;
        } catch (RuntimeException e) {
            day = Instant.ofEpochMilli(start(g)).atZone(ZoneOffset.UTC).getDayOfWeek().getValue() - 1;
        }
        List<String> ids = new ArrayList<>();
        for (Map<String, String> u : users.values()) {
            String id = u.get("user_id");
            Entry e = entry(g.get("schedule_id"), id);
            if ("2".equals(u.get("user_type")) && !"1".equals(availability(id).get(day).get("status"))
                    && (e == null || !(e.selected || e.canceled || e.declined))) ids.add(id);
        }
        return ids;
    }

    private Map<String, Object> sendGameNotification(StubServer.Request r) {
        Map<String, String> g = game(r.get("schedule_id"));
        List<String> goalies = availableGoalies(g);
        boolean edit = "edit".equals(r.get("game_type"));
        for (String id : goalies) {
            push(id, edit ? "schedule_change" : "is_availabel_new_game", (edit ? "A game has changed: " : "A new game is available: ")
                    + g.get("rink") + " " + g.get("game_datetime") + " UTC");
        }
        return ok(goalies.isEmpty() ? "No goalies are available for this game yet. We will let you know when one is."
                : goalies.size() + " available goalie(s) have been notified about your game.");
    }

    private Map<String, Object> cancelGame(StubServer.Request r) {
        Map<String, String> g = game(r.get("schedule_id"));
        if (canceled(g)) return fail("This game can not be cancelled");
        for (Entry e : selected(g)) push(e.goalieId, "schedule_game_canceled", "A game you were scheduled for was cancelled: " + g.get("rink"));
        g.put("is_cancel", "1");
        return ok("Your game has been cancelled");
    }

    private Map<String, String> person(String id, String scheduleId) {
        Map<String, String> u = users.get(id), p = new LinkedHashMap<>();
        for (String key : PERSON_FIELDS) p.put(key, u.get(key));
        p.put("rating", rating(id));
        p.put("totalgame", String.valueOf(gamesPlayed(id, false)));
        p.put("feedback", feedback.stream().filter(f -> f.get("user_id").equals(id) && !f.get("feedback").isEmpty())
                .map(f -> f.get("feedback")).collect(Collectors.joining("|")));
        if (scheduleId != null) p.put("schedule_id", scheduleId);
        return p;
    }

    private Map<String, Object> goaliesOfGame(String scheduleId, Predicate<Entry> which) {
        Map<String, String> g = game(scheduleId);
        Map<String, Object> reply = list(entries.stream().filter(e -> e.scheduleId.equals(scheduleId) && which.test(e))
                .map(e -> person(e.goalieId, scheduleId)).collect(Collectors.toList()));
        reply.put("game_details", g);
        return reply;
    }

    private Map<String, String> nextGame(String uid) {
        return games.values().stream().filter(g -> g.get("user_id").equals(uid) && open(g))
                .min(Comparator.comparing(g -> g.get("game_datetime"))).orElse(null);
    }

    private Map<String, Object> nextGameGoalies(String uid) {
        Map<String, String> g = nextGame(uid);
        if (g == null) return fail("You have no upcoming game waiting for a goalie");
        Map<String, Object> reply = list(availableGoalies(g).stream().map(id -> person(id, g.get("schedule_id"))).collect(Collectors.toList()));
        reply.put("game_details", g);
        return reply;
    }

    private Map<String, Object> goalieInterested(StubServer.Request r) {
        Map<String, String> g = game(r.get("schedule_id")), goalie = user(r.get("user_id"));
        if (!verified(goalie)) return result("2", "Please verify your email " + goalie.get("email"));
        if (!open(g)) return fail("This game is no longer available");
        Entry e = entryFor(g.get("schedule_id"), goalie.get("user_id"));
        boolean wasInterested = "1".equals(e.interest);
        e.interest = r.get("approval_status").equals("1") ? "1" : "0";
        if (e.interest.equals("1")) {
            push(g.get("user_id"), "is_availabel_play_game", goalie.get("firstname") + " is available to play your game at " + g.get("rink"));
            return ok("The customer has been told you are interested in this game");
        }
        return ok(wasInterested ? "Your interest in this game has been removed" : "You have declined this game");
    }

    private Map<String, Object> checkInterest(StubServer.Request r) {
        Entry e = entry(r.get("schedule_id"), r.get("user_id"));
        if (e != null && "1".equals(e.interest)) return withData(ok("You are interested in this game"), List.of());
        return withData(fail(e != null && "0".equals(e.interest) ? "You declined this game" : "You have not answered for this game yet"), List.of());
    }

    /** The customer's answer about a goalie: approval_status "1" selects the goalie, "0" declines. */
    private Map<String, Object> selectGoalie(StubServer.Request r) {
        Map<String, String> g = game(r.get("schedule_id")), goalie = user(r.get("user_id")), customer = user(r.get("customer_id"));
        if (!verified(customer)) return result("2", "Please verify your email " + customer.get("email"));
        Entry e = entryFor(g.get("schedule_id"), goalie.get("user_id"));
        Map<String, Object> reply;
        if (r.get("approval_status").equals("1")) {
            if (e.canceled) return fail("This goalie has cancelled this game");
            if (e.selected) return fail("This goalie is already selected for this game");
            if (!open(g)) return fail("This game can not take another goalie");
            e.selected = true;
            e.declined = false;
            push(goalie.get("user_id"), "is_availabel_was_selected", "You were selected for the game at " + g.get("rink"));
            reply = ok(goalie.get("firstname") + " has been selected for your game");
        } else {
            e.declined = true;
            e.selected = false;
            reply = ok(goalie.get("firstname") + " has been declined for your game");
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("schedule_id", g.get("schedule_id"));
        data.put("customer_id", customer.get("user_id"));
        data.put("user_id", goalie.get("user_id"));
        data.put("approval_status", e.selected ? "1" : "0");
        data.put("check_in", e.checkedIn ? "1" : "0");
        data.put("is_cancel", e.canceled ? "1" : "0");
        data.put("additional_game", e.additionalGame);
        return withData(reply, data);
    }

    private Map<String, Object> checkIn(StubServer.Request r) {
        Map<String, String> g = games.get(r.get("schedule_id")), goalie = users.get(r.get("user_id"));
        Entry e = entry(r.get("schedule_id"), r.get("user_id"));
        if (g == null || goalie == null || e == null || !e.selected || e.canceled) return fail("You are not selected for this game");
        if (canceled(g)) return fail("This game was cancelled");
        if (!verified(goalie)) return result("2", "Please verify your email " + goalie.get("email"));
        e.checkedIn = true;
        e.additionalGame = r.get("additional_game").equals("1") ? "1" : "0";
        push(g.get("user_id"), "has_arrive", goalie.get("firstname") + " has arrived at " + g.get("rink"));
        return withData(ok("You are checked in at " + g.get("rink")), g);
    }

    private Map<String, Object> goalieCancel(StubServer.Request r) {
        Map<String, String> g = games.get(r.get("schedule_id"));
        Entry e = entry(r.get("schedule_id"), r.get("user_id"));
        if (g == null || e == null || !e.selected || e.canceled || played(g)) return fail("You can not cancel this game");
        e.canceled = true;
        push(g.get("user_id"), "confirmed_my_game", users.get(e.goalieId).get("firstname") + " cancelled your game at " + g.get("rink"));
        return ok("You have cancelled this game");
    }

    private Map<String, Object> insertFeedback(StubServer.Request r) {
        String sid = r.get("schedule_id"), rater = r.get("customer_id"), ratedId = r.get("user_id");
        game(sid);
        user(rater);
        user(ratedId);
        if (rated(sid, rater, ratedId)) return fail("You have already given feedback for this game");
        Map<String, String> f = new LinkedHashMap<>();
        for (String key : new String[]{"user", "schedule_id", "customer_id", "user_id", "feedback", "goalie_on_time",
                "goalie_fit_in_team", "goalie_caliber", "is_favorite"}) f.put(key, r.get(key));
        feedback.add(f);
        if ("1".equals(f.get("is_favorite")) && "customer".equals(f.get("user"))) {
            favoriteGoalies.computeIfAbsent(rater, k -> new LinkedHashSet<>()).add(ratedId);
        }
        return withData(ok("Thank you for your feedback"), List.of());
    }

    // ---- Ratings, ladder, dashboard ----

    /** The mean of all scores uid has received, one decimal, "0" without any. */
    private String rating(String uid) {
        double sum = 0;
        int n = 0;
        for (Map<String, String> f : feedback) {
            if (!f.get("user_id").equals(uid)) continue;
            for (String key : new String[]{"goalie_on_time", "goalie_fit_in_team", "goalie_caliber"}) {
                int score = number(f.get(key), 0);
                if (score > 0) {
                    sum += score;
                    n++;
                }
            }
        }
        return n == 0 ? "0" : String.format(Locale.US, "%.1f", sum / n);
    }

    private int gamesPlayed(String uid, boolean thisMonth) {
        YearMonth month = YearMonth.from(Instant.ofEpochMilli(currentTime()).atZone(ZoneOffset.UTC));
        Predicate<Map<String, String>> when = g -> played(g)
                && (!thisMonth || YearMonth.from(Instant.ofEpochMilli(start(g)).atZone(ZoneOffset.UTC)).equals(month));
        Map<String, String> u = users.get(uid);
        if (u != null && "1".equals(u.get("user_type"))) {
            return (int) games.values().stream().filter(g -> g.get("user_id").equals(uid) && when.test(g)).count();
        }
        return (int) entries.stream().filter(e -> e.goalieId.equals(uid) && e.selected && !e.canceled && when.test(games.get(e.scheduleId))).count();
    }

    /** All goalies, by games played this month ("game") or by average rating. */
    private List<Map<String, String>> ladder(String field) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> u : users.values()) {
            if (!"2".equals(u.get("user_type"))) continue;
            Map<String, String> row = new LinkedHashMap<>();
            for (String key : new String[]{"user_id", "firstname", "lastname", "profile_pic"}) row.put(key, u.get(key));
            row.put("avg_rating", rating(u.get("user_id")));
            row.put("game", String.valueOf(gamesPlayed(u.get("user_id"), true)));
            rows.add(row);
        }
        Comparator<Map<String, String>> byGames = Comparator.comparing(row -> number(row.get("game"), 0));
        Comparator<Map<String, String>> avg = Comparator.comparing(row -> Double.parseDouble(row.get("avg_rating")));
        rows.sort(("game".equals(field) ? byGames.thenComparing(avg) : avg.thenComparing(byGames)).reversed());
        return rows;
    }

    private static int rank(List<Map<String, String>> ladder, String uid) {
        for (int i = 0; i < ladder.size(); i++) if (ladder.get(i).get("user_id").equals(uid)) return i + 1;
        return 0;
    }

    private Map<String, Object> ladderReply(String uid, String field) {
        List<Map<String, String>> ladder = ladder(field);
        Map<String, Object> reply = list(ladder);
        reply.put("game_rank", String.valueOf(rank(ladder, uid)));
        return reply;
    }

    private Map<String, Object> dashboard(String uid, String field) {
        Map<String, String> u = user(uid);
        boolean customer = field.isEmpty() ? "1".equals(u.get("user_type")) : field.equals("customer");
        Map<String, String> d = new LinkedHashMap<>();
        d.put("avg_rating", rating(uid));
        d.put("user_rating", String.valueOf(rank(ladder("avg"), uid)));
        d.put("user_game", String.valueOf(gamesPlayed(uid, false)));
        d.put("game", String.valueOf(gamesPlayed(uid, true)));
        if (customer) {
            Map<String, String> next = nextGame(uid);
            d.put("schedule", String.valueOf(customerGames(uid, this::hasSelection).size()));
            d.put("availabel", String.valueOf(customerGames(uid, this::open).size()));
            d.put("history", String.valueOf(customerGames(uid, this::played).size()));
            d.put("cancel", String.valueOf(customerCanceled(uid).size()));
            d.put("feedback", String.valueOf(customerPendingFeedback(uid).size()));
            d.put("available_for_next_game", String.valueOf(next == null ? 0 : availableGoalies(next).size()));
            Map<String, Map<String, String>> places = favoritePlaces.getOrDefault(uid, Map.of());
            d.put("favourite_place", String.valueOf(places.size()));
            places.values().stream().reduce((a, b) -> b).ifPresent(p -> {
                for (String key : new String[]{"place_id", "rink", "address", "latitude", "longitude"}) d.put(key, p.get(key));
            });
        } else {
            d.put("schedule", String.valueOf(goalieGames(uid, g -> !played(g) && !canceled(g)).size()));
            d.put("availabel", String.valueOf(goalieAvailable(uid).size()));
            d.put("history", String.valueOf(goalieGames(uid, this::played).size()));
            d.put("cancel", String.valueOf(goalieCanceled(uid).size()));
            d.put("feedback", String.valueOf(goaliePendingFeedback(uid).size()));
            d.put("available_for_next_game", "0");
        }
        d.put("unpaid", String.valueOf(payments(uid, customer ? "customer" : "goalie", true).size()));
        d.put("payment", String.valueOf(payments(uid, customer ? "customer" : "goalie", false).size()));
        return withData(ok(null), d);
    }

    // ---- Favourites ----

    private Map<String, Object> removeFavoritePlace(String uid, String placeId) {
        Map<String, Map<String, String>> places = favoritePlaces.get(uid);
        if (places == null || places.remove(placeId) == null) return fail("This rink is not in your favourites");
        return withData(ok("The rink has been removed from your favourites"), List.of());
    }

    private Map<String, Object> removeFavoriteGoalie(String customerId, String goalieId) {
        Set<String> goalies = favoriteGoalies.get(customerId);
        if (goalies == null || !goalies.remove(goalieId)) return fail("This goalie is not in your favourites");
        return withData(ok("The goalie has been removed from your favourites"), List.of());
    }

    // ---- Settings ----

    /** Seven rows, Monday to Sunday; status "1" turns a day off, anything else leaves it on. */
    private List<Map<String, String>> availability(String uid) {
        return availability.computeIfAbsent(uid, id -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (String day : DAYS) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("ns_id", String.valueOf(++lastSlot));
                row.put("user_id", id);
                row.put("day_type", day);
                String[] values = {"status", "0", "start_time_am", "06:00 AM", "end_time_am", "11:30 AM", "start_time_pm", "12:00 PM",
                        "end_time_pm", "11:30 PM", "local_start_time_am", "06:00:00", "local_end_time_am", "11:30:00",
                        "local_start_time_pm", "12:00:00", "local_end_time_pm", "11:30:00", "added_on", now()};
                for (int i = 0; i < values.length; i += 2) row.put(values[i], values[i + 1]);
                rows.add(row);
            }
            return rows;
        });
    }

    private Map<String, Object> updateAvailability(StubServer.Request r) {
        String uid = user(r.get("user_id")).get("user_id");
        List<Map<String, Object>> slots;
        try {
            slots = StubServer.GSON.fromJson(r.get("time_slots"), new TypeToken<List<Map<String, Object>>>() { }.getType());
        } catch (RuntimeException e) {
            return fail("time_slots is not a JSON array");
        }
        if (slots == null) return fail("time_slots is missing");
        for (Map<String, Object> slot : slots) {
            for (Map<String, String> row : availability(uid)) {
                if (!row.get("ns_id").equals(String.valueOf(slot.get("ns_id"))) && !row.get("day_type").equals(slot.get("day_type"))) continue;
                slot.forEach((key, value) -> {
                    if (value != null && !key.equals("ns_id") && !key.equals("user_id")) row.put(key, value.toString());
                });
                break;
            }
        }
        return withData(ok("Your availability has been updated"), availability(uid));
    }

    private Map<String, String> setting(String uid, String notification, Map<String, String> u) {
        String[] keys = "2".equals(u.get("user_type")) ? GOALIE_SETTINGS : CUSTOMER_SETTINGS;
        return settings.computeIfAbsent(uid + "/" + notification, k -> {
            Map<String, String> s = new LinkedHashMap<>();
            for (String key : keys) s.put(key, "1");
            return s;
        });
    }

    /** Reads the push ("0") or e-mail ("1") settings; a request carrying the keys stores them first. */
    private Map<String, Object> notificationSetting(StubServer.Request r, String[] keys) {
        Map<String, String> u = user(r.get("user_id"));
        Map<String, String> s = setting(u.get("user_id"), r.get("notification"), u);
        boolean update = false;
        for (String key : keys) {
            if (r.params.containsKey(key)) {
                s.put(key, r.get(key).equals("1") ? "1" : "0");
                update = true;
            }
        }
        Map<String, String> data = new LinkedHashMap<>(s);
        data.put("user_id", u.get("user_id"));
        data.put("notification", r.get("notification"));
        return withData(ok(update ? "Your notification settings have been saved" : null), data);
    }

    // ---- Content ----

    private Map<String, Object> promotionList(String uid, String userType) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : promotions) {
            String type = String.valueOf(p.get("user_type"));
            if (!type.equals("0") && !type.equals(userType)) continue;
            Map<String, Object> row = new LinkedHashMap<>(p);
            row.remove("valid_days");
            LocalDate today = Instant.ofEpochMilli(currentTime()).atZone(ZoneOffset.UTC).toLocalDate();
            row.put("start_date", today.toString());
            row.put("end_date", today.plusDays(((Number) p.get("valid_days")).longValue()).toString());
            row.put("is_redeemed", redeemed.contains(uid + "/" + p.get("id")) ? "1" : "0");
            rows.add(row);
        }
        return withData(ok(null), rows);
    }

    private Map<String, Object> redeem(String uid, String promotionId) {
        user(uid);
        if (promotions.stream().noneMatch(p -> String.valueOf(p.get("id")).equals(promotionId))) return fail("Promotion not found");
        if (!redeemed.add(uid + "/" + promotionId)) return withData(fail("You have already redeemed this promotion"), List.of());
        return withData(ok("The promotion has been redeemed"), List.of());
    }

    private Map<String, Object> shareWithUs(StubServer.Request r) {
        user(r.get("user_id"));
        Map<String, String> m = new LinkedHashMap<>(r.params);
        byte[] image = r.files.get("image");
        if (image != null && image.length > 0) m.put("image", store(r.base, "feedback", image));
        messages.add(m);
        return ok("Thank you for sharing with us");
    }
}
