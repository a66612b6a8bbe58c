// Stand-in for io.rong.imlib.model.Conversation (RongCloud IMLib 2.x): the conversation kinds the app uses.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE
    }
}
