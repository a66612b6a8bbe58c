package backend;

/**
 * The stand-in backend's endpoints for the app's user jobs.
 */
final class UserApi {

    private UserApi() {
    }

    static void register() {
    }
}
