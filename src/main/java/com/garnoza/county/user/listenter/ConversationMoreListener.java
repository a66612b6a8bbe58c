/*
 * Two argument-free callbacks: one adds a blacklist entry, one files a report.
 */
package com.garnoza.county.user.listenter;

public interface ConversationMoreListener {
    void addBlack();
    void addReport();
}
