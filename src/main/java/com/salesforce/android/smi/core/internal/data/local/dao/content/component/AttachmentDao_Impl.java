/*
 * Stores and loads attachment rows in the DatabaseAttachment table of a Room database, and runs
 * each operation as a suspending call through CoroutinesRoom. The constructor builds three
 * statement adapters, for insert, delete and update, which bind the entity's five string fields to
 * positional parameters. The single and list write methods hand their argument to one of these
 * adapters, each inside its own transaction. Delete and update find a row by the pair of id and
 * parentEntryId, while read looks a row up by id alone and readAll filters by parentEntryId. The
 * reads bind their argument into a pooled query, turn each cursor row back into a
 * DatabaseAttachment by column name, and release the query when done.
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

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseAttachment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class AttachmentDao_Impl extends AttachmentDao {
    /**
     * Database that every adapter and query in this class runs against, and whose transaction
     * calls wrap each write.
     */
    private final RoomDatabase __db;
    /**
     * Built once in the constructor and reused by every delete call; it binds only the two key
     * fields.
     */
    private final EntityDeletionOrUpdateAdapter<DatabaseAttachment> __deletionAdapterOfDatabaseAttachment;
    private final EntityInsertionAdapter<DatabaseAttachment> __insertionAdapterOfDatabaseAttachment;
    private final EntityDeletionOrUpdateAdapter<DatabaseAttachment> __updateAdapterOfDatabaseAttachment;

    /**
     * Each adapter pairs a SQL string with a bind method, and the positions used in bind must
     * match the order of the question marks in that SQL.
     */
    public AttachmentDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDatabaseAttachment = new EntityInsertionAdapter<DatabaseAttachment>(__db) {
            @Override
            public String createQuery() {
                // OR IGNORE makes a row that breaks a key or unique constraint get skipped without
                // an exception, so the caller sees -1 for that row instead of a failure.
                return "INSERT OR IGNORE INTO `DatabaseAttachment` (`id`,`name`,`mimeType`,`url`,`parentEntryId`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DatabaseAttachment value) {
                // A null field is sent through bindNull so it is stored as SQL NULL; positions 1
                // to 5 follow the column list above, so reordering columns in the SQL means
                // reordering these binds too.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getMimeType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMimeType());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getUrl());
                }
                if (value.getParentEntryId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getParentEntryId());
                }
            }
        };
        this.__deletionAdapterOfDatabaseAttachment = new EntityDeletionOrUpdateAdapter<DatabaseAttachment>(__db) {
            @Override
            public String createQuery() {
                // A row is deleted only when both id and parentEntryId match; if either is null it
                // is bound as NULL, and because `= NULL` is never true in SQL, nothing is deleted
                // and the count is 0.
                return "DELETE FROM `DatabaseAttachment` WHERE `id` = ? AND `parentEntryId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DatabaseAttachment value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getParentEntryId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getParentEntryId());
                }
            }
        };
        this.__updateAdapterOfDatabaseAttachment = new EntityDeletionOrUpdateAdapter<DatabaseAttachment>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint clash throw, which stops the update and leaves the
                // transaction to roll back.
                return "UPDATE OR ABORT `DatabaseAttachment` SET `id` = ?,`name` = ?,`mimeType` = ?,`url` = ?,`parentEntryId` = ? WHERE `id` = ? AND `parentEntryId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DatabaseAttachment value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getMimeType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMimeType());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getUrl());
                }
                if (value.getParentEntryId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getParentEntryId());
                }
                // Positions 6 and 7 bind the WHERE key from the same object, so the update targets
                // the row whose id and parentEntryId equal the entity's current values. For id "a"
                // and parent "p" the statement becomes SET id='a', ... WHERE id='a' AND
                // parentEntryId='p', so key columns cannot be moved to new values this way.
                if (value.getId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getId());
                }
                if (value.getParentEntryId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getParentEntryId());
                }
            }
        };
    }

    @Override
    public Object delete(final DatabaseAttachment objectOf, Continuation<? super Integer> continuation) {
        // The true flag runs the callable in a transaction context on Room's dispatcher, so the
        // caller suspends and no database work happens on its thread.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // endTransaction commits only if setTransactionSuccessful was reached first; if
                // handle throws, that step is skipped and the finally block rolls the delete back.
                AttachmentDao_Impl.this.__db.beginTransaction();
                try {
                    // Number of rows removed: 0 when no row has this id and parentEntryId pair.
                    int handle = AttachmentDao_Impl.this.__deletionAdapterOfDatabaseAttachment.handle(objectOf);
                    AttachmentDao_Impl.this.__db.setTransactionSuccessful();
                    return handle;
                } finally {
                    AttachmentDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final DatabaseAttachment objectOf, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                AttachmentDao_Impl.this.__db.beginTransaction();
                try {
                    // SQLite row id of the new row, or -1 when OR IGNORE skipped it because of a
                    // conflict.
                    long insertAndReturnId = AttachmentDao_Impl.this.__insertionAdapterOfDatabaseAttachment.insertAndReturnId(objectOf);
                    AttachmentDao_Impl.this.__db.setTransactionSuccessful();
                    return insertAndReturnId;
                } finally {
                    AttachmentDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final DatabaseAttachment objectOf, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                AttachmentDao_Impl.this.__db.beginTransaction();
                try {
                    // Number of rows changed, 0 when no row matches the key taken from the entity.
                    int handle = AttachmentDao_Impl.this.__updateAdapterOfDatabaseAttachment.handle(objectOf);
                    AttachmentDao_Impl.this.__db.setTransactionSuccessful();
                    return handle;
                } finally {
                    AttachmentDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final List<? extends DatabaseAttachment> list, Continuation<? super List<Long>> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                AttachmentDao_Impl.this.__db.beginTransaction();
                try {
                    // Gives one id per element in list order, with -1 for each skipped element.
                    // The whole list shares one transaction, so an exception partway through rolls
                    // back the rows already inserted.
                    List<Long> insertAndReturnIdsList = AttachmentDao_Impl.this.__insertionAdapterOfDatabaseAttachment.insertAndReturnIdsList(list);
                    AttachmentDao_Impl.this.__db.setTransactionSuccessful();
                    return insertAndReturnIdsList;
                } finally {
                    AttachmentDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object readAll(String parentEntryId, Continuation<? super List<DatabaseAttachment>> continuation) {
        // The query comes from Room's pool with one argument slot and is bound here, before the
        // callable runs, so the callable only executes it.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM DatabaseAttachment WHERE parentEntryId = ?", 1);
        if (parentEntryId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, parentEntryId);
        }
        // The false flag means no transaction is opened for this read. The cancellation signal
        // lets a cancelled coroutine abort the running query.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<DatabaseAttachment>>() {
            @Override
            public List<DatabaseAttachment> call() throws Exception {
                String string;
                String string2;
                String string3;
                String string4;
                String string5;
                Cursor query = DBUtil.query(AttachmentDao_Impl.this.__db, acquire, false, null);
                try {
                    // Columns are looked up by name, so the column order of SELECT * does not
                    // matter; a missing column makes the lookup throw instead of reading the wrong
                    // field.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "mimeType");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "url");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "parentEntryId");
                    // Sized to the row count, so the list does not have to grow while rows are
                    // added.
                    ArrayList<DatabaseAttachment> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        // Each column is checked with isNull before getString, so SQL NULL comes
                        // back as a Java null in the entity.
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
                        if (query.isNull(columnIndexOrThrow3)) {
                            string3 = null;
                        } else {
                            string3 = query.getString(columnIndexOrThrow3);
                        }
                        if (query.isNull(columnIndexOrThrow4)) {
                            string4 = null;
                        } else {
                            string4 = query.getString(columnIndexOrThrow4);
                        }
                        if (query.isNull(columnIndexOrThrow5)) {
                            string5 = null;
                        } else {
                            string5 = query.getString(columnIndexOrThrow5);
                        }
                        arrayList.add(new DatabaseAttachment(string, string2, string3, string4, string5));
                    }
                    // Empty list when no row matches, which includes a null parentEntryId, since
                    // `= NULL` never matches.
                    return arrayList;
                } finally {
                    // The cursor is closed before the query goes back to the pool; after release
                    // the query must not be used again.
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object read(String id, Continuation<? super DatabaseAttachment> continuation) {
        // Looks up by id alone, while delete and update also use parentEntryId, so more than one
        // row can match here.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM DatabaseAttachment WHERE id = ?", 1);
        if (id == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, id);
        }
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<DatabaseAttachment>() {
            @Override
            public DatabaseAttachment call() throws Exception {
                String string;
                String string2;
                String string3;
                String string4;
                Cursor query = DBUtil.query(AttachmentDao_Impl.this.__db, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "mimeType");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "url");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "parentEntryId");
                    // Stays null when no row matches, which is what the caller receives in that
                    // case.
                    DatabaseAttachment databaseAttachment = null;
                    String string5 = null;
                    // moveToFirst reads only the first matching row; any further rows with the
                    // same id are ignored.
                    if (query.moveToFirst()) {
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
                        if (query.isNull(columnIndexOrThrow3)) {
                            string3 = null;
                        } else {
                            string3 = query.getString(columnIndexOrThrow3);
                        }
                        if (query.isNull(columnIndexOrThrow4)) {
                            string4 = null;
                        } else {
                            string4 = query.getString(columnIndexOrThrow4);
                        }
                        if (!query.isNull(columnIndexOrThrow5)) {
                            string5 = query.getString(columnIndexOrThrow5);
                        }
                        databaseAttachment = new DatabaseAttachment(string, string2, string3, string4, string5);
                    }
                    return databaseAttachment;
                } finally {
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns an empty list, so no converter classes are reported as required for this DAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
