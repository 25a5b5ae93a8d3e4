/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that the app calls. It serves no ad. */
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
