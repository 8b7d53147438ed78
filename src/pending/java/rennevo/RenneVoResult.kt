/*
 * Holds the mutable list of layer items that RenneVoLoader decodes for a shape.
 */
package rennevo

data class RenneVoResult(
    val renneVoItemList: ArrayList<RenneVoItem>
)
