/*
 * Filter contract: applyFilter returns an RxJava single that applies a filter model to a bitmap,
 * and isApplicable tells whether a model is handled.
 */
package app.filter;

import android.graphics.Bitmap;

import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel;

import io.reactivex.internal.operators.single.SingleCreate;

public interface FilterProcessor {
    SingleCreate applyFilter(Bitmap bitmap, BaseFilterModel filterModel);

    boolean isApplicable(BaseFilterModel filterModel);
}
