package callbacks

/**
 * A two-argument item callback: the clicked item with its position (or another value pair). In no
 * file; written from its users: the stories/fx routers implement it and call the wrapped one.
 */
interface ItemClickListener : (Any?, Any?) -> Any?
