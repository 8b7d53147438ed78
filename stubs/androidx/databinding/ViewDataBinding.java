// Stand-in for the data binding runtime's ViewDataBinding: androidx.databinding:databinding-runtime
// is not served by the registry here. Written from what the program's generated bindings call:
// the root view, rebind scheduling, view mapping by tag and id, included layouts, property
// callbacks.
//
// Layout tags it reads: the root of a bound layout carries "layout/NAME_0", a view that a binding
// sets from an expression carries "binding_N" (N = its slot), views found by id need no tag, and
// the root of an included bound layout carries "layout/INCLUDED_NAME_0".
package androidx.databinding;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewDataBinding implements Observable {

    /** The SDK level the bindings check before using newer view methods. */
    private static final int SDK_INT = Build.VERSION.SDK_INT;

    /**
     * Rebinds are posted to this main-thread Handler, while the library posts them as a
     * Choreographer frame callback on API 16 and up, so that they run with the next frame.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The root view of the bound layout. */
    private final View mRoot;

    final Object mBindingComponent;
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;
    private final List<OnPropertyChangedCallback> mCallbacks = new ArrayList<>();

    /**
     * This runs even when the root is not attached to a window, while the library's runnable waits
     * until the root is attached before it executes.
     */
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    /**
     * localFieldCount is ignored here, while the library keeps one observer slot per local field
     * so that bound observables and LiveData start rebinds; here nothing is watched.
     */
    protected ViewDataBinding(View root, int localFieldCount, Object bindingComponent) {
        this.mRoot = root;
        this.mBindingComponent = bindingComponent;
    }

    public View getRoot() {
        return mRoot;
    }

    protected static int getBuildSdkInt() {
        return SDK_INT;
    }

    // ---- the three methods each binding gives (a binding with no bound expression may leave
    // executeBindings and invalidateAll as they are here: nothing to do) ----

    protected void executeBindings() {
    }

    public abstract boolean hasPendingBindings();

    /**
     * The library declares executeBindings and invalidateAll abstract, so each binding there must
     * define them.
     */
    public void invalidateAll() {
    }

    // ---- rebinding ----

    /** Runs the pending bindings now, on the calling thread. */
    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
            return;
        }
        executeBindingsInternal();
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /** Schedules the pending bindings to run on the main thread. */
    public void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        // The lifecycle owner is not consulted here, while the library skips scheduling while the
        // owner is below STARTED and rebinds once it starts.
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        MAIN.post(mRebindRunnable);
    }

    public static void executeBindingsOn(ViewDataBinding other) {
        if (other != null) {
            other.executeBindingsInternal();
        }
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    // ---- the root tag ----

    public void setRootTag(View view) {
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
    }

    public void setRootTag(View[] views) {
        for (View view : views) {
            setRootTag(view);
        }
    }

    static ViewDataBinding getBinding(View view) {
        if (view == null) {
            return null;
        }
        Object tag = view.getTag(androidx.databinding.library.R.id.dataBinding);
        return tag instanceof ViewDataBinding ? (ViewDataBinding) tag : null;
    }

    // ---- lifecycle ----

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is only stored here, while the library also observes the owner's lifecycle and
        // hands it to the binding's LiveData observers.
        mLifecycleOwner = lifecycleOwner;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    // ---- property callbacks ----

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (mCallbacks) {
            mCallbacks.add(callback);
        }
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (mCallbacks) {
            mCallbacks.remove(callback);
        }
    }

    public void notifyPropertyChanged(int fieldId) {
        List<OnPropertyChangedCallback> callbacks;
        synchronized (mCallbacks) {
            callbacks = new ArrayList<>(mCallbacks);
        }
        for (OnPropertyChangedCallback callback : callbacks) {
            callback.onPropertyChanged(this, fieldId);
        }
    }

    public void notifyChange() {
        notifyPropertyChanged(0);
    }

    // ---- resources ----

    public static int getColorFromResource(View view, int resourceId) {
        Context context = view.getContext();
        // There is no SDK check here, and Context.getColor exists only from API 23, while the
        // library uses Resources.getColor below that level.
        return context.getColor(resourceId);
    }

    // ---- mapping the views of an inflated layout to binding slots ----

    public static Object[] mapBindings(Object bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapView(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapView(Object bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object tag = view.getTag();
        String tagText = tag instanceof String ? (String) tag : null;
        int index = -1;
        if (tagText != null && isRoot && tagText.startsWith("layout/")) {
            index = parseTrailingNumber(tagText, tagText.lastIndexOf('_') + 1);
        } else if (tagText != null && tagText.startsWith("binding_")) {
            index = parseTrailingNumber(tagText, "binding_".length());
        }
        if (index >= 0 && index < bindings.length) {
            if (bindings[index] == null) {
                bindings[index] = view;
            }
        } else {
            index = -1;
            int id = view.getId();
            if (viewsWithIds != null && id != View.NO_ID) {
                int slot = viewsWithIds.get(id, -1);
                if (slot >= 0 && slot < bindings.length && bindings[slot] == null) {
                    bindings[slot] = view;
                    index = slot;
                }
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        int includeCount = 0;
        if (includes != null && index >= 0 && index < includes.layouts.length
                && includes.layouts[index] != null) {
            includeCount = includes.layouts[index].length;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            boolean included = false;
            Object childTag = child.getTag();
            if (includeCount > 0 && childTag instanceof String
                    && ((String) childTag).startsWith("layout/")) {
                String childTagText = (String) childTag;
                for (int k = 0; k < includeCount; k++) {
                    String prefix = "layout/" + includes.layouts[index][k] + "_";
                    int slot = includes.indexes[index][k];
                    if (childTagText.startsWith(prefix) && bindings[slot] == null) {
                        // Only this single child is bound here, while the library also binds an
                        // included layout whose merge root gives several sibling views and passes
                        // them together.
                        bindings[slot] = DataBindingUtil.bind(
                                (DataBindingComponent) bindingComponent, child,
                                includes.layoutIds[index][k]);
                        included = true;
                        break;
                    }
                }
            }
            if (!included) {
                mapView(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    private static int parseTrailingNumber(String text, int start) {
        if (start <= 0 || start >= text.length()) {
            return -1;
        }
        int value = 0;
        for (int i = start; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch < '0' || ch > '9') {
                return -1;
            }
            value = value * 10 + (ch - '0');
        }
        return value;
    }

    /** The bound layouts included in a layout: per parent slot, their names, slots and ids. */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
