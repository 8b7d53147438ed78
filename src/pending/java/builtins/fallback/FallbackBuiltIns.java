/*
 * Built-ins whose declaration filter accepts every declaration. A single shared instance is
 * created at class load with its own named storage manager, and createModule(true) runs before the
 * instance is published in fallbackInstance.
 */
package builtins.fallback;

import filters.DeclarationFilter;

import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;

import kotlinbuiltins.BuiltInsBase;

public final class FallbackBuiltIns extends BuiltInsBase {
    public static final FallbackBuiltIns fallbackInstance;

    static {
        FallbackBuiltIns builtIns = new FallbackBuiltIns(new LockBasedStorageManager("FallbackBuiltIns"));
        builtIns.createModule(true);
        fallbackInstance = builtIns;
    }

    public FallbackBuiltIns(LockBasedStorageManager manager) {
        super(manager);
    }

    @Override
    public final DeclarationFilter getDeclarationFilter() {
        return DeclarationFilter.AcceptAll.INSTANCE;
    }
}
