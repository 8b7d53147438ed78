package app.gl.tasks;

import android.opengl.GLES20;

import java.util.LinkedList;

/**
 * Base of the GL filters: holds one vertex and one fragment shader, links them into a program on
 * first use, and runs queued uniform uploads before each draw. Subclasses look up their uniform
 * locations in onInit, set their first values in setUniforms and upload per-frame values in
 * onDraw.
 */
public class BaseFilter {
    public static final String NO_FILTER_VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";
    public static final String NO_FILTER_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            "uniform sampler2D inputImageTexture;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    public final LinkedList<Runnable> pendingTasks = new LinkedList<>();
    public final String vertexShader;
    public final String fragmentShader;
    public int program;
    public int attribPosition;
    public int uniformTexture;
    public int attribTextureCoordinate;
    public int outputWidth;
    public int outputHeight;
    public boolean isInitialized;

    public BaseFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public BaseFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    // Links the program and reads the shared attribute and texture locations.
    public void onInit() {
        program = loadProgram(vertexShader, fragmentShader);
        attribPosition = GLES20.glGetAttribLocation(program, "position");
        uniformTexture = GLES20.glGetUniformLocation(program, "inputImageTexture");
        attribTextureCoordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        isInitialized = true;
    }

    // Sets the first uniform values once the program is linked.
    public void setUniforms() {
    }

    // Uploads per-frame uniform values right before the draw call.
    public void onDraw() {
    }

    // Links the program on first use and makes it the current one.
    public void prepare() {
        if (!isInitialized) {
            onInit();
            setUniforms();
        }
        GLES20.glUseProgram(program);
    }

    public void destroy() {
        isInitialized = false;
        GLES20.glDeleteProgram(program);
    }

    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    // Queues a task that runs on the GL thread before the next draw.
    public void enqueue(Runnable task) {
        synchronized (pendingTasks) {
            pendingTasks.addLast(task);
        }
    }

    public void runPendingTasks() {
        synchronized (pendingTasks) {
            while (!pendingTasks.isEmpty()) {
                pendingTasks.removeFirst().run();
            }
        }
    }

    public void setFloat(final float value, final int location) {
        enqueue(new Runnable() {
            @Override
            public void run() {
                prepare();
                GLES20.glUniform1f(location, value);
            }
        });
    }

    public void setFloatVec2(final float[] values, final int location) {
        enqueue(new Runnable() {
            @Override
            public void run() {
                prepare();
                GLES20.glUniform2fv(location, 1, values, 0);
            }
        });
    }

    public static int loadProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(vertexSource, GLES20.GL_VERTEX_SHADER);
        if (vertexShader == 0) {
            return 0;
        }
        int fragmentShader = loadShader(fragmentSource, GLES20.GL_FRAGMENT_SHADER);
        if (fragmentShader == 0) {
            return 0;
        }
        int programId = GLES20.glCreateProgram();
        GLES20.glAttachShader(programId, vertexShader);
        GLES20.glAttachShader(programId, fragmentShader);
        GLES20.glLinkProgram(programId);
        int[] link = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, link, 0);
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        return link[0] <= 0 ? 0 : programId;
    }

    public static int loadShader(String source, int type) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
