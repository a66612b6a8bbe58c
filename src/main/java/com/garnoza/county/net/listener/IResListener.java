/*
 * Contract for a request's outcome: success with the parsed result, or failure with an exception.
 */
package com.garnoza.county.net.listener;

public interface IResListener<T>{

    public void onSuccess(T t);
    public void error(Exception e);
}
