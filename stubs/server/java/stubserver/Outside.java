/*
 * Keeps verifications in memory, timed by the Service clock, in one map by number and one by
 * request id that share the same entries. Geocoding and autocomplete search only the rinks loaded
 * at construction, unlike Google's services, which resolve any address.
 */
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the SMS verification service (verify/json, verify/check/json) and for Google's
 * geocoding and places autocomplete, answered from the rinks in data/rinks.json.
 */
class Outside {

    /** A code stays valid, and a second request for its number answers "10", for five minutes. */
    static final long CODE_LIFETIME_MS = 5 * 60 * 1000;
    static final int CODE_LENGTH = 4;
    /** A map pin farther than this from every rink finds no address. */
    static final double PIN_RADIUS_KM = 5;

    private final SecureRandom random = new SecureRandom();
    private final List<Map<String, Object>> rinks;

    private static class Verification {
        String requestId, number, code;
        long expires;
        boolean done;
    }

    private final Map<String, Verification> byNumber = new HashMap<>();
    private final Map<String, Verification> byRequest = new HashMap<>();

    /** The stand-in's clock, which tests may move forward (Service.passTime). */
    private final Service clock;

    Outside(Path dataDir, Service clock) throws IOException {
        this.clock = clock;
        rinks = StubServer.GSON.fromJson(Files.readString(dataDir.resolve("rinks.json")),
                new TypeToken<List<Map<String, Object>>>() { }.getType());
    }

    // ---- SMS verification ----

    synchronized Map<String, Object> requestCode(StubServer.Request r) {
        String number = r.get("number");
        if (number.isEmpty()) return sms("3", "Missing number");
        if (!number.matches("\\+?[0-9]{7,15}")) return sms("3", "Invalid value for param: number");
        Verification active = byNumber.get(number);
        if (active != null && !active.done && active.expires > clock.currentTime()) {
            Map<String, Object> reply = sms("10", "Concurrent verifications to the same number are not allowed");
            reply.put("request_id", active.requestId);
            return reply;
        }
        Verification v = new Verification();
        v.number = number;
        v.requestId = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) code.append(random.nextInt(10));
        v.code = code.toString();
        v.expires = clock.currentTime() + CODE_LIFETIME_MS;
        byNumber.put(number, v);
        byRequest.put(v.requestId, v);
        System.out.println("[sms] to " + number + ": Your " + r.get("brand") + " verification code is " + v.code);
        Map<String, Object> reply = sms("0", null);
        reply.put("request_id", v.requestId);
        return reply;
    }

    synchronized Map<String, Object> checkCode(StubServer.Request r) {
        Verification v = byRequest.get(r.get("request_id"));
        if (v == null || v.done || v.expires < clock.currentTime()) {
            return sms("6", "Request '" + r.get("request_id") + "' was not found or it has been verified already");
        }
        if (!v.code.equals(r.get("code"))) return sms("16", "The code provided does not match the expected value");
        v.done = true;
        Map<String, Object> reply = sms("0", null);
        reply.put("request_id", v.requestId);
        return reply;
    }

    synchronized String lastCode(String number) {
        Verification v = byNumber.get(number);
        return v == null ? null : v.code;
    }

    private static Map<String, Object> sms(String status, String error) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        if (error != null) reply.put("error_text", error);
        return reply;
    }

    // ---- Geocoding and autocomplete ----

    Map<String, Object> geocode(StubServer.Request r) {
        List<Object> results = new ArrayList<>();
        if (!r.get("latlng").isEmpty()) {
            String[] ll = r.get("latlng").split(",");
            try {
                double lat = Double.parseDouble(ll[0].trim()), lng = Double.parseDouble(ll[1].trim());
                Map<String, Object> nearest = null;
                // Because best starts at the radius, only rinks within 5 km count and the closest
                // one wins. A pin 6 km from every rink gives ZERO_RESULTS, where Google's reverse
                // geocoding would return the nearest street address.
                double best = PIN_RADIUS_KM;
                for (Map<String, Object> rink : rinks) {
                    double d = distanceKm(lat, lng, num(rink, "lat"), num(rink, "lng"));
                    if (d <= best) {
                        best = d;
                        nearest = rink;
                    }
                }
                if (nearest != null) results.add(result(nearest));
            } catch (RuntimeException e) {
                return maps("INVALID_REQUEST", "results", results);
            }
        } else {
            String address = r.get("address").trim().toLowerCase(Locale.ROOT);
            if (address.isEmpty()) return maps("INVALID_REQUEST", "results", results);
            for (Map<String, Object> rink : rinks) {
                String name = str(rink, "name").toLowerCase(Locale.ROOT), full = str(rink, "address").toLowerCase(Locale.ROOT);
                // Exact name or address matches go to the front of the results and partial matches
                // to the back; Google's geocoder instead parses any address.
                if (address.equals(full) || address.equals(name + ", " + full) || address.equals(name)) results.add(0, result(rink));
                else if (full.contains(address) || name.contains(address) || address.contains(full)) results.add(result(rink));
            }
        }
        return maps(results.isEmpty() ? "ZERO_RESULTS" : "OK", "results", results);
    }

    Map<String, Object> autocomplete(StubServer.Request r) {
        List<Object> predictions = new ArrayList<>();
        String input = r.get("input").trim().toLowerCase(Locale.ROOT);
        for (Map<String, Object> rink : rinks) {
            String text = (str(rink, "name") + ", " + str(rink, "address")).toLowerCase(Locale.ROOT);
            if (input.isEmpty() || !Arrays.stream(input.split("\\s+")).allMatch(text::contains)) continue;
            Map<String, Object> formatting = new LinkedHashMap<>();
            formatting.put("main_text", str(rink, "name"));
            formatting.put("secondary_text", str(rink, "address"));
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("description", str(rink, "name") + ", " + str(rink, "address"));
            p.put("place_id", str(rink, "place_id"));
            p.put("structured_formatting", formatting);
            p.put("types", List.of("establishment"));
            predictions.add(p);
        }
        return maps(predictions.isEmpty() ? "ZERO_RESULTS" : "OK", "predictions", predictions);
    }

    private static Map<String, Object> result(Map<String, Object> rink) {
        List<Object> components = new ArrayList<>();
        component(components, rink, "street_number", "street_number");
        component(components, rink, "route", "route");
        component(components, rink, "neighborhood", "neighborhood", "sublocality", "political");
        component(components, rink, "city", "locality", "political");
        component(components, rink, "province", "administrative_area_level_1", "political");
        component(components, rink, "country", "country", "political");
        component(components, rink, "postal_code", "postal_code");
        Map<String, Object> location = new LinkedHashMap<>();
        location.put("lat", num(rink, "lat"));
        location.put("lng", num(rink, "lng"));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("address_components", components);
        result.put("formatted_address", str(rink, "address"));
        result.put("geometry", Map.of("location", location));
        result.put("place_id", str(rink, "place_id"));
        result.put("types", List.of("establishment", "point_of_interest"));
        return result;
    }

    private static void component(List<Object> into, Map<String, Object> rink, String key, String... types) {
        if (str(rink, key).isEmpty()) return;
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("long_name", str(rink, key));
        c.put("short_name", str(rink, key));
        c.put("types", Arrays.asList(types));
        into.add(c);
    }

    private static Map<String, Object> maps(String status, String listName, List<Object> list) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put(listName, list);
        reply.put("status", status);
        return reply;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : v.toString();
    }

    private static double num(Map<String, Object> m, String key) {
        return ((Number) m.get(key)).doubleValue();
    }
}
