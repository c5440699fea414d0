/*
 * Part of the replacement server (see ReplacementServer): the app's own backend methods for
 * places, details, the calendar, the link list and the Wi-Fi open data.
 *
 * Data, all in stubs/data: every places*.json (an array of places in the GetAllInfo element
 * shape), every details*.json (an object of details keyed by PID; the answer takes the place's
 * PID, Name, coordinates, address and times where the detail has none), calendar dates and
 * names per language come from the places, links.json, traffic.json and wifi.json. Helper keys of a
 * place, never sent: "Names" (the name per Lang other than TW), and for events "StartDay" (days
 * after the first of this month) and "Days" (how long it lasts). String values that start with
 * "/" are paths on this server and are sent as full URLs.
 */
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class PoiApi {

    /** GetAllInfo answers the places within this many metres of the asked point. */
    static final int RADIUS_METRES = 10000;
    private static final String LANG_TW = "TW";
    private static final List<String> HELPER_KEYS = Arrays.asList("Names", "StartDay", "Days");
    /** Keys of a place that a detail takes when it has none of its own. */
    private static final List<String> SHARED_KEYS = Arrays.asList("PID", "Px", "Py", "Address", "Tel",
            "Region", "Town", "Type", "StartTime", "EndTime");

    private PoiApi() {
    }

    /** The answer to a POST of /API/method, or null when the method is not this part's. */
    static String post(String method, String body) {
        try {
            switch (method) {
                case "GetAllInfo":
                case "IscomGetAllInfo":
                    return getAllInfo(parse(body));
                case "GetKeywordSerch":
                    return getKeywordSearch(parse(body));
                case "GetPointDetail":
                    return getPointDetail(parse(body));
                case "GetActivityInfoAll":
                    return getActivityInfoAll(parse(body));
                case "GetTrafficURL":
                    return success(dataObjects("traffic.json"));
                default:
                    return null;
            }
        } catch (RuntimeException | IOException e) {
            return ReplacementServer.FAILURE;
        }
    }

    /** The answer to a GET of path, or null when the path is not this part's. */
    static String get(String path, String query) {
        try {
            switch (path) {
                case "/api/LinkList":
                    JsonArray links = new JsonArray();
                    dataObjects("links.json").forEach(links::add);
                    JsonObject bean = new JsonObject();
                    bean.addProperty("isSuccess", true);
                    bean.addProperty("Message", "");
                    bean.add("Datas", links);
                    bean.addProperty("NextKey", "");
                    bean.addProperty("TotalPageNum", 1);
                    return bean.toString();
                case "/iTaiwan/itw_tw.json":
                    return ReplacementServer.readData("wifi.json");
                default:
                    return null;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonObject parse(String body) {
        return JsonParser.parseString(body).getAsJsonObject();
    }

    /** Places of the asked classes within the radius of Fx (longitude) / Fy (latitude), nearest first. */
    private static String getAllInfo(JsonObject request) throws IOException {
        Set<String> classes = new HashSet<>();
        for (String addClass : request.get("addclass").getAsString().split(",")) {
            classes.add(addClass.trim());
        }
        double lon = request.get("Fx").getAsDouble();
        double lat = request.get("Fy").getAsDouble();
        String lang = lang(request);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject place : places()) {
            if (!classes.contains(place.get("AddClass").getAsString())) {
                continue;
            }
            long distance = Math.round(metres(lat, lon, place.get("Py").getAsDouble(), place.get("Px").getAsDouble()));
            if (distance <= RADIUS_METRES) {
                JsonObject answer = answer(place, lang);
                answer.addProperty("Distance", (int) distance);
                found.add(answer);
            }
        }
        found.sort(Comparator.comparingInt(answer -> answer.get("Distance").getAsInt()));
        return success(found);
    }

    private static String getKeywordSearch(JsonObject request) throws IOException {
        String keyword = request.get("Keyword").getAsString();
        String lang = lang(request);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject place : places()) {
            JsonObject answer = answer(place, lang);
            if (answer.get("Name").getAsString().contains(keyword)) {
                found.add(answer);
            }
        }
        return success(found);
    }

    private static String getPointDetail(JsonObject request) throws IOException {
        String pid = request.get("PID").getAsString();
        String addClass = request.has("AddClass") ? request.get("AddClass").getAsString() : null;
        JsonObject place = null;
        for (JsonObject candidate : places()) {
            if (pid.equals(candidate.get("PID").getAsString())
                    && (place == null || candidate.get("AddClass").getAsString().equals(addClass))) {
                place = candidate;
            }
        }
        JsonObject detail = details().get(pid);
        if (detail == null) {
            return ReplacementServer.FAILURE;
        }
        return success(Arrays.asList(detail(detail, place, lang(request))));
    }

    /** The events (places with a StartDay) named in the asked language, with their details. */
    private static String getActivityInfoAll(JsonObject request) throws IOException {
        String lang = request.get("Lang").getAsString();
        Map<String, JsonObject> details = details();
        JsonArray infos = new JsonArray();
        JsonArray detailInfos = new JsonArray();
        for (JsonObject place : places()) {
            String pid = place.get("PID").getAsString();
            boolean named = LANG_TW.equals(lang) || place.has("Names") && place.getAsJsonObject("Names").has(lang);
            if (place.has("StartDay") && named && details.containsKey(pid)) {
                infos.add(answer(place, lang));
                detailInfos.add(detail(details.get(pid), place, lang));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("PoiDetailInfos", detailInfos);
        answer.add("PoiInfos", infos);
        return answer.toString();
    }

    private static String lang(JsonObject request) {
        return request.has("Lang") ? request.get("Lang").getAsString() : LANG_TW;
    }

    /** A place as sent: the name in lang, the event's dates, no helper keys. */
    private static JsonObject answer(JsonObject place, String lang) {
        JsonObject answer = place.deepCopy();
        if (place.has("Names") && place.getAsJsonObject("Names").has(lang)) {
            answer.add("Name", place.getAsJsonObject("Names").get(lang));
        }
        if (place.has("StartDay")) {
            Calendar day = Calendar.getInstance();
            day.set(Calendar.DAY_OF_MONTH, 1);
            day.add(Calendar.DAY_OF_MONTH, place.get("StartDay").getAsInt());
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
            answer.addProperty("StartTime", format.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, place.get("Days").getAsInt());
            answer.addProperty("EndTime", format.format(day.getTime()));
        }
        for (String key : HELPER_KEYS) {
            answer.remove(key);
        }
        return withUrls(answer);
    }

    /** A detail as sent: its own values, and the place's where it has none (all as strings). */
    private static JsonObject detail(JsonObject detail, JsonObject place, String lang) {
        JsonObject answer = detail.deepCopy();
        if (!answer.has("Locations")) {
            answer.add("Locations", new JsonArray());
        }
        if (place != null) {
            JsonObject sent = answer(place, lang);
            answer.add("Name", sent.get("Name"));
            for (String key : SHARED_KEYS) {
                if (!answer.has(key) && sent.has(key)) {
                    answer.addProperty(key, sent.get(key).getAsString());
                }
            }
        }
        return withUrls(answer);
    }

    /** Turns the values that are paths on this server ("/…") into full URLs. */
    private static JsonObject withUrls(JsonObject object) {
        String server = System.getProperty("travel.server", "");
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString() && value.getAsString().startsWith("/")) {
                entry.setValue(new JsonPrimitive(server + value.getAsString()));
            }
        }
        return object;
    }

    private static String success(List<JsonObject> data) {
        JsonArray array = new JsonArray();
        data.forEach(array::add);
        return success(array);
    }

    private static String success(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Success", true);
        answer.add("Data", data);
        return answer.toString();
    }

    private static List<JsonObject> places() throws IOException {
        List<JsonObject> places = new ArrayList<>();
        for (String name : dataFiles("places")) {
            places.addAll(dataObjects(name));
        }
        return places;
    }

    /** The objects of the array in the data file name, their paths made URLs. */
    private static List<JsonObject> dataObjects(String name) throws IOException {
        List<JsonObject> objects = new ArrayList<>();
        for (JsonElement object : JsonParser.parseString(ReplacementServer.readData(name)).getAsJsonArray()) {
            objects.add(withUrls(object.getAsJsonObject()));
        }
        return objects;
    }

    private static Map<String, JsonObject> details() throws IOException {
        Map<String, JsonObject> details = new HashMap<>();
        for (String name : dataFiles("details")) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(ReplacementServer.readData(name)).getAsJsonObject().entrySet()) {
                details.put(entry.getKey(), entry.getValue().getAsJsonObject());
            }
        }
        return details;
    }

    /** The names of the data files prefix*.json, in name order. */
    private static List<String> dataFiles(String prefix) {
        String[] names = ReplacementServer.DATA_DIR.list((dir, name) -> name.startsWith(prefix) && name.endsWith(".json"));
        List<String> list = names == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(names));
        list.sort(null);
        return list;
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
