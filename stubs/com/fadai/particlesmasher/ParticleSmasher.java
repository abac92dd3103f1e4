// Stand-in for particlesmasher 1.0.1's ParticleSmasher: smashes a view into particles drawn over the activity.
package com.fadai.particlesmasher;

import android.app.Activity;
import android.view.View;

public class ParticleSmasher {
    private final Activity activity;

    public ParticleSmasher(Activity activity) {
        this.activity = activity;
    }

    /** Shows a smashed view again as it was. */
    public void reShowView(View view) {
        view.animate().cancel();
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setVisibility(View.VISIBLE);
    }

    /** A smash of the view, run by start(). */
    public SmashAnimator with(View view) {
        return new SmashAnimator(activity, view);
    }
}
