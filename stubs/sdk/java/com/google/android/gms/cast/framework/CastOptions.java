/*
 * Stand-in for the Google Cast framework's options (play-services-cast-framework), which
 * can't be had here. It holds the receiver application id; no receiver is ever launched,
 * since the stand-in CastContext finds no cast device.
 */
package com.google.android.gms.cast.framework;

public final class CastOptions {

    private final String mReceiverApplicationId;

    private CastOptions(String receiverApplicationId) {
        mReceiverApplicationId = receiverApplicationId;
    }

    public static final class Builder {

        private String mReceiverApplicationId;

        public Builder setReceiverApplicationId(String receiverApplicationId) {
            mReceiverApplicationId = receiverApplicationId;
            return this;
        }

        public CastOptions build() {
            return new CastOptions(mReceiverApplicationId);
        }
    }
}
