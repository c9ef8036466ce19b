// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.seles.SelesContext): the SDK's GL context and its shader programs.
package org.lasque.tusdk.core.seles;

import javax.microedition.khronos.egl.EGLContext;

/**
 * Does no GL work in this stub; static fields only record the last created context and the active
 * program.
 */
public class SelesContext {
    private static SelesContext sCurrent;
    private static SelesGLProgram sActiveProgram;
    private final EGLContext eglContext;

    private SelesContext(EGLContext eglContext) {
        this.eglContext = eglContext;
    }

    public static SelesContext createEGLContext(EGLContext eglContext) {
        sCurrent = new SelesContext(eglContext);
        return sCurrent;
    }

    public static SelesContext currentEGLContext() {
        return sCurrent;
    }

    public static void destroyContext(SelesContext context) {
        if (context != null && context == sCurrent) sCurrent = null;
    }

    public static SelesGLProgram program(String vertexShader, String fragmentShader) {
        return new SelesGLProgram(vertexShader, fragmentShader);
    }

    public static void setActiveShaderProgram(SelesGLProgram program) {
        sActiveProgram = program;
    }
}
