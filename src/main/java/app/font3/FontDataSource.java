/*
 * Contract for checking whether a FontItem is already downloaded and for starting its download as
 * an observable.
 */
package app.font3;

import com.elvalia.fontslib.model.FontItem;

import io.reactivex.internal.operators.observable.ObservableSubscribeOn;

public interface FontDataSource {
	boolean isDownloaded(
		FontItem fontItem);

	ObservableSubscribeOn downloadFont(
		FontItem fontItem);
}
