/*
 * Room database exposing the face detection DAO as one shared instance, built from the application
 * context so no caller's activity is retained.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import facedetect.FaceDetectionDao

internal abstract class FaceDetectionDatabase : RoomDatabase() {
    // ROOM DAO
    abstract fun faceDetectionDao(): FaceDetectionDao

    companion object {

        @Volatile
        private var instance: FaceDetectionDatabase? = null

        fun getInstance(context: Context): FaceDetectionDatabase {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a database.
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    FaceDetectionDatabase::class.java,
                    "face_detection_database"
                ).build().also { instance = it }
            }
        }
    }
}
