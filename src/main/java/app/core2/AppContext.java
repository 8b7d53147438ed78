/*
 * Adds no members of its own; everything comes from BaseContext and its superclasses.
 */
package app.core2;

public class AppContext extends BaseContext {

}
