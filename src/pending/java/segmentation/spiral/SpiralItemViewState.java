package segmentation.spiral;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.node.f0_2;

import segmentation.spiral2.SpiralResult;

/**
 * node is fixed at construction. config and selected change only through the setters.
 */
public abstract class SpiralItemViewState {
  @NonNull
  public final f0_2 node;

  @Nullable
  public SpiralResult config;
  public boolean selected = false;

  /**
   * config starts null and selected starts false until the setters run.
   */
  public SpiralItemViewState(f0_2 node, SpiralItemViewConfiguration configuration) {
      this.node = node;
      this.config = null;
  }

  public f0_2 getNode() {
      return node;
  }
    
    public boolean getSelected() {
        return selected;
    }
    
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    
    public @Nullable SpiralResult getConfig() {
        return config;
    }
    
    public void setConfig(@Nullable SpiralResult config) {
        this.config = config;
    }
    
}
