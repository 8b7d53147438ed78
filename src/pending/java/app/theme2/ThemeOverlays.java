/*
 * Wraps a view's context in a ThemedContext carrying the theme read from materialThemeOverlay,
 * then reapplies any theme set directly on the view so that it wins over the overlay. When no
 * overlay is set, or the context already carries it, the original context is returned.
 */
package app.theme2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import themes.ThemedContext;

import resources.ThemeAttrs;

/** Overrides theme attributes based on the {@code materialThemeOverlay} attribute. */
public final class ThemeOverlays {
	/**
	 * Index 0 is android:theme and index 1 is ThemeAttrs.theme; wrapWithOverlay reads them by
	 * those positions.
	 */
	public static final int[] themeAttrs;

	public static final int[] overlayAttrs;

	static {
		themeAttrs = new int[] {
			android.R.attr.theme,
			ThemeAttrs.theme
		};

		overlayAttrs = new int[] {
			ThemeAttrs.materialThemeOverlay
		};
	}

	public static Context wrapWithOverlay(
		Context context,
		AttributeSet attributeSet,
		int defStyleAttr,
		int defStyleRes
	) {
		TypedArray overlayAttrIds =
			context.obtainStyledAttributes(
				attributeSet, overlayAttrs, defStyleAttr, defStyleRes);
		int overlayThemeId =
			overlayAttrIds.getResourceId(0, 0);
		overlayAttrIds.recycle();
		// Skipping the wrap when the context already reports this theme id keeps the same overlay
		// from being applied twice.
		boolean isThemeOverlaid =
			context instanceof ThemedContext
				&& ((ThemedContext) context).getThemeResId()
				== overlayThemeId;

		if (overlayThemeId != 0 && !isThemeOverlaid) {
			Context overlayedContext =
				new ThemedContext(
					context, overlayThemeId);

			TypedArray tintAttributes =
				context.obtainStyledAttributes(
					attributeSet, themeAttrs);
			int themeResourceId = tintAttributes.getResourceId(0, 0);
			int themeOverlayResourceId = tintAttributes.getResourceId(1, 0);
			tintAttributes.recycle();
			// android:theme takes precedence; ThemeAttrs.theme is used only when android:theme
			// resolves to 0.
			int finalThemeResourceId =
				themeResourceId != 0 ? themeResourceId : themeOverlayResourceId;

			// applyStyle with force set to true lets the view's own theme override values the
			// overlay already set.
			if (finalThemeResourceId != 0) {
				overlayedContext
					.getTheme()
					.applyStyle(finalThemeResourceId, true);
			}

			return overlayedContext;
		}

		return context;
	}
}
