/*
 * Builds spannable text that colours the parts of a string matched by a regex or by a list of
 * topics. The regex overloads either wrap the content in a new SpannableStringBuilder or colour
 * one passed in, using offsets taken from the content string. The comment helpers use the pattern
 * "@(.*?) ", which colours each "@" up to and including the next space. The topic overload
 * searches for each topic name wrapped in "#" marks and puts a colour span and an IClickableSpan
 * over every hit. On click, IClickableSpan looks up the matching topic again and opens
 * CommunityListActivity for it.
 */
package com.garnoza.county.util;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.community.bean.Community;
import com.garnoza.county.community.bean.TopicBean;
import com.garnoza.county.community.view.CommunityListActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHighLight {

    public static SpannableStringBuilder matcherComment(SpannableStringBuilder spannableString, String content, int color) {
        return matcherSearchContent(spannableString, content, "@(.*?) ",color);
    }
    /**
     * Returns null when content is empty, because the pattern itself is never empty.
     */
    public static SpannableStringBuilder matcherComment(String content, int color) {
        return matcherSearchContent(content, "@(.*?) ",color);
    }
    /**
     * 需要修改颜色的
     * @param content
     * @param wordReg
     * @param color
     * @return
     */
    public static SpannableStringBuilder matcherSearchContent(String content, String wordReg, int color) {
        // Stays null, and is returned as null, when either the content or the pattern is empty.
        SpannableStringBuilder builder = null;
        if (!TextUtils.isEmpty(content)&&!TextUtils.isEmpty(wordReg)) {
            builder = new SpannableStringBuilder(content);
            int count = 0;
            //正则匹配规则
            Pattern p = Pattern.compile(wordReg);
            Matcher m = p.matcher(content);
            // Each match gets its own span over [start, end). With INCLUSIVE_EXCLUSIVE, text
            // inserted at the start of a match takes the colour, while text inserted at its end
            // does not.
            while (m.find()) {
                count++;
                StarLog.e( "开始位置" + m.start() + "：结束位置：" + m.end());
                StarLog.e( "匹配项" + count + "：" + m.group());
                //需要修改颜色的
                CharacterStyle span = new ForegroundColorSpan(color);
                builder.setSpan(span, m.start(), m.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

        }
        return builder;
    }


    /**
     * 话题匹配著文本，返回富文本
     * @param content        要匹配的文本
     * @param list           话题列表
     * @param linkColor      设置话题的字体颜色
     * @param ownerCommunity 当前所在的话题圈id
     */
    public static SpannableStringBuilder matcherSearchContent(Context context, String content, List<TopicBean> list, int linkColor, String ownerCommunity) {
        // Returns null for empty content. With a null or empty topic list it returns the plain,
        // unstyled builder.
        SpannableStringBuilder builder = null;
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        builder = new SpannableStringBuilder(content);

        if(list == null || list.size() <= 0){
            return builder;
        }
        //正则匹配
        int count = 0;
        for(int i = 0;i<list.size();i++){
            // Pattern.quote makes the name match literally, so a topic "C++" looks for the exact
            // text "#C++#" and not for a regex. A topic whose name appears several times gets a
            // span on each occurrence.
            Pattern p = Pattern.compile(Pattern.quote("#"+list.get(i).getTopic_name()+"#"));
            Matcher m = p.matcher(content);
            while (m.find()) {

                StarLog.e( "开始位置" + m.start() + "：结束位置：" + m.end());
                StarLog.e( "匹配项" + count + "：" + m.group());
                //需要修改颜色的
                CharacterStyle span = new ForegroundColorSpan(linkColor);
                //设置跳转链接
                builder.setSpan(new IClickableSpan(context,m.group().toString(),list,ownerCommunity), m.start(), m.end(), builder.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The colour span goes over the same range as the click span. IClickableSpan only
                // turns the underline off, so this colour is what the topic shows.
                builder.setSpan(span, m.start(), m.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * 在已有的富文本上修改匹配内容的颜色
     */
    public static SpannableStringBuilder matcherSearchContent(SpannableStringBuilder spannableString, String content, String wordReg, int color) {
        // When content is non-empty, spannableString must not be null and must be at least as long
        // as content, because setSpan uses the offsets found in content.
        if (TextUtils.isEmpty(content)) {
            spannableString = null;
        } else {
            Pattern p = Pattern.compile(wordReg);
            Matcher m = p.matcher(content);
            while (m.find()) {
                CharacterStyle span = new ForegroundColorSpan(color);
                spannableString.setSpan(span, m.start(), m.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * str holds the matched text including both "#" marks. list is the same topic list used for
     * matching. id is the circle the user is already in.
     */
    public static class IClickableSpan extends ClickableSpan {

        private String str;
        private List<TopicBean> list;
        private Context context;
        private String id;

        public IClickableSpan(Context context, String str, List<TopicBean> list, String id) {
            this.str = str;
            this.list = list;
            this.context = context;
            this.id = id;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Does not call the super method, so the default link colour and underline are not
            // applied and the separate ForegroundColorSpan sets the look.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            // The first topic whose "#name#" equals the clicked text wins. The loop breaks after
            // that topic even when no navigation happens.
            for (int i = 0; i < list.size(); i++) {
                String s = "#" + list.get(i).topic_name + "#";
                if (str.equals(s)) {
                    // Opens the topic only when no current circle is given, or when it differs
                    // from the topic's id. Clicking a topic of the circle already shown does
                    // nothing.
                    if(TextUtils.isEmpty(id)||!id.equals(list.get(i).topic_id)){
                        //跳转页面
                        Community community = new Community();
                        community.setCircle_id(list.get(i).topic_id);
                        Intent intent = new Intent(context, CommunityListActivity.class);
                        // The target screen receives a Community carrying only the circle id,
                        // under the extra key "key".
                        intent.putExtra("key", community);
                        context.startActivity(intent);
                    }
                    break;
                }
            }
        }
    }
}
