package backend;

/**
 * The stand-in backend's endpoints for the app's server jobs.
 */
final class ServerApi {

    private ServerApi() {
    }

    static void register() {
    }
}
