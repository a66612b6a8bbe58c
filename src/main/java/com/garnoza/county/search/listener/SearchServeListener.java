/*
 * Declares no methods, so implementing it adds no callbacks.
 */
package com.garnoza.county.search.listener;

public interface SearchServeListener {

}
