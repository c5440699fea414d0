/*
 * Part of the replacement server (see ReplacementServer): the bus methods of the backend and the
 * public transport data for buses. Both answer from the routes in stubs/data/bus.json: each
 * direction of a route has its stops with the minutes from its first stop, and a timetable of
 * departures (first, last, every so many minutes) from that stop. Arrival estimates are worked out
 * from that timetable at the time of the request, in Taipei time.
 */
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class BusApi {

    private static final String ETA_PATH = "/MOTC/v2/Bus/EstimatedTimeOfArrival/";
    private static final ZoneId TAIPEI = ZoneId.of("Asia/Taipei");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
    private static final Pattern CONDITION = Pattern.compile("(\\w+) eq '([^']*)'");
    private static JsonArray sRoutes;

    private BusApi() {
    }

    /** The answer to a POST of /API/method, or null when the method is not this part's. */
    static String post(String method, String body) {
        if (!"GetBusStopInfo".equals(method)) {
            return null;
        }
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        String routeId = text(request, "RouteId");
        String city = text(request, "CityName");
        JsonArray stops = new JsonArray();
        for (JsonElement r : routes()) {
            JsonObject route = r.getAsJsonObject();
            if (!text(route, "City").equals(city)) {
                continue;
            }
            JsonArray directions = route.getAsJsonArray("Directions");
            for (int d = 0; d < directions.size(); d++) {
                JsonObject direction = directions.get(d).getAsJsonObject();
                if (!routeId.equals(text(route, "RouteID")) && !routeId.equals(text(direction, "SubRouteID"))) {
                    continue;
                }
                JsonArray routeStops = direction.getAsJsonArray("Stops");
                for (int s = 0; s < routeStops.size(); s++) {
                    JsonObject stop = routeStops.get(s).getAsJsonObject();
                    JsonObject datum = new JsonObject();
                    datum.addProperty("BusStopId", text(stop, "StopID"));
                    datum.addProperty("BusStopNameCn", text(stop, "Zh_tw"));
                    datum.addProperty("BusStopNameEn", text(stop, "En"));
                    datum.addProperty("BusStopNameJa", text(stop, "Ja"));
                    datum.addProperty("BusGoback", d);
                    datum.addProperty("BusStopSort", s + 1);
                    stops.add(datum);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("Success", stops.size() > 0);
        answer.addProperty("ErrorMessage", stops.size() > 0 ? null : "No stops for route " + routeId + " in " + city);
        answer.add("Data", stops);
        return answer.toString();
    }

    /**
     * The answer to a GET of path, or null when the path is not this part's: the arrival
     * estimates of EstimatedTimeOfArrival/City/{City} or /InterCity, for the routes or
     * sub-routes that the $filter names ("RouteID eq '…' or SubRouteID eq '…'"), every one when
     * it names none.
     */
    static String get(String path, String query) {
        if (!path.startsWith(ETA_PATH)) {
            return null;
        }
        String area = path.substring(ETA_PATH.length());
        String city = area.startsWith("City/") ? area.substring("City/".length()) : area;
        List<String[]> conditions = new ArrayList<>();
        Matcher matcher = CONDITION.matcher(parameter(query, "$filter"));
        while (matcher.find()) {
            conditions.add(new String[]{matcher.group(1), matcher.group(2)});
        }
        ZonedDateTime now = ZonedDateTime.now(TAIPEI).withNano(0);
        JsonArray answer = new JsonArray();
        for (JsonElement r : routes()) {
            JsonObject route = r.getAsJsonObject();
            if (!text(route, "City").equals(city)) {
                continue;
            }
            JsonArray directions = route.getAsJsonArray("Directions");
            for (int d = 0; d < directions.size(); d++) {
                JsonObject direction = directions.get(d).getAsJsonObject();
                if (!matches(conditions, route, direction)) {
                    continue;
                }
                JsonArray stops = direction.getAsJsonArray("Stops");
                for (int s = 0; s < stops.size(); s++) {
                    answer.add(estimate(route, direction, d, stops.get(s).getAsJsonObject(), s + 1, now));
                }
            }
        }
        return answer.toString();
    }

    private static boolean matches(List<String[]> conditions, JsonObject route, JsonObject direction) {
        for (String[] condition : conditions) {
            if (condition[0].equals("RouteID") && condition[1].equals(text(route, "RouteID"))
                    || condition[0].equals("SubRouteID") && condition[1].equals(text(direction, "SubRouteID"))) {
                return true;
            }
        }
        return conditions.isEmpty();
    }

    /**
     * The estimate for one stop: the next bus of the timetable that reaches it. A bus already on
     * its way gives the seconds until it arrives and its plate; one still at the first stop gives
     * only its arrival time (StopStatus 1 while the day's first bus has not left); after the last
     * bus has passed, StopStatus 3.
     */
    private static JsonObject estimate(JsonObject route, JsonObject direction, int directionIndex,
                                       JsonObject stop, int sequence, ZonedDateTime now) {
        int first = seconds(text(direction, "First"));
        int last = seconds(text(direction, "Last"));
        int every = direction.get("Every").getAsInt() * 60;
        int offset = stop.get("Min").getAsInt() * 60;
        int nowSecond = now.toLocalTime().toSecondOfDay();
        // the first bus k (leaving at first + k * every) that has not yet passed this stop
        int bus = Math.max(0, -Math.floorDiv(first + offset - nowSecond, every));
        int departure = first + bus * every;

        JsonObject eta = new JsonObject();
        String code = text(route, "Code");
        eta.addProperty("PlateNumb", "-1");
        eta.addProperty("StopUID", code + text(stop, "StopID"));
        eta.addProperty("StopID", text(stop, "StopID"));
        eta.add("StopName", name(stop));
        eta.addProperty("RouteUID", code + text(route, "RouteID"));
        eta.addProperty("RouteID", text(route, "RouteID"));
        eta.add("RouteName", name(route));
        eta.addProperty("SubRouteUID", code + text(direction, "SubRouteID"));
        eta.addProperty("SubRouteID", text(direction, "SubRouteID"));
        eta.add("SubRouteName", name(route));
        eta.addProperty("Direction", directionIndex);
        eta.addProperty("StopSequence", sequence);
        if (departure > last) {
            eta.addProperty("StopStatus", 3);
        } else {
            int arrival = departure + offset;
            eta.addProperty("NextBusTime", now.toLocalDate().atStartOfDay(TAIPEI).plusSeconds(arrival).format(TIME));
            if (departure > nowSecond) {
                eta.addProperty("StopStatus", bus == 0 ? 1 : 0);
            } else {
                eta.addProperty("StopStatus", 0);
                eta.addProperty("EstimateTime", arrival - nowSecond);
                eta.addProperty("PlateNumb", text(direction, "Plate") + "-" + (101 + bus));
            }
        }
        eta.addProperty("MessageType", 0);
        eta.addProperty("SrcUpdateTime", now.format(TIME));
        eta.addProperty("UpdateTime", now.format(TIME));
        return eta;
    }

    private static JsonObject name(JsonObject named) {
        JsonObject name = new JsonObject();
        name.addProperty("Zh_tw", text(named, "Zh_tw"));
        name.addProperty("En", text(named, "En"));
        return name;
    }

    private static int seconds(String hoursAndMinutes) {
        return LocalTime.parse(hoursAndMinutes).toSecondOfDay();
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String parameter(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                try {
                    if (equals > 0 && URLDecoder.decode(pair.substring(0, equals), "UTF-8").equals(name)) {
                        return URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return "";
    }

    private static synchronized JsonArray routes() {
        if (sRoutes == null) {
            try {
                sRoutes = JsonParser.parseString(ReplacementServer.readData("bus.json")).getAsJsonArray();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return sRoutes;
    }
}
