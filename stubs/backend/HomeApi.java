package backend;

/**
 * The stand-in backend's endpoints for the app's home jobs.
 */
final class HomeApi {

    private HomeApi() {
    }

    static void register() {
    }
}
