/*
 * Lazily builds one Room database and wraps it in a RecordRepositoryImpl the first time a
 * repository is requested. Later calls return that same instance and ignore the context passed in.
 */
package recorder.db

import android.content.Context
import androidx.compose.ui.graphics.k0_2
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.elvalia.filebox.recorder.client.RecordDatabase
import reporting.ErrorReporter
import repository.ProviderHolder
import java.sql.SQLWarning

object RecordRepositoryProvider {
    var instance: RecordRepositoryImpl? = null
    fun provideRepository(context: Context): ProviderHolder {
        if (instance == null) {

            val room = Room.databaseBuilder(
                context,
                RecordDatabase::class.java,
                context.packageName + "_box_db_v2" )

            room.addCallback(object : RoomDatabase.Callback() {
                override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
                    super.onDestructiveMigration(db)

                    val sqlWarning = SQLWarning(
                        "Database fallback happened. " + db.version + " "
                    )

                    ErrorReporter.reportError(
                        sqlWarning
                    )
                }
            })
            // When there is no migration path to the current version, Room drops and recreates the
            // tables and the stored records are lost. The callback above then reports the database
            // version through ErrorReporter.
            room.fallbackToDestructiveMigration()

            val database = room.build()
            instance = RecordRepositoryImpl(k0_2(), database)
        }

        return instance!!
    }
}
