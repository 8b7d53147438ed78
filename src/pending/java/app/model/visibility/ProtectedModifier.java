/*
 * Defines a visibility modifier shown as protected with a marker comment; normalize maps it to the
 * plain protected instance, and PROTECTED_STATIC is the instance built here.
 */
package app.model.visibility;

import modifiers.VisibilityModifier;
import modifiers.VisibilityModifiers;

import org.jetbrains.annotations.NotNull;

public final class ProtectedModifier extends VisibilityModifier {
    public static final ProtectedModifier PROTECTED_STATIC = new ProtectedModifier("protected_static", true);

    public ProtectedModifier(@NotNull String internalName, boolean isUnchanged) {
      super(internalName, isUnchanged);
    }
 
    @NotNull
    @Override
    public String getDisplayName()
    {
      return  "protected/*protected static*/";
    }
    
    @NotNull
    @Override
    public VisibilityModifier normalize()
    {
      return VisibilityModifiers.Protected.INSTANCE;
    }
}
