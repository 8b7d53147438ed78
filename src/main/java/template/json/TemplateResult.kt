/*
 * Outcome of loading template data: either the parsed TemplateJsonData or the Throwable that
 * caused the failure.
 */
package template.json

internal sealed class TemplateResult {

    data class Success(
        val templateJsonData: TemplateJsonData
    ) : TemplateResult()

    data class Failed(val error: Throwable) : TemplateResult()
}
