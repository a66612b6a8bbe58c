package com.garnoza.county.base;

import android.content.Intent;

/**
 * EventBus消息：messageTag区分事件，intent携带数据（可为null）
 */
public class EventAction {

    private Intent intent;

    private String messageTag;

    public EventAction(Intent intent, String messageTag) {
        this.intent = intent;
        this.messageTag = messageTag;
    }

    public Intent getIntent() {
        return intent;
    }

    public String getMessageTag() {
        return messageTag;
    }
}
