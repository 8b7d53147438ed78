/*
 * Turns the image into a grayscale hatched sketch using six stripe layers, each with its own
 * direction, thickness and profile. For each layer the shader rotates the coordinate and bends it
 * with a sine wave. Where the pixel falls inside a stripe and is darker than that layer's
 * threshold, the layer darkens the output. Output starts at white and keeps the minimum, so layers
 * only darken. There are no uniforms of its own, hence no onInit or onDraw override.
 */
package app.gpu;

public final class StripePatternFilter extends BaseGpuFilter {
    public StripePatternFilter() {
        // The stripe period is 7.2/1280 ≈ 0.005625, and layer i is 0.2·(i+1) periods thick. Layers
        // 4 and 5 therefore span the whole period and shade every pixel below their thresholds of
        // 0.27 and 0.15. Within a stripe, fx is 1 at the edges and -(0.5−k)/k at the middle. That
        // is -1.5 for k = 0.2 but about 0.83 for k = 3, so layer 0 only dims slightly.
        super(" precision highp float; \n" +
                " varying highp vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture;\n" +
                " void main()\n" +
                " {\n" +
                "     float amplitud = 0.03;\n" +
                "     float frecuencia = 10.0;\n" +
                "     float gris = 1.0;\n" +
                "     float divisor = 7.2 / 1280.;\n" +
                "     float grosorInicial = divisor * 0.2;\n" +
                "     const int kNumPatrones = 6;\n" +
                "     vec3 datosPatron[kNumPatrones];\n" +
                "     datosPatron[0] = vec3(-0.7071, 0.7071, 3.0);\n" +
                "     datosPatron[1] = vec3(0.0, 1.0, 0.6);\n" +
                "     datosPatron[2] = vec3(0.0, 1.0, 0.5);\n" +
                "     datosPatron[3] = vec3(1.0, 0.0, 0.4);\n" +
                "     datosPatron[4] = vec3(1.0, 0.0, 0.3);\n" +
                "     datosPatron[5] = vec3(0.0, 1.0, 0.2);\n" +
                "     vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "     for(int i = 0; i < kNumPatrones; i++)\n" +
                "     {\n" +
                "        float coseno = datosPatron[i].x;\n" +
                "        float seno = datosPatron[i].y;\n" +
                "        vec2 punto = vec2(\n" +
                "            textureCoordinate.x * coseno - textureCoordinate.y * seno,\n" +
                "            textureCoordinate.x * seno + textureCoordinate.y * coseno\n" +
                "        );\n" +
                "        float grosor = grosorInicial * float(i + 1);\n" +
                "        float dist = mod(punto.y + grosor * 0.5 - sin(punto.x * frecuencia) * amplitud, divisor);\n" +
                "        float brillo = 0.3 * color.r + 0.4 * color.g + 0.3 * color.b;\n" +
                "        if(dist < grosor && brillo < 0.75 - 0.12 * float(i))\n" +
                "        {\n" +
                "            float k = datosPatron[i].z;\n" +
                "            float x = (grosor - dist) / grosor;\n" +
                "            float fx = abs((x - 0.5) / k) - (0.5 - k) / k; \n" +
                "            gris = min(fx, gris);\n" +
                "        }\n" +
                "     } \n" +
                "     gl_FragColor = vec4(gris, gris, gris, 1.0);\n" +
                " }");
    }
}
