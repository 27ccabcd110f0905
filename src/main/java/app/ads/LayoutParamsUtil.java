package app.ads;

import android.view.WindowManager;

public final class LayoutParamsUtil {

  /**
   * Sets the {@link WindowManager.LayoutParams#layoutInDisplayCutoutMode cutout mode} on a given
   * WindowManager.LayoutParams.
   */
  public static void setCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
    // Changes only the params object. The window picks it up after setAttributes(), as
    // CutoutAwareWindowHelper does.
    layoutParams.layoutInDisplayCutoutMode = mode;
  }
}
