// Stand-in for io.rong.imlib.model.MessageContent (RongCloud IMLib 2.x): the body of a message.
package io.rong.imlib.model;

public abstract class MessageContent {
}
