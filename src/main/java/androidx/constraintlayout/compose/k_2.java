/*
 * Declares an interface whose two no-argument methods, a and b, each return a String.
 */
package androidx.constraintlayout.compose;

public interface k_2 {
    String a();

    String b();
}
