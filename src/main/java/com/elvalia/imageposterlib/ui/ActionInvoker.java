package com.elvalia.imageposterlib.ui;

import android.content.Context;

import com.elvalia.filebox.core.DirectoryType;
import com.elvalia.photoeditorlib.main.PhotoEditorAnalytics;
import com.elvalia.photoeditorlib.main.PhotoEditorFragment;

import filebox.provider.FileBoxProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One invoker serves several callbacks; kind selects the branch, and receiver must have the type
 * that branch casts it to, or a ClassCastException follows. Kinds 1 and 3 (the external file box)
 * are here; the other kinds wait in ActionInvoker.2.java.
 */
public final class ActionInvoker implements Function0<Object> {

    public final int kind;

    public final Object receiver;

    public ActionInvoker(Object obj, int kind) {
        this.kind = kind;
        this.receiver = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 1:
                PhotoEditorFragment photoEditorFragment = (PhotoEditorFragment) this.receiver;
                PhotoEditorAnalytics.trackCancel(photoEditorFragment.getLastModuleName(), photoEditorFragment.getLastModuleRef());
                photoEditorFragment.closeFragment(true);
                return Unit.INSTANCE;
            case 3:
                // Unlike most branches, this one returns a real result, a FileBoxProvider for
                // external storage, rather than the unit value.
                return FileBoxProvider.INSTANCE.getInstance((Context) this.receiver, DirectoryType.EXTERNAL);
            default:
                return Unit.INSTANCE;
        }
    }
}
