package glfilter

import app.gl.tasks.BaseFilter

/**
 * The GL filters of one edit, in the order they are drawn (FilterGroupViewStateMapper fills it:
 * filter, glitch, overlay, then the adjust filters).
 */
class FilterTaskList : ArrayList<BaseFilter>()
