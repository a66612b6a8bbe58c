/*
 * Declares no methods, so implementing it adds nothing beyond the type.
 */
package com.garnoza.county.server.listener;

public interface ServerActivityListener {
}
