/*
 * Concrete subclass of the EGLContext fake: the long handle passed to the constructor is dropped
 * and no state is kept.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/** Test fake of the device's EGL context, built by EGL10's static initialiser; it has no GL. */
public class EGLContextImpl extends EGLContext {
    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}
