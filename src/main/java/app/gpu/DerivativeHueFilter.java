/*
 * Colors image edges by direction. The shader first linearizes each sample with gamma 2.2. It then
 * convolves a 7x7 neighbourhood with a Gaussian-weighted derivative kernel along x and along y,
 * and maps the gradient's angle to hue and its strength to brightness. That hue color is added to
 * a blend of 80% original and 20% gradient magnitude, then gamma-encoded again. onInit fetches the
 * time and texel uniforms, onOutputSizeChanged supplies the one-pixel step, and onDraw passes time
 * on each draw.
 */
package app.gpu;

import android.opengl.GLES20;

public final class DerivativeHueFilter extends BaseGpuFilter {

    public int timeLocation;

    public int texelLocation;

    /**
     * Feeds uTime, which shifts the hue by time*(1-0.8)/2 = 0.1*time turns, so the default 5.0
     * rotates every hue by half a turn.
     */
    public float time = 5.0f;

    public DerivativeHueFilter() {
        // kernel(a,b) is a*exp(-(a²+b²)/9)/3, which is odd in a. Samples at i and -i therefore
        // cancel on flat areas, so colX responds only to change along x and colY only to change
        // along y.
        super("precision highp float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform vec2 uInputImageSize;\n" +
                "uniform vec2 uTexel;\n" +
                "uniform float uTime;\n" +
                "#define DX 0.8\n" +
                "#define DY 0.5\n" +
                "#define BORDERRADIUS (3)\n" +
                "#define GAMMA       (2.2)\n" +
                "#define PI           (3.14159265359)\n" +
                "#define LUMWEIGHT    (vec3(0.2126,0.7152,0.0722))\n" +
                "#define pow3(x,y)      (pow( max(x,0.) , vec3(y) ))\n" +
                "#define BORDERRADIUSf float(BORDERRADIUS)\n" +
                "#define BORDERRADIUS22f float(BORDERRADIUS*BORDERRADIUS)\n" +
                "vec3 hsv2rgb_smooth( in vec3 c )\n" +
                "{\n" +
                "    vec3 rgb = clamp( abs(mod(c.x*6.0+vec3(0.0,4.0,2.0),6.0)-3.0)-1.0, 0.0, 1.0 );\n" +
                "    return c.z * mix( vec3(1.0), rgb, c.y);\n" +
                "}\n" +
                "\n" +
                "vec3 sampleImage(vec2 coord){\n" +
                "   return pow3(texture2D(inputImageTexture,coord).rgb,GAMMA);\n" +
                "}\n" +
                "float kernel(int a,int b){\n" +
                "    return float(a)*exp(-float(a*a + b*b)/BORDERRADIUS22f)/BORDERRADIUSf;\n" +
                "}\n" +
                " void main(){\n" +
                "    vec4 outColor;\n" +
                "    outColor.rgb = sampleImage(textureCoordinate);\n" +
                "    \n" +
                "    vec3 col;\n" +
                "    vec3 colX = vec3(0.);\n" +
                "    vec3 colY = vec3(0.);\n" +
                "    float coeffX,coeffY;\n" +
                "    \n" +
                "    for( int i = -BORDERRADIUS ; i <= BORDERRADIUS ; i++ ){\n" +
                "       for( int j = -BORDERRADIUS ; j <= BORDERRADIUS ; j++ ){\n" +
                "            coeffX = kernel(i,j);\n" +
                "            coeffY = kernel(j,i);\n" +
                "            col = sampleImage(textureCoordinate+vec2(i,j)*uTexel);\n" +
                "            colX += coeffX*col;\n" +
                "            colY += coeffY*col;\n" +
                "        }\n" +
                "    }\n" +
                "    vec3 derivative = sqrt( (colX*colX + colY*colY) )/(BORDERRADIUSf*BORDERRADIUSf);\n" +
                "    float angle = atan(dot(colY,LUMWEIGHT),dot(colX,LUMWEIGHT))/(2.*PI) + uTime*(1. - DX)/2.;\n" +
                "    vec3 derivativeWithAngle = hsv2rgb_smooth(vec3(angle,1.,pow(dot(derivative,LUMWEIGHT)*3.,3.)*5.));\n" +
                "    outColor.rgb = mix(derivative,outColor.rgb,DX);\n" +
                "    outColor.rgb = derivativeWithAngle+outColor.rgb;\n" +
                "    gl_FragColor = vec4(pow3(outColor.rgb,1./GAMMA), 1.);\n" +
                "}\n");
    }

    @Override
    public final void onInit() {
        super.onInit();
        timeLocation = GLES20.glGetUniformLocation(program, "uTime");
        // Both lookups depend on the program prepared by super.onInit.
        texelLocation = GLES20.glGetUniformLocation(program, "uTexel");
    }

    @Override
    public final void onDraw() {
        setFloat(time =time, timeLocation);
    }

    @Override
    public final void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
        // The texel step is one pixel in texture units. For a 1080x1920 output it is about
        // (0.000926, 0.000521), so the kernel reaches three pixels on each side. A zero width or
        // height makes this float division yield infinity.
        setFloatVec2(new float[]{1.0f / width, 1.0f / height}, texelLocation);
    }
}
