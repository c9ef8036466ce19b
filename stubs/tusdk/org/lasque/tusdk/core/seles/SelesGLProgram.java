// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.seles.SelesGLProgram): a shader program: its attributes and uniforms by name.
package org.lasque.tusdk.core.seles;

import java.util.ArrayList;
import java.util.List;


/**
 * Compiles nothing in this stub: link succeeds whenever both sources are non-null, indices are
 * list positions in the order names arrive, and each log is empty.
 */
public class SelesGLProgram {
    private final String vertexShader;
    private final String fragmentShader;
    private final List<String> attributes = new ArrayList<>();
    private final List<String> uniforms = new ArrayList<>();
    private boolean initialized;

    SelesGLProgram(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void addAttribute(String name) {
        if (!attributes.contains(name)) attributes.add(name);
    }

    public boolean link() {
        initialized = vertexShader != null && fragmentShader != null;
        return initialized;
    }

    public int attributeIndex(String name) {
        return attributes.indexOf(name);
    }

    public int uniformIndex(String name) {
        if (!uniforms.contains(name)) uniforms.add(name);
        return uniforms.indexOf(name);
    }

    public String getProgramLog() {
        return "";
    }

    public String getVertexShaderLog() {
        return "";
    }

    public String getFragmentShaderLog() {
        return "";
    }

    public void destory() {
        initialized = false;
        attributes.clear();
        uniforms.clear();
    }
}
