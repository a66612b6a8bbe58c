package com.garnoza.county.user.listenter;

/**
 * One callback that receives a single string value from an edit.
 */
public interface IUserInfoEditListener {
    void setValue(String key);
}
