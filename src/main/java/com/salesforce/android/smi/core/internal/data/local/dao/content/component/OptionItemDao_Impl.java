/*
 * Stores and loads option rows in the DatabaseOptionItem table of a Room database, and runs each
 * operation as a suspending call through CoroutinesRoom. Rows are keyed by optionId alone for
 * delete, update and read, while readAll returns every row in the table. The type field is turned
 * into a string with FormatTypeConverter.INSTANCE when writing and back with the same converter
 * when reading. sortId is stored as an integer. Writes go through adapters built once in the
 * constructor, each inside its own transaction, and reads bind a pooled query and map cursor rows
 * by column name.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.converters.FormatTypeConverter;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseOptionItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class OptionItemDao_Impl extends OptionItemDao {
    /**
     * Database that every adapter and query here runs against, and whose transaction calls wrap
     * each write.
     */
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<DatabaseOptionItem> __deletionAdapterOfDatabaseOptionItem;
    private final EntityInsertionAdapter<DatabaseOptionItem> __insertionAdapterOfDatabaseOptionItem;
    private final EntityDeletionOrUpdateAdapter<DatabaseOptionItem> __updateAdapterOfDatabaseOptionItem;

    public OptionItemDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDatabaseOptionItem = new EntityInsertionAdapter<DatabaseOptionItem>(__db) {
            @Override
            public String createQuery() {
                // OR IGNORE skips a row whose optionId or other constraint clashes with an
                // existing row, so insert returns -1 for it instead of throwing.
                return "INSERT OR IGNORE INTO `DatabaseOptionItem` (`optionId`,`title`,`type`,`sortId`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DatabaseOptionItem value) {
                if (value.getOptionId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getOptionId());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                // The type is stored in the form produced by typeToString; a null result is stored
                // as SQL NULL. Update uses the same conversion, so both writes store type in one
                // form, and the reads turn it back with stringToType.
                String typeToString = FormatTypeConverter.INSTANCE.typeToString(value.getType());
                if (typeToString == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, typeToString);
                }
                // sortId is bound directly with no null branch, widened from int to long for
                // bindLong.
                stmt.bindLong(4, value.getSortId());
            }
        };
        this.__deletionAdapterOfDatabaseOptionItem = new EntityDeletionOrUpdateAdapter<DatabaseOptionItem>(__db) {
            @Override
            public String createQuery() {
                // Deletes by optionId only; title, type and sortId of the passed object play no
                // part in the match.
                return "DELETE FROM `DatabaseOptionItem` WHERE `optionId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DatabaseOptionItem value) {
                if (value.getOptionId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getOptionId());
                }
            }
        };
        this.__updateAdapterOfDatabaseOptionItem = new EntityDeletionOrUpdateAdapter<DatabaseOptionItem>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint clash throw, which stops the update and leaves the
                // transaction to roll back.
                return "UPDATE OR ABORT `DatabaseOptionItem` SET `optionId` = ?,`title` = ?,`type` = ?,`sortId` = ? WHERE `optionId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DatabaseOptionItem value) {
                if (value.getOptionId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getOptionId());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                String typeToString = FormatTypeConverter.INSTANCE.typeToString(value.getType());
                if (typeToString == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, typeToString);
                }
                stmt.bindLong(4, value.getSortId());
                // Position 5 binds the WHERE key from the same object, so the update targets the
                // row whose optionId equals the entity's current one; a null optionId matches no
                // row.
                if (value.getOptionId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getOptionId());
                }
            }
        };
    }

    @Override
    public Object delete(final DatabaseOptionItem objectOf, Continuation<? super Integer> continuation) {
        // The true flag runs the callable in a transaction context on Room's dispatcher, so the
        // caller suspends instead of blocking.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // endTransaction commits only after setTransactionSuccessful; if handle throws,
                // that step is skipped and the delete is rolled back.
                OptionItemDao_Impl.this.__db.beginTransaction();
                try {
                    // Number of rows removed, 0 when no row has this optionId.
                    int handle = OptionItemDao_Impl.this.__deletionAdapterOfDatabaseOptionItem.handle(objectOf);
                    OptionItemDao_Impl.this.__db.setTransactionSuccessful();
                    return handle;
                } finally {
                    OptionItemDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final DatabaseOptionItem objectOf, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                OptionItemDao_Impl.this.__db.beginTransaction();
                try {
                    // SQLite row id of the new row, or -1 when OR IGNORE skipped it.
                    long insertAndReturnId = OptionItemDao_Impl.this.__insertionAdapterOfDatabaseOptionItem.insertAndReturnId(objectOf);
                    OptionItemDao_Impl.this.__db.setTransactionSuccessful();
                    return insertAndReturnId;
                } finally {
                    OptionItemDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final DatabaseOptionItem objectOf, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                OptionItemDao_Impl.this.__db.beginTransaction();
                try {
                    // Number of rows changed, 0 when no row has the entity's optionId.
                    int handle = OptionItemDao_Impl.this.__updateAdapterOfDatabaseOptionItem.handle(objectOf);
                    OptionItemDao_Impl.this.__db.setTransactionSuccessful();
                    return handle;
                } finally {
                    OptionItemDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final List<? extends DatabaseOptionItem> list, Continuation<? super List<Long>> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                OptionItemDao_Impl.this.__db.beginTransaction();
                try {
                    // One id per element in list order, with -1 for each skipped element. A throw
                    // partway rolls back the whole list, since it shares one transaction.
                    List<Long> insertAndReturnIdsList = OptionItemDao_Impl.this.__insertionAdapterOfDatabaseOptionItem.insertAndReturnIdsList(list);
                    OptionItemDao_Impl.this.__db.setTransactionSuccessful();
                    return insertAndReturnIdsList;
                } finally {
                    OptionItemDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object readAll(Continuation<? super List<DatabaseOptionItem>> continuation) {
        // Has no argument slots and no ORDER BY, so rows come back in whatever order SQLite
        // yields; sortId is read but not used for ordering here.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM DatabaseOptionItem", 0);
        // The false flag means the read runs without a transaction; the cancellation signal lets a
        // cancelled coroutine abort the query.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<DatabaseOptionItem>>() {
            @Override
            public List<DatabaseOptionItem> call() throws Exception {
                String string;
                String string2;
                String string3;
                FormatTypeConverter formatTypeConverter;
                Cursor query = DBUtil.query(OptionItemDao_Impl.this.__db, acquire, false, null);
                try {
                    // Columns are looked up by name, so column order in SELECT * does not matter;
                    // a missing column makes the lookup throw.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "optionId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "sortId");
                    ArrayList<DatabaseOptionItem> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        if (query.isNull(columnIndexOrThrow)) {
                            string = null;
                        } else {
                            string = query.getString(columnIndexOrThrow);
                        }
                        if (query.isNull(columnIndexOrThrow2)) {
                            string2 = null;
                        } else {
                            string2 = query.getString(columnIndexOrThrow2);
                        }
                        // Both branches end with the same converter. A NULL type column passes
                        // null to stringToType, so that method decides what a stored NULL becomes.
                        FormatTypeConverter formatTypeConverter2 = FormatTypeConverter.INSTANCE;
                        if (query.isNull(columnIndexOrThrow3)) {
                            formatTypeConverter = formatTypeConverter2;
                            string3 = null;
                        } else {
                            string3 = query.getString(columnIndexOrThrow3);
                            formatTypeConverter = formatTypeConverter2;
                        }
                        // sortId is read with getInt and passed straight into the entity, with no
                        // isNull check.
                        arrayList.add(new DatabaseOptionItem(string, string2, formatTypeConverter.stringToType(string3), query.getInt(columnIndexOrThrow4)));
                    }
                    // Empty list when the table has no rows.
                    return arrayList;
                } finally {
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object read(String id, Continuation<? super DatabaseOptionItem> continuation) {
        // Looks up by optionId, the same key that delete and update match on.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM DatabaseOptionItem WHERE optionId = ?", 1);
        if (id == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, id);
        }
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<DatabaseOptionItem>() {
            @Override
            public DatabaseOptionItem call() throws Exception {
                FormatTypeConverter formatTypeConverter;
                String string;
                Cursor query = DBUtil.query(OptionItemDao_Impl.this.__db, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "optionId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "sortId");
                    DatabaseOptionItem databaseOptionItem = null;
                    // Reads only the first matching row and returns null when none matches.
                    if (query.moveToFirst()) {
                        String string2 = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                        String string3 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        FormatTypeConverter formatTypeConverter2 = FormatTypeConverter.INSTANCE;
                        if (query.isNull(columnIndexOrThrow3)) {
                            formatTypeConverter = formatTypeConverter2;
                            string = null;
                        } else {
                            String string4 = query.getString(columnIndexOrThrow3);
                            formatTypeConverter = formatTypeConverter2;
                            string = string4;
                        }
                        // Type goes back through the same converter as the write path, and sortId
                        // is read as an int.
                        databaseOptionItem = new DatabaseOptionItem(string2, string3, formatTypeConverter.stringToType(string), query.getInt(columnIndexOrThrow4));
                    }
                    return databaseOptionItem;
                } finally {
                    // The cursor is closed before the query is returned to the pool; after release
                    // the query must not be reused.
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns an empty list, so no converter classes are reported as required; FormatTypeConverter
     * is called through its INSTANCE field inside this class.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
