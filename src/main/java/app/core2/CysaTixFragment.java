package app.core2;

/**
 * In no file; written for BaseContext, which extends it and adds nothing. No file names a member
 * of it, so it declares none.
 */
public class CysaTixFragment {

}
