package backend;

/**
 * The stand-in backend's endpoints for the app's community jobs.
 */
final class CommunityApi {

    private CommunityApi() {
    }

    static void register() {
    }
}
