/*
 * Holds key identifiers as long values produced by f0_2.b from integer codes. Named constants are
 * kept for a handful of navigation, confirm and cancel keys, and they are compared with sameKey.
 * Everything is computed once, in the static initializer, when the class is first loaded. The many
 * other codes passed to f0_2.b and a_2.i are evaluated there too, but their results are not
 * stored.
 */
package keyinput;

import kotlinx.coroutines.f0_2;

public final class KeyTypes {
    /**
     * Fixed at 0 by the static block rather than at its declaration.
     */
    public static final int $stable;
    /**
     * Each named key is assigned exactly once in the static block below. The values are plain
     * longs with no enum behind them, so compare them with sameKey.
     */
    public static final long KEY_BACK;
    public static final long KEY_NAVIGATE_PREVIOUS;
    public static final long KEY_NAVIGATE_NEXT;
    public static final long KEY_DPAD_UP;
    public static final long KEY_DPAD_DOWN;
    public static final long KEY_DPAD_LEFT;
    public static final long KEY_DPAD_RIGHT;
    public static final long KEY_DPAD_CENTER;
    public static final long KEY_TAB;
    public static final long KEY_SPACE;
    public static final long KEY_ENTER;
    public static final long KEY_ESCAPE;
    public static final long KEY_PAGE_UP;
    public static final long KEY_PAGE_DOWN;
    public static final long KEY_NUMPAD_ENTER;

    static {
        $stable = 0;
        // This class keeps none of the results of these bare calls; only calls assigned to a named
        // field feed the constants.
        f0_2.b(0);
        f0_2.b(1);
        f0_2.b(2);
        f0_2.b(3);
        // KEY_BACK is built from code 4; each named field takes the single f0_2.b call on its own
        // line.
        KEY_BACK = f0_2.b(4);
        f0_2.b(259);
        KEY_NAVIGATE_PREVIOUS = f0_2.b(260);
        KEY_NAVIGATE_NEXT = f0_2.b(261);
        // a_2.i takes five codes at once and returns nothing this class keeps, so none of the
        // codes passed this way gets a named constant here.
        androidx.compose.animation.a_2.i(262, 263, 280, 281, 282);
        f0_2.b(283);
        f0_2.b(5);
        f0_2.b(6);
        // The four directional keys and the centre key come from the consecutive codes 19 to 23.
        KEY_DPAD_UP = f0_2.b(19);
        KEY_DPAD_DOWN = f0_2.b(20);
        KEY_DPAD_LEFT = f0_2.b(21);
        KEY_DPAD_RIGHT = f0_2.b(22);
        KEY_DPAD_CENTER = f0_2.b(23);
        androidx.compose.animation.a_2.i(268, 269, 270, 271, 24);
        androidx.compose.animation.a_2.i(25, 26, 27, 28, 7);
        androidx.compose.animation.a_2.i(8, 9, 10, 11, 12);
        androidx.compose.animation.a_2.i(13, 14, 15, 16, 81);
        androidx.compose.animation.a_2.i(69, 17, 70, 18, 29);
        androidx.compose.animation.a_2.i(30, 31, 32, 33, 34);
        androidx.compose.animation.a_2.i(35, 36, 37, 38, 39);
        androidx.compose.animation.a_2.i(40, 41, 42, 43, 44);
        androidx.compose.animation.a_2.i(45, 46, 47, 48, 49);
        androidx.compose.animation.a_2.i(50, 51, 52, 53, 54);
        androidx.compose.animation.a_2.i(55, 56, 57, 58, 59);
        f0_2.b(60);
        // KEY_TAB and KEY_SPACE come from the adjacent codes 61 and 62.
        KEY_TAB = f0_2.b(61);
        KEY_SPACE = f0_2.b(62);
        f0_2.b(63);
        f0_2.b(64);
        f0_2.b(65);
        // KEY_ENTER comes from code 66, while KEY_NUMPAD_ENTER further down comes from 160. They
        // are separate constants, so code handling both must test each one.
        KEY_ENTER = f0_2.b(66);
        f0_2.b(67);
        f0_2.b(112);
        // Codes are not visited in ascending order here: 112 is passed before 111, the code for
        // KEY_ESCAPE.
        KEY_ESCAPE = f0_2.b(111);
        androidx.compose.animation.a_2.i(113, 114, 115, 116, 117);
        androidx.compose.animation.a_2.i(118, 119, 120, 121, 122);
        androidx.compose.animation.a_2.i(123, 124, 277, 278, 279);
        androidx.compose.animation.a_2.i(68, 71, 72, 76, 73);
        androidx.compose.animation.a_2.i(74, 75, 77, 78, 79);
        f0_2.b(80);
        f0_2.b(82);
        f0_2.b(83);
        f0_2.b(84);
        // Page up and page down come from the adjacent codes 92 and 93.
        KEY_PAGE_UP = f0_2.b(92);
        KEY_PAGE_DOWN = f0_2.b(93);
        androidx.compose.animation.a_2.i(94, 95, 96, 97, 98);
        androidx.compose.animation.a_2.i(99, 100, 101, 102, 103);
        androidx.compose.animation.a_2.i(104, 105, 106, 107, 108);
        androidx.compose.animation.a_2.i(109, 110, 188, 189, 190);
        androidx.compose.animation.a_2.i(191, 192, 193, 194, 195);
        androidx.compose.animation.a_2.i(196, 197, 198, 199, 200);
        androidx.compose.animation.a_2.i(201, 202, 203, 125, 131);
        androidx.compose.animation.a_2.i(132, 133, 134, 135, 136);
        androidx.compose.animation.a_2.i(137, 138, 139, 140, 141);
        androidx.compose.animation.a_2.i(142, 143, 144, 145, 146);
        androidx.compose.animation.a_2.i(147, 148, 149, 150, 151);
        androidx.compose.animation.a_2.i(152, 153, 154, 155, 156);
        f0_2.b(157);
        f0_2.b(158);
        f0_2.b(159);
        // The only named key built from a code above 100.
        KEY_NUMPAD_ENTER = f0_2.b(160);
        androidx.compose.animation.a_2.i(161, 162, 163, 126, 127);
        androidx.compose.animation.a_2.i(85, 86, 130, 87, 88);
        androidx.compose.animation.a_2.i(89, 90, 128, 222, 129);
        androidx.compose.animation.a_2.i(226, 272, 273, 274, 275);
        androidx.compose.animation.a_2.i(91, 164, 165, 166, 167);
        androidx.compose.animation.a_2.i(168, 169, 170, 171, 172);
        androidx.compose.animation.a_2.i(173, 174, 175, 176, 177);
        androidx.compose.animation.a_2.i(178, 179, 180, 181, 182);
        androidx.compose.animation.a_2.i(183, 184, 185, 186, 187);
        androidx.compose.animation.a_2.i(204, 205, 206, 207, 208);
        androidx.compose.animation.a_2.i(209, 210, 211, 212, 213);
        androidx.compose.animation.a_2.i(214, 215, 216, 217, 218);
        androidx.compose.animation.a_2.i(219, 220, 221, 223, 224);
        androidx.compose.animation.a_2.i(276, 225, 229, 230, 231);
        androidx.compose.animation.a_2.i(232, 233, 234, 235, 236);
        androidx.compose.animation.a_2.i(237, 238, 239, 240, 241);
        androidx.compose.animation.a_2.i(242, 243, 244, 245, 246);
        androidx.compose.animation.a_2.i(247, 248, 249, 250, 251);
        androidx.compose.animation.a_2.i(252, 253, 254, 255, 256);
        androidx.compose.animation.a_2.i(257, 258, 264, 265, 266);
        androidx.compose.animation.a_2.i(267, 284, 285, 286, 287);
        f0_2.b(288);
    }

    public static final boolean sameKey(long key1, long key2) {
        // Compares raw longs with ==. For example, sameKey(KEY_ENTER, KEY_NUMPAD_ENTER) is true
        // only if f0_2.b returned equal longs for 66 and 160.
        return key1 == key2;
    }
}
