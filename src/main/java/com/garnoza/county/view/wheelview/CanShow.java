/*
 * Lets callers show, hide, check visibility of, and set an integer type.
 */
package com.garnoza.county.view.wheelview;

public interface CanShow {
    void hide();

    boolean isShow();

    void setType(int type);

    void show();
}
