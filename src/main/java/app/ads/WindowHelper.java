/*
 * Both methods ignore their argument: getMinVolume always gives 0, and applyCutoutMode leaves the
 * activity's window as it is.
 */
package app.ads;

import android.app.Activity;
import android.media.AudioManager;

/**
 * Window and audio helper for api levels before 28: no stream minimum and no cutout handling.
 */
public class WindowHelper {

    public int getMinVolume(AudioManager audioManager) {
        return 0;
    }

    public void applyCutoutMode(Activity activity) {
    }
}
