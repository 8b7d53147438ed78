/*
 * Forwards each tap's state and position unchanged to listener; with a null listener invoke does
 * nothing.
 */
package app.stories

/**
 * Hands a story tap of the stories widget on to the holder's listener (in no file: written from
 * the stories holder, which makes it with kind 0; a missing listener drops the tap).
 */
class StoryClickAdapter(
    private val listener: ((StoriesState, Int) -> Unit)?,
    private val kind: Int
) : (StoriesState, Int) -> Unit {
    override fun invoke(state: StoriesState, position: Int) {
        listener?.invoke(state, position)
    }
}
