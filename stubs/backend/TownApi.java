package backend;

/**
 * The stand-in backend's endpoints for the app's town jobs.
 */
final class TownApi {

    private TownApi() {
    }

    static void register() {
    }
}
