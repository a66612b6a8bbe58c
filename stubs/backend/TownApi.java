// Part of the stand-in for the app's backend (stubs/backend; see Backend.java and the README).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in backend's endpoints for the app's town jobs. The town's channels, contents and
 * comments go through the content endpoints of HomeApi, in its collections and record form
 * (data/town.json adds the town's "channels" with a ctypeid: 2 the channel tabs, 3 the rural
 * strip; its "news" and "comments"). A content that belongs to another one (an item under a
 * cover of a channel tab) names that one in "parentid". Only the town's own records are here:
 * "townstartpages", the town channel's splash pictures (id, town_sp_thumb, status "1" = shown).
 */
final class TownApi {

    private TownApi() {
    }

    static void register() {
        Backend.route("front/towns/townstartpage/indexthumb", TownApi::startPage);
        Backend.route("front/Content/content/obtaincontentid", TownApi::items);
    }

    /**
     * The newest shown splash picture: {data: {town_sp_thumb}}; an empty path when none is shown,
     * which is how the app's presenter tells that there is no picture.
     */
    private static Object startPage(Request request) {
        JsonObject newest = HomeApi.newest(Store.where("townstartpages", "status", "1"));
        return Reply.ok(Reply.of("town_sp_thumb", Store.str(newest, "town_sp_thumb")));
    }

    /** {contentid}: the contents that belong to this one, as {data: [{id, title, thumb}]}. */
    private static Object items(Request request) {
        String contentId = request.param("contentid");
        if (contentId.isEmpty() || Store.find(HomeApi.NEWS, "contentid", contentId) == null) {
            return Reply.fail("1", "内容不存在");
        }
        List<Object> items = new ArrayList<>();
        for (JsonObject item : Store.where(HomeApi.NEWS, "parentid", contentId)) {
            items.add(Reply.of("id", Store.str(item, "contentid"), "title", Store.str(item, "title"),
                    "thumb", Store.str(item, "thumb")));
        }
        return Reply.ok(items);
    }
}
