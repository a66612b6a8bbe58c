/*
 * Channel callbacks that each take a start and end position: reorder within a list, or move
 * between my and other channels.
 */
package com.garnoza.county.home.listener;

/**
 * 频道监听接口
 */
public interface OnChannelListener {
    void onItemMove(int starPos, int endPos);

    void onMoveToMyChannel(int starPos, int endPos);

    void onMoveToOtherChannel(int starPos, int endPos);
}
