/*
 * Loads time-zone rules from a TZDB.dat asset into a ThreeTen TzdbZoneRulesProvider and registers
 * that provider with ZoneRulesRegistry when load is called.
 */
package app.timezone;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.threeten.bp.zone.TzdbZoneRulesProvider;

import timezone.ZoneRulesLoader;
import timezone.ZoneRulesRegistry;

public final class TzdbLoader extends ZoneRulesLoader {
  public final Context context;
  public final String path;

  public TzdbLoader(Context context) {
    this.context = context;
    this.path = "org/threeten/bp/TZDB.dat";
  }

  @Override
  public final void load() {
    InputStream is = null;
    TzdbZoneRulesProvider provider;
    try {
      is = context.getAssets().open(path);
      provider = new TzdbZoneRulesProvider(is);
    } catch (IOException e) {
      // A missing or unreadable asset fails with IllegalStateException, so registration never
      // happens without rules.
      throw new IllegalStateException(path + " missing from assets", e);
    } finally {
      // The stream is closed whether or not the provider was built; close failures are dropped and
      // do not affect registration.
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          // ignored
        }
      }
    }
    // Reached only after the stream is closed and only when the provider was built, since the
    // catch rethrows.
    ZoneRulesRegistry.register(provider);
  }
}
