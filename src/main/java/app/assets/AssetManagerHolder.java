package app.assets;

import android.content.Context;
import android.content.res.AssetManager;

public final class AssetManagerHolder
{
  public final AssetManager assetManager;

  public AssetManagerHolder(Context context)
  {
    // Uses the application context so that holding the asset manager does not keep an activity
    // alive.
    assetManager = context.getApplicationContext().getAssets();
  }
}
