/*
 * Adapts one stored target to many callback interfaces: each override casts target to the type
 * that call expects and forwards the argument, and branch picks the target type where one
 * interface has several cases. The casts are unchecked, so a target or argument of the wrong type
 * throws ClassCastException only when the callback fires. The create and then methods ignore
 * branch.
 */
package app.lambdas

import androidx.compose.foundation.n_2
import com.applovin.impl.h5_2
import com.applovin.impl.sdk.ad.b_2
import com.applovin.impl.u0_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.elvalia.stickerlibdata.data.db.category.CategoryCaseLambda
import components.ComponentLookup
import components.InstanceFactory
import java.util.concurrent.CountDownLatch
import listeners.ListenerCallback
import reactive.ValueConsumer
import reactive.ValueMapper
import yads.ce2
import yads.cw1
import yads.dw1
import yads.ig0
import yads.me2
import yads.mf1
import yads.up2
import yads.wn0
import yads.zn0

/**
 * Adapter that forwards several callback interfaces to [target]; [branch] picks the call.
 */
class ForwardingCallback(
    val target: Any,
    val branch: Int
) : ValueConsumer,
    ListenerCallback,
    u0_2.c_2,
    ValueMapper,
    InstanceFactory,
    Continuation<Any?, Any?>,
    up2,
    mf1 {

    override fun a(p0: u0_2.b_2?) {
        u0_2.f(target as u0_2, p0)
    }

    override fun a(p0: Any?) {
        dw1.a(target as cw1, p0 as String)
    }

    /**
     * Branches 0, 3 and 8 reach BranchingLambda.invoke, which does work only when that lambda's
     * own branch is 5; any unlisted branch casts target to n_2.
     */
    override fun accept(p0: Any?) {
        when (branch) {
            0 -> (target as BranchingLambda).invoke(p0)
            3 -> (target as BranchingLambda).invoke(p0)
            5 -> (target as CategoryCaseLambda).invoke(p0)
            8 -> (target as BranchingLambda).invoke(p0)
            else -> {
                (target as n_2).invoke(p0)
            }
        }
    }

    /**
     * Only branch 1 takes its own path; every other branch returns BranchingLambda's result, which
     * is always Unit.
     */
    override fun apply(p0: Any?): Any? {
        when (branch) {
            1 -> return b_2.G(target as b_2, p0 as h5_2)
            else -> return (target as BranchingLambda).invoke(p0)
        }
    }

    override fun create(p0: ComponentLookup): Any? {
        // Returns the same stored target on every call, whatever lookup is passed.
        return target
    }

    override fun invoke(p0: Any?) {
        when (branch) {
            12 -> wn0.a(target as ig0, p0 as me2)
            else -> zn0.c(target as ce2, p0 as me2)
        }
    }

    /**
     * Releases one latch count each time the task calls back, and gives null as the continuation's
     * result.
     */
    override fun then(task: Task<Any?>): Any? {
        (target as CountDownLatch).countDown()
        return null
    }
}
