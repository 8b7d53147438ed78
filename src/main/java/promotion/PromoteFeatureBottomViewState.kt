package promotion

/** What the promote-feature sheet's layout binds: the feature's icon, texts and its points. */
data class PromoteFeatureBottomViewState(
    val iconRes: Int,
    val heading: Int,
    val description: Int,
    val actionText: Int,
    val featureList: List<Int>
)
