/*
 * Chooses what to supply from kind. With 0, it gives a String-keyed map serializer with contextual
 * values. With 2, it gives a list serializer for TemplateGroupItemJsonData. With 1, it gives a
 * value taken from e_2.
 */
package com.evritec.composeremote.component

import app.text.StateSetStateRecord
import com.telriro.premiumhelper.e_2
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import template.json.TemplateJsonData

class SerializerSupplier(val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> MapSerializer(String.serializer(), ContextualSerializer(Any::class, null, emptyArray()))
            1 -> e_2.a_2.a().K.b()
            2 -> ListSerializer(TemplateJsonData.TemplateGroupItemJsonData.serializer())
            else -> StateSetStateRecord.Default
        }
    }
}
