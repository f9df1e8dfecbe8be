// Stand-in for the Google Mobile Ads SDK, which no registry here serves: a plain ad service that
// initializes and answers every ad load with "no fill" on the main thread. Called members only.
package com.google.android.gms.ads;

public final class VideoOptions {
    private final boolean startMuted;
    private final boolean customControlsRequested;

    private VideoOptions(boolean startMuted, boolean customControlsRequested) {
        this.startMuted = startMuted;
        this.customControlsRequested = customControlsRequested;
    }

    public static final class Builder {
        private boolean startMuted = true;
        private boolean customControlsRequested;

        public Builder setStartMuted(boolean muted) {
            startMuted = muted;
            return this;
        }

        public Builder setCustomControlsRequested(boolean requested) {
            customControlsRequested = requested;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(startMuted, customControlsRequested);
        }
    }
}
