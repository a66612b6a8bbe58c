/*
 * Empty interface; it declares no callbacks for implementers.
 */
package com.garnoza.county.community.listener;

public interface CommunityListener {
}
