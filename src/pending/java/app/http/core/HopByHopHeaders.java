/*
 * Holds the header names "Transfer-Encoding" and "Upgrade" in one static list built when the class
 * loads.
 */
package app.http.core;

import java.util.List;

/**
 * Hop-by-hop header names.
 */
public final class HopByHopHeaders {
    public static final List<String> names = androidx.compose.animation.core.j_2.e(new String[]{"Transfer-Encoding", "Upgrade"});
}
