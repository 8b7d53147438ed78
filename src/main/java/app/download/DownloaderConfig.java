package app.download;

/**
 * Downloader configuration; the buffer size is fixed at 1024 bytes.
 */
public final class DownloaderConfig {
    /**
     * Every instance is equal to every other one, since no state is kept.
     */
    public DownloaderConfig() {
    }

    // The argument is not stored; the buffer size stays 1024.
    public DownloaderConfig(int bufferSize) {
    }

    @Override
    public String toString() {
        return "DownloaderConfig(bufferSize=1024)";
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(1024);
    }

    @Override
    public boolean equals(Object other) {
        // Any two DownloaderConfig objects compare equal, matching the constant hashCode.
        if (this == other)
            return true;

        if (!(other instanceof DownloaderConfig))
            return false;

        return true;
    }
}
