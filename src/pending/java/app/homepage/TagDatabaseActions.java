/*
 * Implements the tag DAO on top of a WorkDatabase_Impl: each write runs inside its own database
 * transaction, and deletes go through a statement that is bound, executed and handed back to its
 * adapter. The same four fields can instead be filled from an ad configuration or from card views,
 * but the DAO methods cast them to the database and adapter types, so they work only on an
 * instance built from WorkDatabase_Impl; on a view-built one the first cast throws
 * ClassCastException.
 */
package app.homepage;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.room.RoomDatabase;
import androidx.work.impl.WorkDatabase_Impl;

// The fields hold either a database with its statements or a set of views, depending on the constructor used.
public final class TagDatabaseActions implements app.workdata.TagDao {

    public final Object database;

    public final Object insertAdapter;

    public final Object deleteTagAdapter;

    public final Object deleteAllAdapter;

    public TagDatabaseActions(final com.telriro.ads.a_2 adConfig) {
        this.database = adConfig.e;
        this.insertAdapter = adConfig.f;
        this.deleteTagAdapter = adConfig.g;
        this.deleteAllAdapter = adConfig.h;
    }

    /**
     * Creates one adapter of each kind, all tied to the same database.
     */
    public TagDatabaseActions(final WorkDatabase_Impl workDatabase_Impl) {
        this.database = workDatabase_Impl;
        this.insertAdapter = new app.workdata.TagInsertAdapter(workDatabase_Impl);
        this.deleteTagAdapter = new app.workdata.TagDeleteAdapter(workDatabase_Impl);
        this.deleteAllAdapter = new app.workdata.WorkDeleteAdapter(workDatabase_Impl);
    }

    public TagDatabaseActions(final CardView constraintLayout,
                              final CardView roundedCardView, final AppCompatImageView appCompatImageView,
                              final AppCompatTextView appCompatTextView,
                              final AppCompatTextView appCompatTextView2, final AppCompatTextView appCompatTextView3) {
        this.database = appCompatImageView;
        this.insertAdapter = appCompatTextView;
        this.deleteTagAdapter = appCompatTextView2;
        this.deleteAllAdapter = appCompatTextView3;
    }

    @Override
    public void deleteByTag(final String string) {
        final RoomDatabase roomDatabase = (WorkDatabase_Impl) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        final androidx.room.v_2 tagDeleteAdapter =
            (app.workdata.TagDeleteAdapter) this.deleteTagAdapter;
        final app.sqlite.SupportStatement sqLiteStatement = tagDeleteAdapter.a();
        // A null tag is bound as SQL NULL instead of going to bindString; index 1 is the first
        // placeholder.
        if (string == null) {
            sqLiteStatement.bindNull(1);
        } else {
            sqLiteStatement.bindString(1, string);
        }
        roomDatabase.beginTransaction();
        try {
            sqLiteStatement.executeUpdateDelete();
            // Reached only if the update returns normally; if it throws, endTransaction runs
            // without the success mark and the delete is rolled back.
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            // The statement goes back through c() after the transaction ends, even when the update
            // failed.
            tagDeleteAdapter.c(sqLiteStatement);
        }
    }

    @Override
    public void deleteAll() {
        // Same transaction pattern as deleteByTag, with no parameter to bind.
        final RoomDatabase roomDatabase = (WorkDatabase_Impl) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        final androidx.room.v_2 workDeleteAdapter =
            (app.workdata.WorkDeleteAdapter) this.deleteAllAdapter;
        final app.sqlite.SupportStatement sqLiteStatement = workDeleteAdapter.a();
        roomDatabase.beginTransaction();
        try {
            sqLiteStatement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            workDeleteAdapter.c(sqLiteStatement);
        }
    }

    @Override
    public void insert(final app.workdata.TagEntity workEntity) {
        final RoomDatabase roomDatabase = (WorkDatabase_Impl) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            ((app.workdata.TagInsertAdapter) this.insertAdapter).e(workEntity);
            // If the adapter's e call throws, the transaction ends unmarked and the insert is
            // rolled back.
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
