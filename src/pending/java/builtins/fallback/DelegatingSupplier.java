/*
 * Deferred action that builds one of two values from two stored arguments, chosen by an integer
 * kind fixed at construction. Kind 0 looks up a fixed class id across a module's dependencies, and
 * any other kind builds an OwnerScope.
 */
package builtins.fallback;

import descriptorapi.MissingClasses;

import descriptorimpl.ModuleImpl;

import functions.Action2;

import javamodel.JavaElement;

import javaresolve.ResolveContext;

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer;
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt;
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;

import lazyjava.OwnerScope;

import names.ClassName;

public final class DelegatingSupplier implements Action2 {
    public final int kind;
    public final Object secondArg1;
    public final Object secondArg2;

    public DelegatingSupplier(int kind, Object first, Object second) {
        this.kind = kind;
        this.secondArg1 = first;
        this.secondArg2 = second;
    }

    // The kind selects which value is built from the two stored arguments.
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                JvmBuiltInsCustomizer jvmBuiltInsCustomizer = (JvmBuiltInsCustomizer) this.secondArg1;
                // The module searched and the module handed to MissingClasses are both read from
                // the same g().a expression.
                ModuleImpl module = jvmBuiltInsCustomizer.g().a;
                ClassName classId = kotlin.reflect.jvm.internal.impl.builtins.jvm.a_2.h;
                ModuleImpl ownerModule = jvmBuiltInsCustomizer.g().a;
                LockBasedStorageManager storageManager = (LockBasedStorageManager) this.secondArg2;
                // In this branch the second argument must be a LockBasedStorageManager. It and the
                // module build the MissingClasses passed to the lookup, and n() is called on the
                // lookup's result.
                return FindClassInModuleKt.findNonGenericClassAcrossDependencies(module, classId, new MissingClasses(storageManager, ownerModule)).n();
            }
            default:
                // In this branch the arguments must be a ResolveContext and a JavaElement, or the
                // casts throw ClassCastException.
                return new OwnerScope(((ResolveContext) this.secondArg1).components, (JavaElement) this.secondArg2);
        }
    }
}
