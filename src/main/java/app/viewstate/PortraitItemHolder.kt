/*
 * Holds one PortraitItemViewState in a read-only property and adds no behaviour.
 */
package app.viewstate

import portraititem.PortraitItemViewState

internal class PortraitItemHolder(val viewState: PortraitItemViewState)
