package net.elvalia.analyticslib.eventbox

/** A check the sender builder can be given; the builder adds none. */
interface Checker
