/*
 * Keeps one lazily created instance behind a synchronized getInstance. handleAction only writes a
 * StarLog.e line describing the request and does nothing else.
 */
package com.garnoza.county.receiver;

import android.content.Context;

import com.garnoza.county.common.log.StarLog;

/**
 * Stand-in for the JPush tag/alias helper: JPush is itself a stand-in here (no push service), so
 * a tag or alias operation is not sent anywhere; it is only logged.
 */
public class TagAliasOperatorHelper {

    /**
     * 删除别名/标签
     */
    public static final int ACTION_DELETE = 3;

    private static final String TAG = "TagAliasOperatorHelper";

    /**
     * Created on the first getInstance call; the method is synchronized on the class, so
     * concurrent first calls still share one object.
     */
    private static TagAliasOperatorHelper mInstance;

    private TagAliasOperatorHelper() {
    }

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            mInstance = new TagAliasOperatorHelper();
        }
        return mInstance;
    }

    /**
     * 处理别名/标签操作
     *
     * @param sequence 操作序号
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        // A null bean is dropped without logging, and context is never used. For example, sequence
        // 7, action 3 and isAliasAction true log "sequence=7, action=3 (alias): no push service,
        // nothing sent".
        if (tagAliasBean == null) {
            return;
        }
        StarLog.e(TAG, "sequence=" + sequence + ", action=" + tagAliasBean.action
                + (tagAliasBean.isAliasAction ? " (alias)" : " (tags)") + ": no push service, nothing sent");
    }

    public static class TagAliasBean {
        public int action;
        public boolean isAliasAction;
    }
}
