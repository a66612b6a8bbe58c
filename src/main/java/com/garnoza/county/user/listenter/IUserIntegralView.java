package com.garnoza.county.user.listenter;

/**
 * Declares no methods, so implementing it adds no callbacks.
 */
public interface IUserIntegralView {
}
