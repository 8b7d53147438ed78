/*
 * Declares a single getter, getParameters, which returns a LayoutResources value.
 */
package app.http.core;

public interface ParametersProvider {
    LayoutResources getParameters();
}
