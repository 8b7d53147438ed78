/*
 * Command values: each nested subclass carries only final fields set once in its constructor,
 * while Cancel and Dismiss carry none and are each exposed as one shared INSTANCE that callers can
 * compare by identity.
 */
package app.command;

public abstract class Action2 {

    public static final class Toggle extends Action2 {
        
        public final int size;

        public final boolean dismissible;

        /**
         * Every Toggle is dismissible, because the constructor sets the flag to true and takes
         * only the size.
         */
        public Toggle(
            int i
        ) {
            this.size = i;
            dismissible = true;
        }
    }

    public static final class Transform extends Action2 {
        
        public final int width;

        
        public final int height;

        
        public final boolean animated;

        /**
         * Stores the arguments in order: i as width, i2 as height and z as animated.
         */
        public Transform(
            
            int i,
            
            int i2,
            
            boolean z 
        ) {
            this.width = i;
            this.height = i2;
            this.animated = z;
        }
    }

    /**
     * Crop, Scale, Rotate and Resize share one shape, a single int value stored without any range
     * check.
     */
    public static final class Crop extends Action2 {
        
        public final int value;

        public Crop(
            
            int i
        ) {
            this.value = i;
        }
    }

    public static final class Scale extends Action2 {
        
        public final int value;

        public Scale(
            
            int i
        ) {
            this.value = i;
        }
    }

    public static final class Rotate extends Action2 {
        
        public final int value;

        public Rotate(
            
            int i
        ) {
            this.value = i;
        }
    }

    public static final class Resize extends Action2 {
        
        public final int value;

        public Resize(
            
            int i
        ) {
            this.value = i;
        }
    }

    public static final class Cancel extends Action2 {
        public static final Cancel INSTANCE =
            new Cancel();
    }

    public static final class Dismiss extends Action2 {
        public static final Dismiss INSTANCE =
            new Dismiss();
    }
}
