package tech.selmera.constraintlayout.compose;

/**
 * Has no members.
 */
public final class e_2 {}
