/*
 * Shared function object that calls a("InitWorker") on each p_2 it receives.
 */
package com.telriro.premiumhelper

import androidx.work.multiprocess.p_2

private class InitWorkerTag : Function1<p_2, Unit> {

    override fun invoke(it: p_2) {
        it.a("InitWorker")
    }

    companion object {
        val instance = InitWorkerTag()
    }
}
