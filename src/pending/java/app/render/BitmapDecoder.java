/*
 * Groups many small callback implementations in one class, with the variant field choosing the
 * behaviour where a method serves more than one role. The int constructor stores its argument as
 * variant, while the other two constructors store the fixed variants 4 and 20. Only isValid and
 * apply read variant; the other methods act the same for every instance, and several static
 * helpers sit alongside them.
 */
package app.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.JsonReader;

import androidx.compose.animation.core.e1_2;
import androidx.media3.common.ParserException;
import androidx.media3.exoplayer.image.ImageDecoderException;

import com.applovin.impl.h5_2;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.y2_2;
import com.google.android.gms.internal.ads.zzee;
import com.yandex.div.internal.parser.ValueValidator;

import io.appmetrica.analytics.impl.Ao;
import io.appmetrica.analytics.impl.yo_2;

import java.io.IOException;
import java.util.HashMap;

import flags.FlagSet;

import extractor.Extractor;
import extractor.ExtractorsFactory;

import org.json.JSONObject;

import listeners.ListenerSet;

import yads.du_2;
import yads.o73;
import yads.wq_2;
import yads.xq_2;

public final class BitmapDecoder implements func.Mapper, consumers.Consumer, ValueValidator, app.useragent.UserAgentComponents.UserAgentFactory, Ao, ExtractorsFactory, du_2, wq_2, ListenerSet.IterationFinishedEvent, ListenerSet.Event, reports.ReportJsonParser.ObjectParser {
    /**
     * Set once at construction; selects the branch taken in isValid and apply.
     */
    public final int variant;

    public BitmapDecoder(int i) {
        this.variant = i;
    }

    @Override
    public JSONObject a(JSONObject fulfillment, JSONObject override) {
        return yo_2.a(fulfillment, override);
    }

    public BitmapDecoder(e1_2 animation) {
        this.variant = 4;
    }

    @Override
    public final void bind(Object obj, FlagSet flags) {
        playback.PlayerListener listener = (playback.PlayerListener) obj;
    }

    public BitmapDecoder(playback.PlayerListener.EventInfo eventInfo, int i) {
        this.variant = 20;
    }

    /**
     * Builds a fresh single-entry map keyed by the class on each call.
     */
    public static HashMap createMap(Class type, com.google.firebase.encoders.proto.a_2.a_3 value) {
        HashMap map = new HashMap<>();
        map.put(type, value);
        return map;
    }

    /**
     * Appends prefix then value, then logs the whole builder under tag, including any text it held
     * before the call.
     */
    public static void appendAndLog(StringBuilder builder, String prefix, int value, String tag) {
        builder.append(prefix);
        builder.append(value);
        zzee.zzc(tag, builder.toString());
    }

    /**
     * Appends the three strings in order to the caller's builder, which is changed in place.
     */
    public static void appendAll(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
    }

    @Override
    public final void invoke(Object obj) {
        ((playback.PlayerListener) obj).getClass();
    }

    @Override
    public final boolean isValid(Object obj) {
        // Variants 5, 6, 7, 9 and any unlisted value accept non-negative Long values; variant 8
        // accepts a Double in the closed range 0 to 1, so 1.0 passes and 1.01 fails. A boxed value
        // of the wrong type throws ClassCastException.
        switch (this.variant) {
            case 5:
                return ((Long) obj).longValue() >= 0;
            case 6:
                return ((Long) obj).longValue() >= 0;
            case 7:
                return ((Long) obj).longValue() >= 0;
            case 8:
                double doubleValue = ((Double) obj).doubleValue();
                return 0.0d <= doubleValue && doubleValue <= 1.0d;
            case 9:
                return ((Long) obj).longValue() >= 0;
            default:
                return ((Long) obj).longValue() >= 0;
        }
    }

    /**
     * Translates first, then scales, so the scale acts in the translated frame: with dx 10 and sx
     * 2, x = 1 maps to 10 + 2 * 1 = 12. The save comes after both steps, so a later restore
     * returns to this transformed state.
     */
    public static void applyTransform(Canvas canvas, float dx, float dy, float sx, float sy) {
        canvas.translate(dx, dy);
        canvas.scale(sx, sy);
        canvas.save();
    }

    @Override
    public final Object apply(Object obj) {
        h5_2 item = (h5_2) obj;
        int i = this.variant;
        // Variant 1 takes the first static converter; every other variant, including the fixed 4
        // and 20, uses y2_2.t.
        switch (i) {
            case 1:
                return AppLovinNativeAdImpl.t(item);
            default:
                return y2_2.t(item);
        }
    }

    @Override
    public final void accept(Object obj) {
        // A non-Throwable argument throws ClassCastException; otherwise the error is dropped.
        Throwable error = (Throwable) obj;
        lang.Unit unit = lang.Unit.INSTANCE;
    }

    @Override
    public Object parse(JsonReader reader) {
        // Delegates to the shared ReportJsonParser reader, so all instances parse the same way.
        return reports.ReportJsonParser.read(reader);
    }

    @Override
    public String extract(Context context) {
        // Checks features in a fixed order and returns the first match, so a device reporting both
        // television and watch yields "tv"; with none of the four it returns an empty string.
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            return "tv";
        }
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            return "watch";
        }
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
            return "auto";
        }
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
            return "embedded";
        }
        return "";
    }

    @Override
    public Extractor[] createExtractors() {
        // Each call returns a new array holding one fresh FormatExtractor.
        return new Extractor[]{new formats.FormatExtractor()};
    }

    public Bitmap decodeBitmap(int length, byte[] data) throws ImageDecoderException {
        try {
            return imaging.BitmapUtil.decode(length, data);
        } catch (ParserException e) {
            // Parse failures carry both the array size and the requested length, such as
            // "data.length = 100, input length = 80", so a mismatch shows up; other I/O errors are
            // wrapped without that detail.
            throw new ImageDecoderException("Could not decode image data with BitmapFactory. (data.length = "
                    + data.length + ", input length = " + length + ")", e);
        } catch (IOException e) {
            throw new ImageDecoderException(e);
        }
    }

    @Override
    public xq_2 fromBundle(Bundle bundle) {
        return o73.a(bundle);
    }

}
