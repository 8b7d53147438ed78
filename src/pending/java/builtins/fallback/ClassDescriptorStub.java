/*
 * Package fragment with an always-empty member scope, so lookups through it find nothing; the
 * module and qualified name go to the base class.
 */
package builtins.fallback;

import descriptorapi.OwnerModule;

import descriptorimpl.PackageFragmentBase;

import names.QualifiedName;

import scopes.MemberScope;

public final class ClassDescriptorStub extends PackageFragmentBase {
    @Override
    public final MemberScope getMemberScope() {
        return MemberScope.Empty.INSTANCE;
    }

    public ClassDescriptorStub(OwnerModule module, QualifiedName fqName) {
        super(module, fqName);
    }
}
