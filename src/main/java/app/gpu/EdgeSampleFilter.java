/*
 * Builds each pixel from the red channel of three samples along the diagonal: red from the
 * coordinate minus 0.0075 on both axes, green from the coordinate itself, blue from the coordinate
 * plus 0.0075, with alpha 1.
 */
package app.gpu;

public final class EdgeSampleFilter extends BaseGpuFilter {

    public EdgeSampleFilter() {
        super(" varying highp vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture;\n" +
                "\n" +
                " void main()\n" +
                " {\n" +
                "     mediump float d = .0075;\n" +
                "\n" +
                "     gl_FragColor = vec4( texture2D(inputImageTexture,textureCoordinate-d).x,\n" +
                "              texture2D(inputImageTexture,textureCoordinate  ).x,\n" +
                "              texture2D(inputImageTexture,textureCoordinate+d).x,\n" +
                "              1);\n" +
                " }");
    }
}
