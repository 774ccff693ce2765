/*
 * Stand-in for Google Cast's media description (play-services-cast), which can't be had here.
 * It holds what the app sets; no cast device ever receives it, since the stand-in
 * CastContext finds none.
 */
package com.google.android.gms.cast;

public final class MediaInfo {

    public static final int STREAM_TYPE_LIVE = 2;

    private final String mContentId;
    private final int mStreamType;
    private final String mContentType;
    private final long mStreamDuration;

    private MediaInfo(Builder builder) {
        mContentId = builder.mContentId;
        mStreamType = builder.mStreamType;
        mContentType = builder.mContentType;
        mStreamDuration = builder.mStreamDuration;
    }

    public static final class Builder {

        private final String mContentId;
        private int mStreamType;
        private String mContentType;
        private long mStreamDuration;

        public Builder(String contentId) {
            mContentId = contentId;
        }

        public Builder setStreamType(int streamType) {
            mStreamType = streamType;
            return this;
        }

        public Builder setContentType(String contentType) {
            mContentType = contentType;
            return this;
        }

        public Builder setStreamDuration(long duration) {
            mStreamDuration = duration;
            return this;
        }

        public MediaInfo build() {
            return new MediaInfo(this);
        }
    }
}
