/*
 * Splits the image into three vertical bands, each flipping between the original color and its RGB
 * inverse as progress advances. Alpha stays the source alpha. With t = progress/30, the left third
 * shows the original when mod(4t,2) > 1. The middle third shows the inverse when mod(5t,3) > 2, so
 * only a third of the time. The right third shows the original when mod(6t,2) > 1. onInit finds
 * the progress uniform and onDraw passes it on each draw.
 */
package app.gpu;

import android.opengl.GLES20;

public final class TimeDitherFilter extends BaseGpuFilter {

    public int progressLocation;

    /**
     * At the default 88, t ≈ 2.933. The left band gets mod(11.73,2) = 1.73, the original; the
     * middle gets mod(14.67,3) = 2.67, the inverse. The right band gets mod(17.6,2) = 1.6, the
     * original.
     */
    public float progress = 88.0f;

    public TimeDitherFilter() {
        super("precision highp float;\n" +
                "\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "\n" +
                "uniform highp float progress;\n" +
                "\n" +
                "void main() {\n" +
                "    highp vec2 uv = textureCoordinate;\n" +
                "    float t = progress/30.0;\n" +
                "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    float alpha = textureColor.w;\n" +
                "    highp vec3 txt = 1.0 - textureColor.rgb;\n" +
                "    if (uv.x<.33) {\n" +
                "        t = mod(4.*t,2.);        // left: for reference, slow time-alterning\n" +
                "        if (t > 1.){\n" +
                "            gl_FragColor = textureColor;\n" +
                "        } else {\n" +
                "            gl_FragColor = vec4(txt, alpha);\n" +
                "        }\n" +
                "    } else {\n" +
                "\n" +
                "        if (uv.x<.66) {\n" +
                "            t =  mod(5.*t,3.);\n" +
                "            if (t > 2.){\n" +
                "                gl_FragColor = vec4(txt, alpha);\n" +
                "            } else{\n" +
                "                gl_FragColor = textureColor;\n" +
                "            }\n" +
                "        } else {                // right: time-dithering without gamma\n" +
                "            t =  mod(6.*t,2.);\n" +
                "            if (t > 1.){\n" +
                "                gl_FragColor = textureColor;\n" +
                "            } else {\n" +
                "                gl_FragColor = vec4(txt, alpha);\n" +
                "            }\n" +
                "\n" +
                "        }\n" +
                "    }\n" +
                "}");
    }

    @Override
    public final void onInit() {
        super.onInit();
        progressLocation = GLES20.glGetUniformLocation(program, "progress");
    }

    @Override
    public final void onDraw() {
        setFloat(progress, progressLocation);
    }
}
