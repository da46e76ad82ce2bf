// Stand-in for Facebook's Audience Network SDK (not served): a banner that is a plain, empty view
// and loads no ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Loads nothing, unlike the SDK.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
