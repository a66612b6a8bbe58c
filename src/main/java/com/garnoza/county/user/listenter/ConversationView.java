package com.garnoza.county.user.listenter;

import com.garnoza.county.user.bean.UserBean;

/**
 * Conversation screen callbacks: show user info, close, and report whether removal succeeded.
 */
public interface ConversationView {
    void setUserInfoView(UserBean user);
    void finishActivity();
    void removeConversationSuccess();
    void removeConversationError();
}
