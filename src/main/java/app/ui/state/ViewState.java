/*
 * Closed set of view-state values, each a nested subclass of one abstract base. Four carry a
 * single int; Loading and Idle have no fields and expose one shared instance. Range2 carries a
 * width, a height and an enabled flag, and Toggle pairs an int with a visible flag fixed at true.
 */
package app.ui.state;

/** View state events. */
public abstract class ViewState {

  /** Success state. */
  public static final class Success extends ViewState {
    public Success(int value) {
      this.value = value;
    }

    public final int value;
  }

  /** Failure state. */
  public static final class Failure extends ViewState {
    public Failure(int value) {
      this.value = value;
    }

    public final int value;
  }

  /** Error state. */
  public static final class Error extends ViewState {
    public Error(int value) {
      this.value = value;
    }

    public final int value;
  }

  /** Progress state. */
  public static final class Progress extends ViewState {
    public Progress(int value) {
      this.value = value;
    }

    public final int value;
  }

  /** Loading state. */
  public static final class Loading extends ViewState {

    /**
     * The implicit public constructor still allows other instances, so comparing against this
     * field by identity only works when every caller uses it.
     */
    public static final Loading instance = new Loading();
  }

  /** Idle state. */
  public static final class Idle extends ViewState {

    public static final Idle instance = new Idle();
  }

  /**
   * Holds an int width, an int height and an enabled flag, with no range checks on any of them.
   */
  public static final class Range2 extends ViewState {
    public final int width;
    public final int height;
    public final boolean enabled;

    public Range2(int width, int height, boolean enabled) {
      this.width = width;
      this.height = height;
      this.enabled = enabled;
    }
  }

  /** Toggle state. */
  public static final class Toggle extends ViewState {
    public final int value;
    /**
     * Initialized to true and final, so every Toggle reports visible whatever its value.
     */
    public final boolean visible = true;

    public Toggle(int value) {
      this.value = value;
    }
  }
}
