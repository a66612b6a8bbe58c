package com.garnoza.county.user.listenter;

/**
 * One argument-free callback for a right-hand button click.
 */
public interface IRightButtonClickListener {
    void rightClick();
}
