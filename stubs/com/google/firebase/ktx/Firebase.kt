// Stand-in for Firebase's Kotlin entry point (com.google.firebase.ktx.Firebase), a Google
// service not available here. Its services are reached through extensions, as
// com.google.firebase.database.ktx.database.
package com.google.firebase.ktx

object Firebase
