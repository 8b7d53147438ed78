/*
 * Base type for the icon painters: each subclass implements draw to paint its artwork into a box
 * on a Canvas, and may override drawOutlined for an outline-only version. The static settings
 * strokeOnly, strokeWidth and strokeColor are shared by every subclass, so any subclass that reads
 * them, as FlatVectorIcon does, sees whatever value is current at draw time. The icons array
 * creates one instance of each listed painter, in a fixed order, when this class is initialized.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public abstract class VectorIcon {
    /**
     * PorterDuff CLEAR zeroes the destination pixels under whatever is drawn with it. Subclasses
     * put it on their paints when draw is called with hasBg. Each icon object holds its own
     * instance.
     */
    public final PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    /**
     * When true, icons that check it draw only outlines; FlatVectorIcon's drawOutlined sets it
     * just for the length of its own draw call.
     */
    public static boolean strokeOnly = false;
    /**
     * Outline width and color for strokeOnly mode; FlatVectorIcon applies the width in canvas
     * pixels and does not multiply it by its fit scale.
     */
    public static float strokeWidth = 9f;
    public static int strokeColor = Color.WHITE;
    /**
     * Holds 108 entries, indexed 0 to 107 as the trailing comments show. Entries have no key but
     * their position, so inserting or removing one shifts every later index. A class can appear
     * more than once, as BlobIconPainter does at 87 and 88. Some icons2 classes share simple names
     * with classes in this package, such as LogoIcon and CloudIcon3, and are told apart only by
     * their package prefix. FlatVectorIcon and ScaledVectorIcon keep their paints and path in
     * static fields, so separate instances of either still share that state.
     */
    public static final VectorIcon[] icons = new VectorIcon[] {
            new HeartIconPainter(), // 0
            new CircleIcon(), // 1
            new FlowerShape(), // 2
            new OutlineIconPainter(), // 3
            new LogoIcon(), // 4
            new SpiralIcon(), // 5
            new LogoIcon3(), // 6
            new CloudIcon(), // 7
            new PersonIcon(), // 8
            new HexagonIcon2(), // 9
            new TriangleGridIcon(), // 10
            new PinPathPainter(), // 11
            new AppleIcon(), // 12
            new LinkIcon(), // 13
            new BellIcon2(), // 14
            new BlobIcon2(), // 15
            new SquareGlyphIcon(), // 16
            new ColoredBadgeIcon(), // 17
            new LogoIcon2(), // 18
            new ToolboxIcon(), // 19
            new CompassIcon(), // 20
            new FaceShape(), // 21
            new FolderIconPainter(), // 22
            new BadgeIcon(), // 23
            new FlatVectorIcon(), // 24
            new ShieldPathPainter(), // 25
            new PinIcon2(), // 26
            new HeartBadgeIcon(), // 27
            new StarIcon2(), // 28
            new LeafIcon3(), // 29
            new BugGlyphIcon(), // 30
            new StarBadgeIcon(), // 31
            new CutoutIconPainter(), // 32
            new PrinterIcon(), // 33
            new PinIcon(), // 34
            new StarIcon(), // 35
            new StarBadgeShape(), // 36
            new BellIcon(), // 37
            new BadgeIcon2(), // 38
            new ShapeIcon(), // 39
            new FlowerIcon3(), // 40
            new CloudIcon4(), // 41
            new VectorIconOne(), // 42
            new FlowerIcon(), // 43
            new icons2.LogoIcon(), // 44
            new icons2.CogIcon(), // 45
            new icons2.CloudBoltIcon(), // 46
            new icons2.CloudIcon(), // 47
            new icons2.CloudIcon2(), // 48
            new icons2.ChainLinkIcon(), // 49
            new icons2.CircleArcIcon(), // 50
            new icons2.CrossIcon(), // 51
            new icons2.FilmStripIcon(), // 52
            new icons2.AndroidIcon(), // 53
            new icons2.CameraIcon(), // 54
            new icons2.BadgeIcon(), // 55
            new icons2.HomeIcon(), // 56
            new icons2.InsectIcon(), // 57
            new icons2.SvgIconPainterA(), // 58
            new icons2.SvgIconPainterB(), // 59
            new icons2.PathGroup(), // 60
            new icons2.IconPainter2(), // 61
            new icons2.MultiPathIcon(), // 62
            new icons2.RoundedSquarePathIcon(), // 63
            new icons2.WavyBadgeShape(), // 64
            new icons2.ArrowCrossShape(), // 65
            new icons2.StarBurstShape(), // 66
            new icons2.CloudIcon3(), // 67
            new icons2.IconPainter(), // 68
            new icons2.ZoomIcon(), // 69
            new HexagonIcon(), // 70
            new BagIcon(), // 71
            new CurvedTabIcon(), // 72
            new FlagIcon(), // 73
            new FlagIcon2(), // 74
            new FlowerIcon2(), // 75
            new LeafIcon(), // 76
            new FlagIcon3(), // 77
            new SealIcon(), // 78
            new DropIcon(), // 79
            new CurveShape(), // 80
            new DropShape(), // 81
            new RoundedSquareIcon(), // 82
            new BulbIcon(), // 83
            new LeafIcon2(), // 84
            new CloudIcon3(), // 85
            new VectorIconTwo(), // 86
            new BlobIconPainter(), // 87
            new BlobIconPainter(), // 88
            new EggIconPainter(), // 89
            new BannerIcon(), // 90
            new ArcShape(), // 91
            new FlagIcon4(), // 92
            new MarkShape(), // 93
            new LeafShape(), // 94
            new VectorIconThree(), // 95
            new FeatherIconPainter(), // 96
            new CurvedShapeIcon(), // 97
            new CircleIcon2(), // 98
            new RoundedPanelIcon(), // 99
            new ArchIcon(), // 100
            new BookmarkIcon(), // 101
            new DropPathPainter(), // 102
            new BlobIcon(), // 103
            new ScaledVectorIcon(), // 104
            new WaveShape(), // 105
            new CloudIcon2(), // 106
            new WaveIcon(), // 107
    };

    /**
     * Draws the icon onto the canvas, centered in the given dimensions.
     * This includes applying any transformations and scaling.
     * @param canvas The canvas to draw on.
     * @param width The available width for the icon.
     * @param height The available height for the icon.
     * @param left The left offset.
     * @param top The top offset.
     * @param hasBg When set, icons may draw their paths with {@link #clearXfermode}.
     */
    public abstract void draw(Canvas canvas, float width, float height, float left, float top, boolean hasBg);

    /**
     * Draws only the outlines of the icon; does nothing unless overridden.
     */
    public void drawOutlined(Canvas canvas, float width, float height, float left, float top) {}
}
