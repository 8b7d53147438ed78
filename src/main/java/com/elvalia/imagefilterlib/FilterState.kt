package com.elvalia.imagefilterlib

/**
 * The filter screen's load state that its layout binds (written from FilterBindingImpl, which
 * reads [resource]): the seek bar row shows while a resource is there and not loading.
 */
class FilterState(@JvmField val resource: Resource<*>?)
