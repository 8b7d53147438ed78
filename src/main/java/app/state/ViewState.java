/*
 * Defines one abstract base with nested final subclasses for the kinds of view state. Callers tell
 * the kinds apart by type. Most subclasses carry int payloads, and Done and Idle carry none.
 */
package app.state;

public abstract class ViewState {
    public static final class Selection extends ViewState {
        /**
         * Fixed to true and no constructor can change it, so every Selection reports itself as
         * selected.
         */
        public final boolean selected = true;
        public final int index;

        public Selection(int i) {
            this.index = i;
        }
    }

    /**
     * Holds a start and an end plus a direction flag. Nothing here checks that start is at most
     * end.
     */
    public static final class Range2 extends ViewState {
        public final boolean reversed;
        public final int start;
        public final int end;

        /**
         * The arguments map in order to start, end and reversed.
         */
        public Range2(int i, int i2, boolean z) {
            this.start = i;
            this.end = i2;
            this.reversed = z;
        }
    }

    public static final class Progress extends ViewState {
        public final int value;
        public Progress(int i) {
            value = i;
        }
    }

    public static final class Index extends ViewState {
        public final int value;
        public Index(int i) {
            value = i;
        }
    }

    public static final class Position extends ViewState {
        public final int value;
        public Position(int i) {
            value = i;
        }
    }

    public static final class Failure extends ViewState {
        public final int value;
        public Failure(int i) {
            value = i;
        }
    }

    public static final class Done extends ViewState {
        /**
         * Shared instance to reuse, since Done holds no data.
         */
        public static final Done INSTANCE = new Done();
    }

    public static final class Idle extends ViewState {
        /**
         * Shared instance to reuse, since Idle holds no data.
         */
        public static final Idle INSTANCE = new Idle();
    }
}
