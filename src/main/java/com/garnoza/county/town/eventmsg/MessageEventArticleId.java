/*
 * Message object carrying one int article id, which can be read or replaced after construction.
 */
package com.garnoza.county.town.eventmsg;

public class MessageEventArticleId {

    private int ArticleId;

    public MessageEventArticleId(int articleId) {
        ArticleId = articleId;
    }

    public int getArticleId() {
        return ArticleId;
    }

    public void setArticleId(int articleId) {
        ArticleId = articleId;
    }
}
