/*
 * Message object pairing a refresh flag with an int article id. Both are set in the constructor
 * and can be read or replaced later.
 */
package com.garnoza.county.town.eventmsg;

public class MessageEventRefresh {

    private boolean isrefresh;
    private int ArticleId;

    public MessageEventRefresh( boolean isrefresh,int articleId) {
        this.isrefresh= isrefresh;
        ArticleId = articleId;
    }


    public boolean isIsrefresh() {
        return isrefresh;
    }

    public void setIsrefresh(boolean isrefresh) {
        this.isrefresh = isrefresh;
    }

    public int getArticleId() {
        return ArticleId;
    }

    public void setArticleId(int articleId) {
        ArticleId = articleId;
    }
}
