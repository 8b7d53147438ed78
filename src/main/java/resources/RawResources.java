/*
 * Copies the sketch raw resource id into a static constant.
 */
package resources;

/**
 * Raw resource ids under their names, as the security library reads them.
 */
public final class RawResources {
    public static final int sketch = R.raw.sketch;
}
