/*
 * A null xmlResId means there are no xml defaults; defaultValues starts empty and is filled by
 * key.
 */
package configdefaults

/**
 * Remote config defaults: the values given in code, and optionally a defaults xml resource, whose
 * entries the values given in code override.
 */
class RemoteConfigDefaults(val xmlResId: Int? = null) {
    val defaultValues: MutableMap<String, Any> = mutableMapOf()
}
