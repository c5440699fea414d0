/*
 * Part of the replacement server (see ReplacementServer): the transport methods of the backend and the
 * public transport data for TRA, HSR and the airports.
 */
package replacement;

final class PtxApi {

    private PtxApi() {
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
