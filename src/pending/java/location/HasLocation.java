/*
 * One accessor, getLocation, which returns a DownloadState.
 */
package location;

public interface HasLocation {
    DownloadState getLocation();
}
