/*
 * Hands out one EGL10 proxy that fills in fixed config data and answers every other call with true
 * or null.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/** Test fake of the device's EGL: every call succeeds and one RGB888, depth-16 config is offered. */
public abstract class EGLContext {
    private static final EGLDisplay DISPLAY = new EGLDisplay() {};
    private static final EGLConfig CONFIG = new EGLConfig() {};
    private static final EGL EGL = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    // Arguments follow EGL10's eglChooseConfig order: args[2] is the config array,
                    // which may be null when only the count is asked for, and args[4] receives the
                    // count of 1.
                    case "eglChooseConfig":
                        if (args[2] != null) ((EGLConfig[]) args[2])[0] = CONFIG;
                        ((int[]) args[4])[0] = 1;
                        return true;
                    case "eglGetConfigAttrib":
                        // EGL10 numbers the blue, green and red sizes consecutively, so the range
                        // matches those three; alpha, stencil and the rest read 0.
                        int attribute = (Integer) args[2];
                        ((int[]) args[3])[0] = attribute == EGL10.EGL_DEPTH_SIZE ? 16
                                : attribute >= EGL10.EGL_BLUE_SIZE && attribute <= EGL10.EGL_RED_SIZE ? 8 : 0;
                        return true;
                    case "eglGetDisplay":
                        return DISPLAY;
                    default:
                        // eglInitialize, eglMakeCurrent and other boolean calls report success;
                        // calls returning objects, such as eglCreateContext, give null.
                        return method.getReturnType() == boolean.class ? true : null;
                }
            });

    public static EGL getEGL() {
        return EGL;
    }

    public abstract GL getGL();
}
