// Stand-in for com.umeng.socialize.shareboard.ShareBoardConfig (Umeng share 6.x): how the share board looks.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    public static final int BG_SHAPE_NONE = 0;
    public static final int BG_SHAPE_CIRCULAR = 1;

    /**
     * These settings are stored but never read here, while the library's share board is drawn with
     * them.
     */
    private int menuItemBackgroundShape = BG_SHAPE_NONE;
    private boolean titleVisibility = true;

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        this.menuItemBackgroundShape = shape;
        return this;
    }

    public ShareBoardConfig setTitleVisibility(boolean visible) {
        this.titleVisibility = visible;
        return this;
    }
}
