/*
 * Turns a text style whose attributes may be unset into one where most attributes hold a value.
 * resolveDefaults keeps each set span and paragraph attribute, substitutes a default for each
 * unset one, builds new span and paragraph style objects, and reuses the platform style as it is.
 * Text direction is resolved against the given layout direction. When no locale list is set, the
 * platform default locales are converted to a TextLocaleList and cached in a shared cache guarded
 * by its lock.
 */
package app.text;

import android.os.LocaleList;

import androidx.compose.ui.graphics.h1_2;
import androidx.compose.ui.unit.LayoutDirection;

import com.elvalia.homepagelib.settings.SettingsInitializer;

import drawing.DrawStyle;
import drawing.Fill;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;

import locale.LocaleCache;
import locale.Locales;
import locale.TextLocale;
import locale.TextLocaleList;
import style.BaselineShift;
import style.ForegroundStyle;
import style.GeometricTransform;
import style.LineBreak;
import style.LineHeightStyle;
import style.TextDecoration;
import style.TextIndent;
import style.TextMotion;
import units.TextUnit;
import units.TextUnitType;

public final class TextLayoutResolver {
  // Replaces every unset span and paragraph attribute with its default value
  public static final StateSetStateRecord resolveDefaults(StateSetStateRecord textStyle, LayoutDirection direction) {
    Object defaultStyle = StateSetStateRecord.DEFAULT;
    androidx.compose.ui.text.m_2 spanStyle = textStyle.spanStyle;
    ForegroundStyle defaultForeground = SpanStyleDefaults.DEFAULT_FOREGROUND;
    // A new SettingsInitializer(2) is passed to orElse on every call, whether or not a foreground
    // is set.
    ForegroundStyle foreground = spanStyle.a.orElse(new SettingsInitializer(2));
    TextUnitType[] unitTypes = TextUnit.TYPES;
    long fontSizeValue = spanStyle.b;
    // A size counts as unset when bits 32 to 39 (mask 0xff00000000) are zero and then becomes
    // DEFAULT_FONT_SIZE; letter spacing and line height below use the same test.
    long fontSize = (fontSizeValue & 0xff00000000L) == 0L ? SpanStyleDefaults.DEFAULT_FONT_SIZE : fontSizeValue;
    androidx.compose.ui.text.font.u_2 fontWeightValue = spanStyle.c;
    androidx.compose.ui.text.font.u_2 fontWeight = fontWeightValue == null ? androidx.compose.ui.text.font.u_2.o : fontWeightValue;
    androidx.compose.ui.text.font.q_2 fontStyleValue = spanStyle.d;
    int fontStyleBits = fontStyleValue != null ? fontStyleValue.a : 0;
    // A new font style is created even when one was set, carrying the same bits, or 0 when none
    // was.
    androidx.compose.ui.text.font.q_2 fontStyle = new androidx.compose.ui.text.font.q_2(fontStyleBits);
    androidx.compose.ui.text.font.r_2 synthesisValue = spanStyle.e;
    // An unset synthesis becomes 65535, which is 0xFFFF.
    int synthesisBits = synthesisValue != null ? synthesisValue.a : 65535;
    androidx.compose.ui.text.font.r_2 fontSynthesis = new androidx.compose.ui.text.font.r_2(synthesisBits);
    androidx.compose.ui.text.font.j_2 familyValue = spanStyle.f;
    androidx.compose.ui.text.font.j_2 fontFamily = familyValue == null ? androidx.compose.ui.text.font.j_2.b : familyValue;
    String featureValue = spanStyle.g;
    // Unset feature settings become the empty string, so the resolved style never holds null here.
    String fontFeatureSettings = featureValue == null ? "" : featureValue;
    long spacingValue = spanStyle.h;
    long letterSpacing = (spacingValue & 0xff00000000L) == 0L ? SpanStyleDefaults.DEFAULT_LETTER_SPACING : spacingValue;
    BaselineShift shiftValue = spanStyle.i;
    // An unset baseline shift becomes multiplier 0.
    float shiftMultiplier = shiftValue != null ? shiftValue.multiplier : 0.0F;
    BaselineShift baselineShift = new BaselineShift(shiftMultiplier);
    GeometricTransform transformValue = spanStyle.j;
    GeometricTransform geometricTransform = transformValue == null ? GeometricTransform.NONE : transformValue;
    TextLocaleList localeList = spanStyle.k;
    if (localeList == null) {
      TextLocaleList currentList = TextLocaleList.CURRENT;
      LocaleCache cache = Locales.cache;
      LocaleList platformList = LocaleList.getDefault();
      // Reuse the cached list while the platform locales are unchanged
      synchronized ((androidx.compose.foundation.text.v_2) cache.lock) {
        localeList = (TextLocaleList) cache.lastList;
        // The comparison is by identity, so the list is rebuilt whenever getDefault returns a
        // different LocaleList object, even one holding the same locales.
        if (localeList == null || platformList != (LocaleList) cache.lastPlatformList) {
          int size = platformList.size();
          ArrayList<TextLocale> locales = new ArrayList<>(size);
          // Locales are converted in the platform's order, keeping its order of preference.
          for (int index = 0; index < size; index++) {
            Locale locale = platformList.get(index);
            locales.add(new TextLocale(locale));
          }
          localeList = new TextLocaleList(locales);
          cache.lastPlatformList = platformList;
          cache.lastList = localeList;
        }
      }
    }
    long backgroundValue = spanStyle.l;
    // A background value of 16 is treated as unset and becomes DEFAULT_BACKGROUND.
    long background = backgroundValue == 16L ? SpanStyleDefaults.DEFAULT_BACKGROUND : backgroundValue;
    TextDecoration decorationValue = spanStyle.m;
    TextDecoration textDecoration = decorationValue == null ? TextDecoration.NONE : decorationValue;
    h1_2 shadowValue = spanStyle.n;
    h1_2 shadow = shadowValue == null ? h1_2.d : shadowValue;
    DrawStyle drawStyleValue = spanStyle.o;
    DrawStyle drawStyle = drawStyleValue == null ? Fill.INSTANCE : drawStyleValue;
    androidx.compose.ui.text.m_2 resolvedSpanStyle = new androidx.compose.ui.text.m_2(foreground, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily, fontFeatureSettings, letterSpacing, baselineShift, geometricTransform, localeList, background, textDecoration, shadow, drawStyle);
    int defaultFlags = ParagraphDefaults.defaultFlags;
    androidx.compose.ui.text.i paragraphStyle = textStyle.paragraphStyle;
    int alignValue = paragraphStyle.a;
    // Unset alignment (Integer.MIN_VALUE) becomes 5.
    int textAlign = alignValue == Integer.MIN_VALUE ? 5 : alignValue;
    int textDirection = paragraphStyle.b;
    // Direction 3 resolves to 4 for Ltr or 5 for Rtl, an unset direction resolves to 1 or 2, and
    // any other value is kept; a null direction throws NullPointerException at either switch.
    if (textDirection == 3) {
      switch (direction) {
        case Ltr:
          textDirection = 4;
          break;
        case Rtl:
          textDirection = 5;
          break;
        default:
          // Reached only for a LayoutDirection constant other than Ltr and Rtl.
          throw new NoWhenBranchMatchedException();
      }
    } else if (textDirection == Integer.MIN_VALUE) {
      switch (direction) {
        case Ltr:
          textDirection = 1;
          break;
        case Rtl:
          textDirection = 2;
          break;
        default:
          throw new NoWhenBranchMatchedException();
      }
    }
    long lineHeightValue = paragraphStyle.c;
    long lineHeight = (lineHeightValue & 0xff00000000L) == 0L ? ParagraphDefaults.unspecifiedSize : lineHeightValue;
    TextIndent indentValue = paragraphStyle.d;
    TextIndent textIndent = indentValue == null ? TextIndent.NONE : indentValue;
    int lineBreakValue = paragraphStyle.g;
    // Line break 0 becomes LineBreak.SIMPLE, and hyphens MIN_VALUE becomes 1.
    int lineBreak = lineBreakValue == 0 ? LineBreak.SIMPLE : lineBreakValue;
    int hyphensValue = paragraphStyle.h;
    int hyphens = hyphensValue == Integer.MIN_VALUE ? 1 : hyphensValue;
    TextMotion motionValue = paragraphStyle.i_2;
    TextMotion textMotion = motionValue == null ? TextMotion.STATIC : motionValue;
    // The platform paragraph style and line height style are copied as they are, even when null.
    PlatformParagraphStyle platformParagraphStyle = paragraphStyle.e;
    LineHeightStyle lineHeightStyle = paragraphStyle.f;
    // The direction resolved above is passed here, not the original value.
    androidx.compose.ui.text.i resolvedParagraphStyle = new androidx.compose.ui.text.i(textAlign, textDirection, lineHeight, textIndent, platformParagraphStyle, lineHeightStyle, lineBreak, hyphens, textMotion);
    PlatformTextStyle platformTextStyle = textStyle.platformStyle;
    // The platform text style object is shared between the input and the result.
    return new StateSetStateRecord(resolvedSpanStyle, resolvedParagraphStyle, platformTextStyle);
  }
}
