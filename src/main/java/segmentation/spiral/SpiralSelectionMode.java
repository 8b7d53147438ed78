/*
 * Holds a size and a kind for a selection mode; kind is always 6.
 */
package segmentation.spiral;

public abstract class SpiralSelectionMode {
    public static final class SelectionModeConfig extends SpiralSelectionMode {
        public final int size;
        public final int kind;
    
        public SelectionModeConfig()
        {
            // Passes defaults 3, which has bit 0 set, so size becomes -1.
            this(0, 3);  
        }
        
        // Bit 0 of defaults selects the default size of -1.
        public SelectionModeConfig(int size, int defaults) {
            this.size = (defaults & 1) != 0 ? -1 : size; 
            this.kind = 6; 
        }
    }
}
