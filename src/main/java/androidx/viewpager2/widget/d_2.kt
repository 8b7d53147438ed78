/*
 * Single-method callback contract through which an implementer receives a ResultConsumer.
 */
package androidx.viewpager2.widget

import consumer.ResultConsumer

/**
 * The program's resolver left under this shrunk name: ConsumerResolver hands its consumer to [a].
 */
interface d_2 {

    fun a(consumer: ResultConsumer)
}
