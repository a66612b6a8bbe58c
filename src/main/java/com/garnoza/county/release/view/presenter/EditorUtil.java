/*
 * Holds the body html in the page's RichEditor, or in a plain field when the page has none.
 * getImgStr and replaceImgSrc both walk img tags in document order and both count only isLocal
 * sources, so the n-th path listed pairs with the n-th uploaded url given back.
 */
package com.garnoza.county.release.view.presenter;

import android.app.Activity;
import android.graphics.Color;

import com.garnoza.county.R;
import com.garnoza.county.net.URLBuilder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 富文本编辑器（页面上 id 为 editor 的 RichEditor）及其 html 的处理：
 * 正文里插入的本地图片在提交前取出上传，再换成上传后的地址
 */
public class EditorUtil {

    /**
     * Added by setHtmlImg and stripped again by getImgStr, so the listed paths are plain file
     * paths.
     */
    private static final String FILE_SCHEME = "file://";

    private Activity activity;
    private RichEditor richEditor;
    /**
     * 没有编辑器的页面（选择栏目）保存的 html
     */
    private String html;

    public EditorUtil(Activity activity) {
        this.activity = activity;
    }

    public void initEditor() {
        // Needs the activity's layout already set; until this runs richEditor is null and the
        // getters fall back to the html field.
        richEditor = (RichEditor) activity.findViewById(R.id.editor);
        richEditor.setEditorFontSize(16);
        richEditor.setEditorFontColor(Color.BLACK);
        richEditor.setPadding(10, 10, 10, 10);
        richEditor.setPlaceholder(activity.getString(R.string.editor_hint));
    }

    public RichEditor getRichEditor() {
        return richEditor;
    }

    public String getStringHtml() {
        String str = richEditor != null ? richEditor.getHtml() : html;
        // Null from either source becomes an empty string.
        return str == null ? "" : str;
    }

    public void setStringHtml(String html) {
        this.html = html;
        if (richEditor != null) {
            richEditor.setHtml(html);
        }
    }

    /**
     * 在光标处插入本地图片
     */
    public void setHtmlImg(String path) {
        if (richEditor != null) {
            richEditor.insertImage(FILE_SCHEME + path, "image");
        }
    }

    /**
     * 正文里的本地图片路径，按出现顺序
     */
    public List<String> getImgStr(String html) {
        List<String> list = new ArrayList<>();
        if (html == null) {
            return list;
        }
        for (Element img : Jsoup.parse(html).getElementsByTag("img")) {
            String src = img.attr("src");
            if (isLocal(src)) {
                list.add(src.startsWith(FILE_SCHEME) ? src.substring(FILE_SCHEME.length()) : src);
            }
        }
        return list;
    }

    /**
     * 把正文里的本地图片按顺序换成上传后的地址 urls（与 getImgStr 的顺序一致）
     */
    public String replaceImgSrc(String html, List<String> urls) {
        if (html == null || urls == null) {
            return html;
        }
        Document doc = Jsoup.parse(html);
        // Off so the returned html keeps its original whitespace instead of being reformatted.
        doc.outputSettings().prettyPrint(false);
        int i = 0;
        for (Element img : doc.getElementsByTag("img")) {
            // Local images after the urls run out keep their local src; extra urls are ignored.
            if (i >= urls.size()) {
                break;
            }
            if (isLocal(img.attr("src"))) {
                img.attr("src", URLBuilder.getImagePath(urls.get(i++)));
            }
        }
        // Jsoup wraps a fragment in html and body, so returning the body's content hands back a
        // fragment like the one given.
        return doc.body().html();
    }

    private boolean isLocal(String src) {
        // Anything that is not http or https counts, including relative paths.
        return src != null && src.length() > 0 && !src.startsWith("http://") && !src.startsWith("https://");
    }
}
