/*
 * Imitates an old screen in one pass, with no uniforms of its own. Each pixel column boosts one
 * colour channel, in the repeating order red, green, blue, and every third row is darkened.
 */
package app.gpu;

/**
 * Old monitor: split colour phosphor columns and dark scan lines.
 */
public final class MonitorFilter extends BaseGpuFilter {

    public MonitorFilter() {
        // gl_FragCoord counts output pixels, so the pattern stays one pixel wide at any image
        // size. The mask gives the column's own channel 1.5× and the other two 0.5×. Rows where y
        // mod 3 is 0 are scaled by 0.7.
        super("precision highp float;\n" +
            "\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    float column = mod(floor(gl_FragCoord.x), 3.0);\n" +
            "    vec3 mask = vec3(step(column, 0.5), step(0.5, column) * step(column, 1.5), step(1.5, column));\n" +
            "    float scanline = 0.7 + 0.3 * step(1.0, mod(floor(gl_FragCoord.y), 3.0));\n" +
            "    gl_FragColor = vec4(color.rgb * (0.5 + mask) * scanline, color.a);\n" +
            "}");
    }
}
