/*
 * Resolves to the fixed size it was built with; equality compares that size.
 */
package view.size

data class RealSizeResolver(private val size: Size) : SizeResolver {
    override suspend fun getSize() = size
}
