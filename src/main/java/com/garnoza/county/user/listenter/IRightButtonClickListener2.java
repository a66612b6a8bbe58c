package com.garnoza.county.user.listenter;

/**
 * A right-button click callback that also receives the clicked position.
 */
public interface IRightButtonClickListener2 {
    void rightClick(int postion);
}
