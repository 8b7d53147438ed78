// Stand-in for firebase-database-ktx's `Firebase.database` (see ../FirebaseDatabase.kt): the one
// stand-in database, which has no server.
package com.google.firebase.database.ktx

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.ktx.Firebase

val Firebase.database: FirebaseDatabase
    get() = FirebaseDatabase.getInstance()
