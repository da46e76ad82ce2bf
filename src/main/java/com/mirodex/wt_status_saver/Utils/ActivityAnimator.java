package com.mirodex.wt_status_saver.Utils;

import android.app.Activity;

/**
 * Screen transitions, taken from the framework's own animations.
 */
public class ActivityAnimator {

    public void SlideAnimation(Activity activity) {
        // This only takes effect when it runs right after startActivity or finish.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
