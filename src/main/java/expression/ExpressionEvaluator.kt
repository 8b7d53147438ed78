/*
 * Passes the expression and variables straight to JsonValueHelper.getNestedValue; what a missing
 * name yields is decided there.
 */
package expression

import app.serialization2.JsonValueHelper

/**
 * Reads a "{name}" reference of a server-driven layout (in no file; written from its callers): the
 * variable of that name, as JsonValueHelper reads it.
 */
object ExpressionEvaluator {
    fun evaluate(expression: String, variables: Map<String, Any?>): Any? =
        JsonValueHelper.getNestedValue(expression, variables)
}
