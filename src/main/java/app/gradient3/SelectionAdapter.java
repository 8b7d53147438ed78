package app.gradient3;

import common.SelectableAdapter;

/**
 * A list adapter whose highlighted row can be cleared, as the collage's layout picker
 * (app.common.CollageAdapter) gives it: the pattern lists' SelectableAdapter under this name.
 */
public abstract class SelectionAdapter extends SelectableAdapter {
}
