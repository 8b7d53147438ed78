package app.http.content

/**
 * Unwraps nested wrappers, so Wrapper(Wrapper(Empty)) counts as empty.
 */
internal fun Content.isEmptyContent() = when (this) {
    is Content.Empty -> true
    is Content.Wrapper -> delegate.isEmptyContent()
    else -> false
}
