/*
 * Turns the image into black diagonal hatch lines on white. Darker areas get more line families.
 * onInit resolves the spacing and line-width uniforms. setUniforms pushes both, sending the
 * spacing through setValue so the field and the uniform stay in step.
 */
package app.gl.tasks;

import android.opengl.GLES20;

/**
 * Cross hatching; setValue sets the spacing of the lines.
 */
public final class CrossHatchFilter extends BaseFilter {
    /**
     * A pixel starts white. Each luminance band below 1.0, 0.75, 0.5 and 0.3 adds one more family
     * of lines: both diagonals, then both again shifted by half a spacing. The source colour is
     * dropped. With spacing 0.03 and width 0.003, mod(x + y, 0.03) <= 0.003 is true on about a
     * tenth of each period, so each family covers roughly 10% of the area.
     */
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float crossHatchSpacing;\n" +
            "uniform highp float lineWidth;\n" +
            "const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +
            "void main()\n" +
            "{\n" +
            "highp float luminance = dot(texture2D(inputImageTexture, textureCoordinate).rgb, W);\n" +
            "lowp vec4 colorToDisplay = vec4(1.0, 1.0, 1.0, 1.0);\n" +
            "if (luminance < 1.00)\n" +
            "{\n" +
            "if (mod(textureCoordinate.x + textureCoordinate.y, crossHatchSpacing) <= lineWidth)\n" +
            "{\n" +
            "colorToDisplay = vec4(0.0, 0.0, 0.0, 1.0);\n" +
            "}\n" +
            "}\n" +
            "if (luminance < 0.75)\n" +
            "{\n" +
            "if (mod(textureCoordinate.x - textureCoordinate.y, crossHatchSpacing) <= lineWidth)\n" +
            "{\n" +
            "colorToDisplay = vec4(0.0, 0.0, 0.0, 1.0);\n" +
            "}\n" +
            "}\n" +
            "if (luminance < 0.50)\n" +
            "{\n" +
            "if (mod(textureCoordinate.x + textureCoordinate.y - (crossHatchSpacing / 2.0), crossHatchSpacing) <= lineWidth)\n" +
            "{\n" +
            "colorToDisplay = vec4(0.0, 0.0, 0.0, 1.0);\n" +
            "}\n" +
            "}\n" +
            "if (luminance < 0.3)\n" +
            "{\n" +
            "if (mod(textureCoordinate.x - textureCoordinate.y - (crossHatchSpacing / 2.0), crossHatchSpacing) <= lineWidth)\n" +
            "{\n" +
            "colorToDisplay = vec4(0.0, 0.0, 0.0, 1.0);\n" +
            "}\n" +
            "}\n" +
            "gl_FragColor = colorToDisplay;\n" +
            "}";

    public float crossHatchSpacing = 0.03f;
    /**
     * This is in texture coordinates (0..1), not pixels, so the lines get thicker in pixels on
     * larger outputs.
     */
    public float lineWidth = 0.003f;
    public int crossHatchSpacingLocation;
    public int lineWidthLocation;

    public CrossHatchFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        crossHatchSpacingLocation = GLES20.glGetUniformLocation(program, "crossHatchSpacing");
        lineWidthLocation = GLES20.glGetUniformLocation(program, "lineWidth");
    }

    @Override
    public void setUniforms() {
        // Going through setValue stores the current spacing back into the field as well as the
        // uniform.
        setValue(crossHatchSpacing);
        setFloat(lineWidth, lineWidthLocation);
    }

    /**
     * Updates the field and the uniform together. The uniform write relies on onInit having set
     * crossHatchSpacingLocation.
     */
    public void setValue(float spacing) {
        crossHatchSpacing = spacing;
        setFloat(spacing, crossHatchSpacingLocation);
    }
}
