package callbacks

/**
 * Called when something has to be updated; it carries no value (the story player's start and end
 * reached callbacks).
 */
typealias UpdateNeedListener = () -> Unit
