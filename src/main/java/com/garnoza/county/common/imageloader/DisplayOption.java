/*
 * Immutable set of image-loading choices made through its Builder; AppImageLoader reads whether a
 * placeholder id is set and which drawable to show while loading and on error.
 */
package com.garnoza.county.common.imageloader;

public final class DisplayOption {
    private final int imagePlaceHoder;

    private final boolean useDefaultAnimation;

    private DisplayOption(Builder builder) {
        this.imagePlaceHoder = builder.imagePlaceHoder;
        this.useDefaultAnimation = builder.useDefaultAnimation;
    }

    public boolean shouldShowImageOnLoading() {
        // Zero means "no placeholder", because the Builder defaults to it and Android resource ids
        // are non-zero.
        return imagePlaceHoder != 0;
    }

    public int getImagePlaceHoder() {
        return imagePlaceHoder;
    }


    public static class Builder {
        private int imagePlaceHoder = 0;
        private boolean useDefaultAnimation = false;

        /**
         * Returns the builder so calls can be chained into build.
         */
        public Builder setImagePlaceHoder(int imagePlaceHoder) {
            this.imagePlaceHoder = imagePlaceHoder;
            return this;
        }


        public void setUseDefaultAnimation(boolean useDefaultAnimation) {
            this.useDefaultAnimation = useDefaultAnimation;
        }

        public DisplayOption build() {
            return new DisplayOption(this);
        }
    }


}
