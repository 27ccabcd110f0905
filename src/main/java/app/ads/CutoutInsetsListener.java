/*
 * Bridges a view's insets callback to the static CutoutAwareWindowHelper.onApplyInsets, keeping
 * only the activity.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;

/**
 * Hands the window insets of an activity to {@link CutoutAwareWindowHelper#onApplyInsets}, which
 * is static, so the helper itself is not kept.
 */
final class CutoutInsetsListener implements View.OnApplyWindowInsetsListener {
    private final Activity activity;

    CutoutInsetsListener(CutoutAwareWindowHelper helper, Activity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        // Whatever the helper returns becomes this view's result for the insets dispatch.
        return CutoutAwareWindowHelper.onApplyInsets(activity, view, insets);
    }
}
