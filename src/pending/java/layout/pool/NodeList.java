/*
 * Holds a SolverVariable array plus head and tail ObjectPool references, all public and mutable.
 */
package layout.pool;

import androidx.constraintlayout.core.SolverVariable;

public final class NodeList {

    public SolverVariable[] variables;
    public ObjectPool head, tail;
}
