/*
 * Response whose res object carries the comment list, parsed into Comment items.
 */
package com.garnoza.county.newsgraphic.bean;

import com.garnoza.county.net.bean.BaseBean;

import java.util.List;

/**
 * 评论实体类
 */
public class CommentBean extends BaseBean {

    public Result res;

    public class Result {

        public List<Comment> data;


    }

}
