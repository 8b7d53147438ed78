/*
 * Shifts tint along the YIQ Q axis and warms colours with an overlay against a fixed warm colour,
 * mixed in by a temperature weight. setUniforms re-sends both on each draw: tint divided by 100,
 * and temperature through setValue. setValue maps kelvin to the mix weight with a steeper slope
 * below 5000 than above it.
 */
package app.gl.tasks;

import android.opengl.GLES20;

/**
 * White balance; setValue takes a colour temperature in kelvin (5000 leaves the image unchanged).
 */
public final class PivotLayer extends BaseFilter {
    public static final String FRAGMENT_SHADER = "uniform sampler2D inputImageTexture;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            "uniform lowp float temperature;\n" +
            "uniform lowp float tint;\n" +
            "\n" +
            "const lowp vec3 warmFilter = vec3(0.93, 0.54, 0.0);\n" +
            "\n" +
            "const mediump mat3 RGBtoYIQ = mat3(0.299, 0.587, 0.114, 0.596, -0.274, -0.322, 0.212, -0.523, 0.311);\n" +
            "const mediump mat3 YIQtoRGB = mat3(1.0, 0.956, 0.621, 1.0, -0.272, -0.647, 1.0, -1.105, 1.702);\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "	lowp vec4 source = texture2D(inputImageTexture, textureCoordinate);\n" +
            "	\n" +
            "	mediump vec3 yiq = RGBtoYIQ * source.rgb; //adjusting tint\n" +
            "	yiq.b = clamp(yiq.b + tint*0.5226*0.1, -0.5226, 0.5226);\n" +
            "	lowp vec3 rgb = YIQtoRGB * yiq;\n" +
            "\n" +
            "	lowp vec3 processed = vec3(\n" +
            "		(rgb.r < 0.5 ? (2.0 * rgb.r * warmFilter.r) : (1.0 - 2.0 * (1.0 - rgb.r) * (1.0 - warmFilter.r))), //adjusting temperature\n" +
            "		(rgb.g < 0.5 ? (2.0 * rgb.g * warmFilter.g) : (1.0 - 2.0 * (1.0 - rgb.g) * (1.0 - warmFilter.g))), \n" +
            "		(rgb.b < 0.5 ? (2.0 * rgb.b * warmFilter.b) : (1.0 - 2.0 * (1.0 - rgb.b) * (1.0 - warmFilter.b))));\n" +
            "\n" +
            "	gl_FragColor = vec4(mix(rgb, processed, temperature), source.a);\n" +
            "}";

    /**
     * Kept in kelvin. setValue overwrites this field, so calling setValue directly also changes
     * what later setUniforms calls send.
     */
    public float temperature = 5000.0f;
    public float tint = 0.0f;
    public int temperatureLocation;
    public int tintLocation;

    public PivotLayer() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        temperatureLocation = GLES20.glGetUniformLocation(program, "temperature");
        tintLocation = GLES20.glGetUniformLocation(program, "tint");
    }

    @Override
    public void setUniforms() {
        setValue(temperature);
        // Tint 50 becomes 0.5, and the shader adds 0.5·0.5226·0.1 ≈ 0.026 to Q before clamping it
        // to ±0.5226.
        setFloat(tint / 100.0f, tintLocation);
    }

    public void setValue(float temperature) {
        this.temperature = temperature;
        // 4000 K gives 0.0004·(-1000) = -0.4 and 7000 K gives 0.00006·2000 = 0.12. 5000 gives 0,
        // so the overlay has no weight. Negative weights extrapolate away from the warm overlay.
        setFloat(temperature < 5000 ? (float) (0.0004 * (temperature - 5000.0)) : (float) (0.00006 * (temperature - 5000.0)), temperatureLocation);
    }
}
