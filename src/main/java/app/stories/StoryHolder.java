/*
 * Immutable wrapper holding one Counter value, set at construction.
 */
package app.stories;

import media.model.Counter;

public final class StoryHolder {
    public final Counter story;

    public StoryHolder(Counter story) {
        this.story = story;
    }
}
