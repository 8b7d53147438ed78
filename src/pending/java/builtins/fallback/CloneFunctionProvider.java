/*
 * Member scope that supplies one function named clone for the class it belongs to.
 * computeDeclaredFunctions creates the descriptor as a declaration with no source, initialises it
 * against the owner's this-receiver, and returns it as a one-element list.
 */
package builtins.fallback;

import arrayutil.ArrayUtils;

import descriptorapi.NoSourceInfo;
import descriptorapi.ReceiverParameter;
import descriptorapi.SourceInfo;
import descriptorapi.Visibilities;

import descriptorimpl.ClassDescriptorBase;
import descriptorimpl.SimpleFunction;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;

import names.SimpleName;

import scopes.GivenFunctionsScope;

public final class CloneFunctionProvider extends GivenFunctionsScope {
    /**
     * Created once and shared by every descriptor this scope builds.
     */
    public static final SimpleName cloneName = SimpleName.of("clone");

    public CloneFunctionProvider(LockBasedStorageManager manager, ClassDescriptorBase containingClass) {
        super(manager, containingClass);
    }

    // Declares an open "clone" function on the containing class.
    @Override
    public final List<kotlin.reflect.jvm.internal.impl.descriptors.e_2> computeDeclaredFunctions() {
        CallableMemberDescriptor.Kind kind = CallableMemberDescriptor.Kind.DECLARATION;
        // The function has no backing source element.
        NoSourceInfo noSource = SourceInfo.NONE;
        ClassDescriptorBase owner = this.containingClass;
        SimpleFunction cloneFunction = SimpleFunction.create(owner, cloneName, kind, noSource);
        ReceiverParameter thisReceiver = owner.getThisReceiver();
        EmptyList emptyList = EmptyList.INSTANCE;
        // Arguments: a null first receiver, the owner's this-receiver, three empty lists, and the
        // Any type reached through DescriptorUtilsKt.e for the owner as the return type. Then come
        // open modality and protected visibility, so subclasses may override the function.
        cloneFunction.initialize(null, thisReceiver, emptyList, emptyList, emptyList, DescriptorUtilsKt.e(owner).getAnyType(), Modality.OPEN, Visibilities.PROTECTED);
        return ArrayUtils.listOf(cloneFunction);
    }
}
