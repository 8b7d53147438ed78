package net.elvalia.analyticslib.eventbox

/**
 * One analytics service the events go to, with the conditions the events must meet. The
 * application adds one Firebase provider with the default config: no conditions.
 */
class EventProvider(val config: Config) {

    val type: Type
        get() = config.type

    val eventFilter: List<SetupCondition>
        get() = config.eventFilter

    val eventRules: List<EventCondition>
        get() = config.eventRules

    sealed class Type {
        object Firebase : Type()
    }

    sealed class Config(
        val type: Type,
        val eventFilter: List<SetupCondition>,
        val eventRules: List<EventCondition>
    ) {
        class Default(eventFilter: List<SetupCondition> = emptyList()) :
            Config(Type.Firebase, eventFilter, emptyList())
    }
}
