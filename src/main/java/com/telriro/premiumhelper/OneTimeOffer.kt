package com.telriro.premiumhelper

/** The one-time offer: its start time is kept in the premium helper's preferences. */
class OneTimeOffer(val preferences: Preferences)
