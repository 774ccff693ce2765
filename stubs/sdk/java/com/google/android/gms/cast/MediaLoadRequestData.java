/*
 * Stand-in for Google Cast's load request (play-services-cast), which can't be had here.
 * It holds the media and the autoplay flag; no cast device ever receives it, since the
 * stand-in CastContext finds none.
 */
package com.google.android.gms.cast;

public final class MediaLoadRequestData {

    private final MediaInfo mMediaInfo;
    private final boolean mAutoplay;

    private MediaLoadRequestData(Builder builder) {
        mMediaInfo = builder.mMediaInfo;
        mAutoplay = builder.mAutoplay;
    }

    public static final class Builder {

        private MediaInfo mMediaInfo;
        private boolean mAutoplay = true;

        public Builder setMediaInfo(MediaInfo mediaInfo) {
            mMediaInfo = mediaInfo;
            return this;
        }

        public Builder setAutoplay(boolean autoplay) {
            mAutoplay = autoplay;
            return this;
        }

        public MediaLoadRequestData build() {
            return new MediaLoadRequestData(this);
        }
    }
}
