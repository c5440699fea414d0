/*
 * Part of the replacement server (see ReplacementServer): the bus methods of the backend and the
 * public transport data for buses.
 */
package replacement;

final class BusApi {

    private BusApi() {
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
