package container

/**
 * The state of the template page's container (in no file: written from the view model that
 * makes it and the fragment that shows it): the page's background colour resource.
 */
data class ContainerState(val backgroundColor: Int)
