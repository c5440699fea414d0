/*
 * Part of the replacement server (see ReplacementServer): the transport methods of the backend and the
 * public transport data for TRA, HSR and the airports. Stations, train classes and airport names
 * come from stubs/data/rail.json and air.json; timetables are worked out for the asked date and
 * station pair from each service's daily pattern, and flight boards from each airport's day of
 * flights and the time now.
 */
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class PtxApi {

    private static final String TIMETABLE = "/MOTC/v2/Rail/%s/DailyTimetable/OD/";
    private static final String FIDS = "/MOTC/v2/Air/FIDS/Airport/";
    private static final ZoneId TAIPEI = ZoneId.of("Asia/Taipei");
    private static JsonObject sRail;
    private static JsonObject sAir;

    private PtxApi() {
    }

    /** The answer to a POST of /API/method, or null when the method is not this part's. */
    static String post(String method, String body) {
        switch (method) {
            case "GetTRAStation":
                return success(rail().getAsJsonArray("TraCities"));
            case "GetTRATrainClass":
                return success(rail().getAsJsonArray("TraClasses"));
            case "GetTHSRStation":
                return success(rail().getAsJsonArray("HsrStations"));
            case "GetAirportName":
                return airportNames(body);
            default:
                return null;
        }
    }

    /** The answer to a GET of path, or null when the path is not this part's. */
    static String get(String path, String query) {
        if (path.startsWith(String.format(TIMETABLE, "TRA"))) {
            return timetable(path.substring(String.format(TIMETABLE, "TRA").length()), "Tra");
        }
        if (path.startsWith(String.format(TIMETABLE, "THSR"))) {
            return timetable(path.substring(String.format(TIMETABLE, "THSR").length()), "Hsr");
        }
        if (path.startsWith(FIDS)) {
            return board(path.substring(FIDS.length()));
        }
        return null;
    }

    private static String success(JsonArray data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Success", true);
        answer.addProperty("ErrorMessage", "");
        answer.add("Data", data);
        return answer.toString();
    }

    /** Body {"IATA":"TPE,NRT"}: the names of the listed airports that the data knows. */
    private static String airportNames(String body) {
        JsonElement codes = JsonParser.parseString(body).getAsJsonObject().get("IATA");
        List<String> asked = Arrays.asList(codes == null ? new String[0] : codes.getAsString().split(","));
        JsonArray data = new JsonArray();
        for (JsonElement airport : air().getAsJsonArray("Airports")) {
            if (asked.contains(airport.getAsJsonObject().get("AirportIATA").getAsString())) {
                data.add(airport);
            }
        }
        return success(data);
    }

    /** ID to {"Zh_tw","En"} of every TRA ("Tra") or HSR ("Hsr") station. */
    private static Map<String, JsonObject> stationNames(String kind) {
        JsonArray stations = new JsonArray();
        if (kind.equals("Tra")) {
            for (JsonElement city : rail().getAsJsonArray("TraCities")) {
                stations.addAll(city.getAsJsonObject().getAsJsonArray("TRAStation"));
            }
        } else {
            stations = rail().getAsJsonArray("HsrStations");
        }
        Map<String, JsonObject> names = new HashMap<>();
        for (JsonElement station : stations) {
            JsonObject s = station.getAsJsonObject();
            JsonObject name = new JsonObject();
            name.addProperty("Zh_tw", s.get("StationNameCn").getAsString());
            name.addProperty("En", s.get("StationNameEn").getAsString());
            names.put(s.get("StationID").getAsString(), name);
        }
        return names;
    }

    /**
     * rest is "{origin}/to/{destination}/{yyyy-MM-dd}". Every service runs its pattern both ways
     * along its line: trains leave each end of its Stops at First, then every Every minutes until
     * Last, take the line's running minutes, and wait a minute at each stop between the ends. Listed
     * are the trains that stop at the origin and later at the destination, in order of departure
     * from the origin.
     */
    private static String timetable(String rest, String kind) {
        String[] parts = rest.split("/");
        JsonArray answer = new JsonArray();
        if (parts.length != 4 || !"to".equals(parts[1]) || !isDate(parts[3])) {
            return answer.toString();
        }
        Map<String, JsonObject> names = stationNames(kind);
        TreeMap<Integer, List<JsonObject>> byDeparture = new TreeMap<>();
        Map<String, Integer> line = new HashMap<>();
        int total = 0;
        for (JsonElement stop : rail().getAsJsonArray(kind + "Line")) {
            total = stop.getAsJsonArray().get(1).getAsInt();
            line.put(stop.getAsJsonArray().get(0).getAsString(), total);
        }
        for (JsonElement item : rail().getAsJsonArray(kind + "Services")) {
            JsonObject service = item.getAsJsonObject();
            JsonArray stops = service.getAsJsonArray("Stops");
            int count = stops.size();
            for (int direction = 0; direction < 2; direction++) {
                // The service's stops in this direction, with their arrival and departure in
                // minutes after the train leaves the first of them.
                String[] order = new String[count];
                int[] arrive = new int[count];
                int[] depart = new int[count];
                int first = 0;
                int from = -1;
                int to = -1;
                for (int i = 0; i < count; i++) {
                    order[i] = stops.get(direction == 0 ? i : count - 1 - i).getAsString();
                    boolean between = i > 0 && i < count - 1;
                    int at = direction == 0 ? line.get(order[i]) : total - line.get(order[i]) - (between ? 1 : 0);
                    first = i == 0 ? at : first;
                    arrive[i] = at - first;
                    depart[i] = arrive[i] + (between ? 1 : 0);
                    from = order[i].equals(parts[0]) ? i : from;
                    to = order[i].equals(parts[2]) && from >= 0 ? i : to;
                }
                if (from < 0 || to <= from) {
                    continue;
                }
                int last = minutes(service.get("Last").getAsString());
                int number = service.get("FirstNo").getAsInt() + direction;
                for (int leave = minutes(service.get("First").getAsString()); leave <= last; leave += service.get("Every").getAsInt(), number += 2) {
                    JsonObject info = service.getAsJsonObject("Info").deepCopy();
                    info.addProperty("TrainNo", String.format(kind.equals("Hsr") ? "%04d" : "%d", number));
                    info.addProperty("Direction", direction);
                    info.addProperty("StartingStationID", order[0]);
                    info.add("StartingStationName", names.get(order[0]));
                    info.addProperty("EndingStationID", order[count - 1]);
                    info.add("EndingStationName", names.get(order[count - 1]));
                    JsonObject train = new JsonObject();
                    train.addProperty("TrainDate", parts[3]);
                    train.add("DailyTrainInfo", info);
                    train.add("OriginStopTime", stopTime(order[from], from + 1, leave + arrive[from], leave + depart[from], names));
                    train.add("DestinationStopTime", stopTime(order[to], to + 1, leave + arrive[to], leave + depart[to], names));
                    train.addProperty("UpdateDate", parts[3]);
                    byDeparture.computeIfAbsent(leave + depart[from], key -> new ArrayList<>()).add(train);
                }
            }
        }
        byDeparture.values().forEach(trains -> trains.forEach(answer::add));
        return answer.toString();
    }

    private static JsonObject stopTime(String id, int sequence, int arrive, int depart, Map<String, JsonObject> names) {
        JsonObject stop = new JsonObject();
        stop.addProperty("StopSequence", sequence);
        stop.addProperty("StationID", id);
        stop.add("StationName", names.get(id));
        stop.addProperty("ArrivalTime", clock(arrive));
        stop.addProperty("DepartureTime", clock(depart));
        return stop;
    }

    /**
     * The day's board of an airport: its flights for today in Taipei, departed or arrived once
     * their time has passed. An unknown airport has an empty board ([]).
     */
    private static String board(String iata) {
        JsonArray answer = new JsonArray();
        JsonObject flights = air().getAsJsonObject("Boards").getAsJsonObject(iata);
        if (flights == null) {
            return answer.toString();
        }
        LocalDateTime now = LocalDateTime.now(TAIPEI).withSecond(0).withNano(0);
        String today = now.toLocalDate().toString();
        JsonObject airport = new JsonObject();
        airport.addProperty("AirportID", iata);
        airport.addProperty("UpdateTime", now.toString());
        for (String kind : new String[]{"Arrival", "Departure"}) {
            JsonArray list = new JsonArray();
            for (JsonElement item : flights.getAsJsonArray(kind + "s")) {
                JsonObject flight = item.getAsJsonObject().deepCopy();
                String time = today + "T" + flight.remove("Time").getAsString();
                boolean passed = !LocalDateTime.parse(time).isAfter(now);
                flight.addProperty(kind.equals("Arrival") ? "ArrivalAirportID" : "DepartureAirportID", iata);
                flight.addProperty("FlightDate", today);
                flight.addProperty("Schedule" + kind + "Time", time);
                if (passed) {
                    flight.addProperty("Actual" + kind + "Time", time);
                }
                flight.addProperty(kind + "Remark", passed ? (kind.equals("Arrival") ? "Arrived" : "Departed") : "On time");
                flight.addProperty("UpdateTime", now.toString());
                list.add(flight);
            }
            airport.add("FIDS" + kind, list);
        }
        answer.add(airport);
        return answer.toString();
    }

    private static boolean isDate(String text) {
        try {
            LocalDate.parse(text);
            return true;
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    private static int minutes(String clock) {
        String[] parts = clock.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static String clock(int minutes) {
        int inDay = (minutes % 1440 + 1440) % 1440;
        return String.format("%02d:%02d", inDay / 60, inDay % 60);
    }

    private static synchronized JsonObject rail() {
        if (sRail == null) {
            sRail = read("rail.json");
        }
        return sRail;
    }

    private static synchronized JsonObject air() {
        if (sAir == null) {
            sAir = read("air.json");
        }
        return sAir;
    }

    private static JsonObject read(String name) {
        try {
            return JsonParser.parseString(ReplacementServer.readData(name)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
