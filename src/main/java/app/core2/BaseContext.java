package app.core2;

/**
 * Declares no members, so all behaviour comes from CysaTixFragment.
 */
public class BaseContext extends CysaTixFragment {

}
