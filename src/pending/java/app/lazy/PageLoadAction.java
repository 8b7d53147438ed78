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
    // When the store has no classifier, a null default type goes into the attributes.
    ActionHandler actionHandler = classifier != null ? classifier.getDefaultType() : null;
    // The inner copy sets the default type and the outer copy sets the options value. Both are
    // read on every invoke, not at construction.
    JavaTypeAttributes attributes = JavaTypeAttributes.copy(JavaTypeAttributes.copy(this.mapper, null, false, null, actionHandler, 31), null, this.options.getValue(), null, null, 59);
    return handler.resolve(this.key, attributes);
  }
}
