/*
 * Part of the replacement server (see ReplacementServer): the app's own backend methods for
 * places, details, the calendar, the link list and the Wi-Fi open data.
 */
package replacement;

final class PoiApi {

    private PoiApi() {
    }

    /** The answer to a POST of /API/method, or null when the method is not this part's. */
    static String post(String method, String body) {
        return null;
    }

    /** The answer to a GET of path, or null when the path is not this part's. */
    static String get(String path, String query) {
        return null;
    }
}
