/*
 * Deferred action that resolves a type key. The five inputs are captured at construction; invoke
 * takes the source's resolver, derives attributes from the stored mapper in two copy steps, and
 * asks the resolver to resolve the key with them. The classifier and the options value are looked
 * up again on every invoke, so changes to them between calls are seen.
 */
package app.lazy;

import descriptors.ClassifierDescriptor;
import descriptors.TypeKey;
import functions.Action2;
import options.OptionsProvider;
import types.ActionHandler;
import types.ClassifierProvider;
import types.ResultHandler;

public final class PageLoadAction implements Action2 {
  public final SyncDownloadFlow source;
  public final TypeKey key;
  public final JavaTypeAttributes mapper;
  public final ClassifierProvider store;
  public final OptionsProvider options;

  public PageLoadAction(SyncDownloadFlow source, TypeKey key, JavaTypeAttributes mapper, ClassifierProvider store, OptionsProvider options) {
    this.source = source;
    this.key = key;
    this.mapper = mapper;
    this.store = store;
    this.options = options;
  }

  @Override
  public Object invoke() {
    ResultHandler handler = this.source.resolver;
    ClassifierDescriptor classifier = this.store.getClassifier();
    // A null classifier leaves the default type null in the first copy.
    ActionHandler actionHandler = classifier != null ? classifier.getDefaultType() : null;
    // The first copy sets the default type and the second copy sets the options value. Both are
    // read on every invoke, not at construction.
    JavaTypeAttributes typed = this.mapper.copy(this.mapper.getHowThisTypeIsUsed(), this.mapper.getFlexibility(), this.mapper.isRaw(), this.mapper.isForAnnotationParameter(), this.mapper.getVisitedTypeParameters(), actionHandler);
    // Only the third argument changes in this copy; every other argument is read back from typed,
    // so the default type set above survives.
    JavaTypeAttributes attributes = typed.copy(typed.getHowThisTypeIsUsed(), typed.getFlexibility(), this.options.getValue(), typed.isForAnnotationParameter(), typed.getVisitedTypeParameters(), typed.getDefaultType());
    // The resolver's result is returned as is.
    return handler.resolve(this.key, attributes);
  }
}
