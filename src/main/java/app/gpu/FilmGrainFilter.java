/*
 * Renders a green, vignetted monochrome view with horizontal banding and noise. Brightness is a
 * weighted sum of red, green and blue, times a factor built from cos²(y·height)/3, plus 0.6, plus
 * a pseudo-random term seeded by uv·progress. onOutputSizeChanged supplies the output size that
 * sets the band count, and onDraw passes the fixed progress.
 */
package app.gpu;

import android.opengl.GLES20;

public final class FilmGrainFilter extends BaseGpuFilter {

    public int progressLocation;

    public int inputSizeLocation;

    /**
     * Set once, to 50, in the constructor. Because it never changes, each pixel's noise term is
     * the same on every frame.
     */
    public final float progress;

    public FilmGrainFilter() {
        // The factor lum ranges from 0.6 to 1.1. The final smoothstep fades to black at distance
        // 0.9 from the center, which the corners (about 0.707 away) never reach.
        super("precision highp float;\n" +
                "\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform highp vec2 inputSize;\n" +
                "uniform highp float progress;\n" +
                "\n" +
                "float rand(highp vec2 co) {\n" +
                "    return fract(sin(mod(dot(co.xy ,vec2(12.9898,78.233)),3.14))*43758.5453);\n" +
                "}\n" +
                "\n" +
                "void main() {\n" +
                "    highp vec2 uv = textureCoordinate;\n" +
                "\n" +
                "    float lum = cos(uv.y * inputSize.y);\n" +
                "    lum*=lum;\n" +
                "    lum/=3.;\n" +
                "    lum+=0.6+rand(uv*progress)/6.;\n" +
                "\n" +
                "    float col = dot(texture2D(inputImageTexture,uv).rgb,vec3(0.65,0.3,0.1)*lum);\n" +
                "\n" +
                "    gl_FragColor = vec4(0,col,0,1.)*smoothstep(0.9,0.,distance(uv,vec2(0.5)));\n" +
                "}\n");
        progress = 50f;
    }

    @Override
    public final void onInit() {
        super.onInit();
        progressLocation = GLES20.glGetUniformLocation(program, "progress");
        inputSizeLocation = GLES20.glGetUniformLocation(program, "inputSize");
    }

    @Override
    public final void onDraw() {
        setFloat(progress, progressLocation);
    }

    @Override
    public final void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
        // These are raw pixel counts, not texel steps. cos² has period π, so a 1920-pixel-high
        // output gets about 611 bands.
        setFloatVec2(new float[]{width, height}, inputSizeLocation);
    }
}
