/*
 * Callback that NotNetLayout invokes to reload content after connectivity returns.
 */
package com.garnoza.county.view;

public interface INet {
    void refreshNet();
}
