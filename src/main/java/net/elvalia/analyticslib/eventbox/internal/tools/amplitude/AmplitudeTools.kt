package net.elvalia.analyticslib.eventbox.internal.tools.amplitude

/** The Amplitude tracker slot of the analytics tools; this app sets up no Amplitude tracker. */
class AmplitudeTools
