package formatter

/** Handed to the Firebase reporter, which formats the events itself (names and Bundle values). */
class FirebaseEventFormatter
