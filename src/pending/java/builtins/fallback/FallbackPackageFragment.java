/*
 * Stored package fragment with no behaviour of its own; the storage manager, package id and module
 * pass unchanged to StoredPackageFragment.
 */
package builtins.fallback;

import descriptorimpl.ModuleImpl;

import deserialization.StoredPackageFragment;

import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;

import packageids.PackageId;

public final class FallbackPackageFragment extends StoredPackageFragment {
    public FallbackPackageFragment(LockBasedStorageManager manager, PackageId packageId, ModuleImpl module) {
        super(manager, packageId, module);
    }
}
