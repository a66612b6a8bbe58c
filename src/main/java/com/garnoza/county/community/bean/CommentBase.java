/*
 * Wraps a single topic comment payload under one data field.
 */
package com.garnoza.county.community.bean;

public class CommentBase {
    public TopicCommentBean data;
}
