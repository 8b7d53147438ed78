/*
 * Adds analogue-style interference. A horizontal band of the image is pushed sideways and a milder
 * sway is applied to other rows. In some rows, grey noise replaces some pixels. progress selects
 * the frame's random values; onInit looks up its uniform and setUniforms sends the field.
 */
package app.gpu;

import android.opengl.GLES20;

public final class RandomWaveFilter extends BaseGpuFilter {

    /**
     * Reduced to time360 = mod(progress, 360), and rand1 and rand2 come from this value alone, so
     * progress values 360 apart give the same frame.
     */
    public float progress = 60;
    public int progressLocation;

    public RandomWaveFilter() {
        // The band is a Gaussian in y centred on rand1. The shift rand1*rand2*0.15*exp(-((y -
        // rand1)*100)^2/50) drops to 1/e at |y - rand1| of about 0.071 and stays below 0.15. Rows
        // where rand2y/100 > rand1y, which needs rand1y below 0.01, keep the shifted sample,
        // except pixels with rand2xy < 0.2, which become grey rand1xy with alpha 0. All other rows
        // are read again with an extra shift of rand1y/115*sin(y*3.141).
        super("precision highp float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float progress;\n" +
                "\n" +
                "float rand(vec2 co){\n" +
                "    return fract(sin(dot(co.xy ,vec2(12.9898,78.233)*3.141)) * 43758.5453);\n" +
                "}\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    float horz_wav_strength = 0.15;\n" +
                "    float horz_wav_screen_size = 50.0;\n" +
                "    float horz_wav_vert_size = 100.0;\n" +
                "    float dotted_noise_strength = 0.2;\n" +
                "    float horz_dist_strength = 1.0 / 115.0;\n" +
                " \n" +
                "    vec2 uv = textureCoordinate;\n" +
                "    vec2 uv_org = vec2(uv);\n" +
                "\n" +
                "    float x=uv.x;\n" +
                "    float y=uv.y;\n" +
                "\n" +
                "    float time360 = mod(progress, 360.0);\n" +
                "    float time216 = floor(time360*0.6);\n" +
                "\n" +
                "    float rand1 = rand(vec2(time360,time360));\n" +
                "    float rand2 = rand(vec2(time360,rand1));\n" +
                "\n" +
                "    float rand1xy = rand(vec2(rand1*x,rand2*y));\n" +
                "    float rand2xy = rand(vec2(rand1*y,rand2*x));\n" +
                "  \n" +
                "    float rand1x = rand(vec2(rand1*x,rand2));\n" +
                "    float rand1y = rand(vec2(rand1*y,rand2));\n" +
                "    float rand2y = rand(vec2(rand1y,rand1y));\n" +
                "        \n" +
                "    x=uv.x-rand1*rand2*horz_wav_strength*exp(-pow((y-rand1)*horz_wav_vert_size,2.0)/horz_wav_screen_size);\n" +
                "    y=uv.y;\n" +
                "        \n" +
                "    uv.x=x;\n" +
                "    uv.y=y;\n" +
                "\n" +
                "    gl_FragColor = texture2D(inputImageTexture, uv);\n" +
                "    if (((rand2y/100.0>rand1y))) {\n" +
                "        if ((rand2xy<dotted_noise_strength)) {\n" +
                "            gl_FragColor = vec4(rand1xy, rand1xy, rand1xy,0.0);\n" +
                "        }\n" +
                "    }\n" +
                "    else {\n" +
                "        uv.x = uv.x + rand1y * horz_dist_strength * sin(y*3.141);\n" +
                "        gl_FragColor = texture2D(inputImageTexture, uv);\n" +
                "    }\n" +
                "\n" +
                "}");
    }

    @Override
    public final void onInit() {
        super.onInit();
        progressLocation = GLES20.glGetUniformLocation(program, "progress");
    }

    @Override
    public final void setUniforms() {
        int progressLocation = this.progressLocation;
        setFloat(progress, progressLocation);
    }
}
