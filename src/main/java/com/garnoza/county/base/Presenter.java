/*
 * Contract for a presenter bound to a view of type V: attachView links the view and detachView
 * releases it.
 */
package com.garnoza.county.base;

public interface Presenter<V> {

    public void attachView(V view);

    public void detachView();
}
