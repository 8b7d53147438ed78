package app.config2;

import com.elvalia.imagefxlib.zalvevex.FXItem;

import downloader.FileDownloader;
import io.reactivex.Observable;

/**
 * Holds a FileDownloader reference; loads a remote effect through it.
 */
public final class ConfigWrapper {
	public final FileDownloader config;

	public ConfigWrapper(
		FileDownloader config
	) {
		this.config = config;
	}

	/**
	 * The effect's file is downloaded (or read from the file box when it was before); the item then
	 * points at the local copy.
	 */
	public Observable<FXItemState> loadFx(FXItem fx) {
		return config.download(fx.getFxUrl())
			.map(file -> (FXItemState) new FXItemState.Completed(
				new FXItem(fx.getFxId(), fx.getIconPath(), file.getPath(), fx.isProItem(),
					fx.getScaleType(), fx.getBlendMode(), fx.getOrigin())))
			.toObservable();
	}
}
