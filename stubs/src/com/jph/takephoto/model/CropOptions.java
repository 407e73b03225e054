// Stand-in for TakePhoto's CropOptions (com.jph.takephoto.model): crop settings, only carried
// (the TakePhoto stand-in does not crop).
package com.jph.takephoto.model;

/**
 * Unlike TakePhoto's CropOptions, this stub has no getters, so the stored settings are never read
 * back.
 */
public class CropOptions {

    private final boolean withOwnCrop;
    private final int outputX;
    private final int outputY;

    private CropOptions(Builder builder) {
        withOwnCrop = builder.withOwnCrop;
        outputX = builder.outputX;
        outputY = builder.outputY;
    }

    public static class Builder {
        private boolean withOwnCrop;
        private int outputX;
        private int outputY;

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            this.withOwnCrop = withOwnCrop;
            return this;
        }

        public Builder setOutputX(int outputX) {
            this.outputX = outputX;
            return this;
        }

        public Builder setOutputY(int outputY) {
            this.outputY = outputY;
            return this;
        }

        public CropOptions create() {
            return new CropOptions(this);
        }
    }
}
