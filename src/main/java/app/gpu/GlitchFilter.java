/*
 * Applies a digital glitch that changes over time. Rows are pushed sideways by layered value noise
 * that depends only on the row, and the three colour channels are read at different offsets. At
 * some time values the whole image also wraps vertically. progress drives the shader's time;
 * onInit looks up its uniform and setUniforms sends the field.
 */
package app.gpu;

import android.opengl.GLES20;

public final class GlitchFilter extends BaseGpuFilter {

    /**
     * Mapped to time = mod(progress/25, 7) + 35, so the pattern repeats every 175 units of
     * progress. The default 0 gives time 35, where glitch = pow(cos(17.5)*1.2 + 1, 1.2), about
     * 1.33.
     */
    public float progress;
    public int progressLocation;

    public GlitchFilter() {
        // hash turns a point into a pseudo-random value in [-1, 1). noise blends the hashes of the
        // four surrounding integer corners using smoothstep weights. The two-argument noise adds
        // two layers weighted 1/2 and 1/4, and between them the matrix scales p by 2 and rotates
        // it. In main, a vertical wrap happens when noise at time, times glitch, exceeds 0.62. The
        // row offset nh is multiplied by glitch plus a per-pixel hash, which is damped when glitch
        // is below 1. Red, green and blue then read at uv plus (nh, 0.08)*nh, (nh - 0.07, 0)*nh
        // and (nh, 0)*nh.
        super("precision highp float;\n" +
                "\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float progress;\n" +
                "\n" +
                "float hash(highp vec2 p) {\n" +
                "    float h = dot(p,vec2(127.1,311.7));\n" +
                "    return -1.0 + 2.0*fract(sin(h)*43758.5453123);\n" +
                "}\n" +
                "\n" +
                "float noise(highp vec2 p) {\n" +
                "    highp vec2 i = floor(p);\n" +
                "    highp vec2 f = fract(p);\n" +
                "\n" +
                "    highp vec2 u = f*f*(3.0-2.0*f);\n" +
                "\n" +
                "    return mix(mix(hash( i + vec2(0.0,0.0) ),\n" +
                "                hash( i + vec2(1.0,0.0) ), u.x),\n" +
                "            mix(hash( i + vec2(0.0,1.0) ),\n" +
                "                hash( i + vec2(1.0,1.0) ), u.x), u.y);\n" +
                "}\n" +
                "\n" +
                "float noise(highp vec2 p, int oct) {\n" +
                "    highp mat2 m = mat2( 1.6,  1.2, -1.2,  1.6 );\n" +
                "    float f  = 0.0;\n" +
                "\n" +
                "    for(int i = 1; i < 3; i++){\n" +
                "        float mul = 1.0/pow(2.0, float(i));\n" +
                "        f += mul*noise(p);\n" +
                "        p = m*p;\n" +
                "    }\n" +
                "\n" +
                "    return f;\n" +
                "}\n" +
                "\n" +
                "void main() {\n" +
                "    highp vec2 uv = textureCoordinate;\n" +
                "\n" +
                "    float time = mod(progress/25.0, 7.0) + 35.0;\n" +
                "\n" +
                "    float glitch = pow(cos(time*0.5)*1.2+1.0, 1.2);\n" +
                "\n" +
                "\n" +
                "    if(noise(time+vec2(0, 0))*glitch > 0.62){\n" +
                "        uv.y = mod(uv.y+noise(vec2(time*4.0, 0)), 1.0);\n" +
                "    }\n" +
                "\n" +
                "\n" +
                "    highp vec2 hp = vec2(0.0, uv.y);\n" +
                "    float nh = noise(hp*7.0+time*10.0, 3) * (noise(hp+time*0.3)*0.8);\n" +
                "    nh += noise(hp*100.0+time*10.0, 3)*0.02;\n" +
                "    float rnd = 0.0;\n" +
                "    if(glitch > 0.0){\n" +
                "        rnd = hash(uv);\n" +
                "        if(glitch < 1.0){\n" +
                "            rnd *= glitch;\n" +
                "        }\n" +
                "    }\n" +
                "    nh *= glitch + rnd;\n" +
                "    float r = texture2D(inputImageTexture, uv+vec2(nh, 0.08)*nh).r;\n" +
                "    float g = texture2D(inputImageTexture, uv+vec2(nh-0.07, 0.0)*nh).g;\n" +
                "    float b = texture2D(inputImageTexture, uv+vec2(nh, 0.0)*nh).b;\n" +
                "\n" +
                "    highp vec3 col = vec3(r, g, b);\n" +
                "    gl_FragColor = vec4(col.rgb, 1.0);\n" +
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
