/*
 * Adds no members; all behaviour comes from PhotoEditorFragment.
 */
package app.gl.tasks;

public final class ShadowFilter extends PhotoEditorFragment {
}
