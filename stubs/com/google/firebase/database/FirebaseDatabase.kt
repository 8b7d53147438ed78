// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), a Google
// service not available here. There is no server: every read fails, as with no network.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class FirebaseDatabase private constructor() {
    val reference: DatabaseReference = DatabaseReference()

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance
    }
}

class DatabaseReference internal constructor() {
    /**
     * Ignores the path and returns this same reference; Firebase returns a reference to the child.
     */
    fun child(pathString: String): DatabaseReference = this

    fun get(): Task<DataSnapshot> = Tasks.forException(IOException("No Firebase database server."))
}

class DataSnapshot internal constructor(val value: Any?)
