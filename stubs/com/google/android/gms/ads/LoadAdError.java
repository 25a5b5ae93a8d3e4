/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that the app calls. It serves no ad. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The one answer of this stand-in to every load. */
    public static final LoadAdError NO_FILL = new LoadAdError("No ad served: this is the ads stand-in");

    public LoadAdError(String message) {
        super(message);
    }
}
