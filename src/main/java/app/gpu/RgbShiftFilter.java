/*
 * Shifts the colour channels sideways by an amount that pulses with time. Red is read to one side,
 * blue to the other and green in place, and the result is dimmed as the shift grows. setUniforms
 * sends the time field to the uTime uniform that onInit looked up.
 */
package app.gpu;

import android.opengl.GLES20;

public final class RgbShiftFilter extends BaseGpuFilter {

    public int uTimeLocation;
    public float time = 5.4f;

    public RgbShiftFilter() {
        // amount is (1 + sin 6t)/2 times three factors 1 + 0.5 sin(kt), each between 0.5 and 1.5.
        // The result is cubed and scaled by 0.05, so amount runs from 0 to about 1.92, since 3.375
        // cubed is about 38.4.
        super(" precision highp float;\n" +
                " varying vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture;\n" +
                " uniform float uTime;\n" +
                "\n" +
                " void main()\n" +
                " {\n" +
                "     float amount = 0.0;\n" +
                "     amount = (1.0 + sin(uTime*6.0)) * 0.5;\n" +
                "     amount *= 1.0 + sin(uTime*16.0) * 0.5;\n" +
                "     amount *= 1.0 + sin(uTime*19.0) * 0.5;\n" +
                "     amount *= 1.0 + sin(uTime*27.0) * 0.5;\n" +
                "     amount = pow(amount, 3.0);\n" +
                "     amount *= 0.05;\n" +
                "     vec3 col;\n" +
                "     col.r = texture2D( inputImageTexture, vec2(textureCoordinate.x+amount,textureCoordinate.y) ).r;\n" +
                "     col.g = texture2D( inputImageTexture, textureCoordinate ).g;\n" +
                "     col.b = texture2D( inputImageTexture, vec2(textureCoordinate.x-amount,textureCoordinate.y) ).b;\n" +
                "     col *= (1.0 - amount * 0.5);\n" +
                "     gl_FragColor = vec4(col, 1.);\n" +
                " }");
    }

    @Override
    public final void onInit() {
        super.onInit();
        uTimeLocation = GLES20.glGetUniformLocation(program, "uTime");
    }

    @Override
    public final void setUniforms() {
        setFloat(time = this.time, uTimeLocation);
    }
}
