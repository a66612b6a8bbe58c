// Part of the stand-in for the app's backend (stubs/backend; see Backend.java and the README).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in backend's upload endpoints, shared by every area: the files are kept in the store
 * and served back from the same host under the paths that the answers name.
 */
final class PublicApi {

    private PublicApi() {
    }

    static void register() {
        Backend.route("front/public/uploadFile", PublicApi::upload);
        Backend.route("front/public/uploadVideo", PublicApi::upload);
    }

    /**
     * Keeps each uploaded file under its type and answers {data: {url: [paths]}}; a profile cover
     * (type diy_pic) is set on the user at once and answered as {data: path}, the form that its
     * caller reads.
     */
    private static Object upload(Request request) {
        if (request.files.isEmpty()) {
            return Reply.fail("1", "没有上传文件");
        }
        String type = request.param("type").isEmpty() ? "file" : request.param("type");
        List<String> urls = new ArrayList<>();
        for (Request.Part part : request.files) {
            urls.add(Store.putFile(type, part));
        }
        if ("diy_pic".equals(type)) {
            JsonObject user = UserApi.byToken(request.param("apiToken"));
            if (user == null) {
                return Reply.fail("-14", "请重新登录");
            }
            user.addProperty("diy_pic", urls.get(0));
            return Reply.ok(urls.get(0));
        }
        return Reply.ok(Reply.of("url", urls));
    }
}
