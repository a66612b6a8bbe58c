/*
 * Caches one location row's selection marker and name label, so a recycled row skips findViewById.
 */
package com.garnoza.county.release.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PositionViewHolder {
    ImageView position_img;
    TextView position_tv;
}
