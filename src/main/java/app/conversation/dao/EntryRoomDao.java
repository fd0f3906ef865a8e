/*
 * Writes participant change entries to the DatabaseEntries table: entry id, operation, display
 * name and a unitId that serves as the row key. The operation enum is turned into its text name by
 * operationToString before binding, and both insert and update adapters use it. Each write method
 * runs its adapter inside its own transaction within a Callable handed with the continuation to
 * a_2.c. On insert, a unitId of 0 is stored as NULL rather than 0.
 */
package app.conversation.dao;

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.conversation.model.ConversationEntry2;

import database.Database;
import database.DeleteOrUpdateAdapter;
import database.InsertAdapter;

import g60.e_2;

import sqlite.SqlStatement;

public final class EntryRoomDao extends EntryDaoBase {
    /**
     * Shared by all adapters and by the transaction calls of each write method.
     */
    private final Database __db;

    private final InsertAdapter<ConversationEntry2> __insertAdapterOfConversationEntry2;

    private final DeleteOrUpdateAdapter<ConversationEntry2> __deleteAdapterOfConversationEntry2;

    private final DeleteOrUpdateAdapter<ConversationEntry2> __updateAdapterOfConversationEntry2;

    public EntryRoomDao(final Database __db) {
        this.__db = __db;
        this.__insertAdapterOfConversationEntry2 = new InsertAdapter<ConversationEntry2>(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns a bound 0 into NULL while passing any other value through, so
                // unitId 0 never reaches the column as 0 but unitId 7 is stored as 7; OR IGNORE
                // skips a conflicting row instead of failing.
                return
                        "INSERT OR IGNORE INTO `DatabaseEntries` (`entryId`,`operation`,`displayName`,`unitId`) VALUES (?,?,?,nullif(?, 0))";
            }

            @Override
            protected void bind(final SqlStatement statement, final ConversationEntry2 entity) {
                statement.bindString(1, entity.getEntryId());
                final String _tmp = operationToString(entity.getOperation());
                statement.bindString(2, _tmp);
                statement.bindString(3, entity.getDisplayName());
                // Bound as a plain long; the nullif in the SQL, not this code, turns 0 into NULL.
                statement.bindLong(4, entity.getUnitId());
            }
        };
        this.__deleteAdapterOfConversationEntry2 = new DeleteOrUpdateAdapter<ConversationEntry2>(__db) {
            @Override
            protected String createQuery() {
                // Entries are identified by unitId alone.
                return "DELETE FROM `DatabaseEntries` WHERE `unitId` = ?";
            }

            @Override
            protected void bind(final SqlStatement statement, final ConversationEntry2 entity) {
                statement.bindLong(1, entity.getUnitId());
            }
        };
        this.__updateAdapterOfConversationEntry2 = new DeleteOrUpdateAdapter<ConversationEntry2>(__db) {
            @Override
            protected String createQuery() {
                // Unlike the insert, this SQL has no nullif, so an entity with unitId 0 is written
                // as 0 and matched against 0; OR ABORT stops the statement and undoes it on a
                // constraint violation.
                return
                        "UPDATE OR ABORT `DatabaseEntries` SET `entryId` = ?,`operation` = ?,`displayName` = ?,`unitId` = ? WHERE `unitId` = ?";
            }

            @Override
            protected void bind(final SqlStatement statement, final ConversationEntry2 entity) {
                statement.bindString(1, entity.getEntryId());
                final String _tmp = operationToString(entity.getOperation());
                statement.bindString(2, _tmp);
                statement.bindString(3, entity.getDisplayName());
                statement.bindLong(4, entity.getUnitId());
                // Slot 5 repeats slot 4, so the row is found by its unitId and keeps it while the
                // other three columns are rewritten.
                statement.bindLong(5, entity.getUnitId());
            }
        };
    }

    /**
     * The stored text is exactly the constant's name, e.g. Remove is stored as "Remove"; any
     * constant other than these three throws IllegalArgumentException, and a null operation makes
     * the switch throw NullPointerException, so the write fails before any SQL runs.
     */
    private String operationToString(final ParticipantChangedOperation operation) {
        switch (operation) {
            case Add:
                return "Add";
            case Remove:
                return "Remove";
            case Unknown:
                return "Unknown";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + operation);
        }
    }

    /**
     * Empty because the enum-to-text conversion is done by operationToString inline.
     */
    static public List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Routes the generic insert to the single-entry insert.
     */
    @Override
    public Object insert(final ConversationEntry2 item,
                         final e_2 $completion) {
        return insertEntry(item, $completion);
    }

    /**
     * Routes the generic update to the unitId-matched update.
     */
    @Override
    public Object update(final ConversationEntry2 item,
                         final e_2 $completion) {
        return updateEntry(item, $completion);
    }

    /**
     * Inserts all entries inside one transaction; a bad operation in any entry throws from bind
     * and leaves the transaction unmarked.
     */
    @Override
    public Object insertAll(final List<? extends ConversationEntry2> entries,
                            final e_2 $completion) {
        return androidx.room.a_2.c(__db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                __db.beginTransaction();
                try {
                    final List<Long> _result = __insertAdapterOfConversationEntry2.insertAndReturnIdsList(entries);
                    // Marked only after every insert returns; an exception skips this and
                    // endTransaction in finally ends the transaction unmarked.
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Inserts one entry in its own transaction and yields the id insertAndReturnId reports.
     */
    public Object insertEntry(final ConversationEntry2 entry,
                              final e_2 $completion) {
        return androidx.room.a_2.c(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    final Long _result = __insertAdapterOfConversationEntry2.insertAndReturnId(entry);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Updates the entry found by unitId in one transaction and yields the count of rows changed.
     */
    public Object updateEntry(final ConversationEntry2 entry,
                              final e_2 $completion) {
        return androidx.room.a_2.c(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                __db.beginTransaction();
                try {
                    final int _total = __updateAdapterOfConversationEntry2.handle(entry);
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }
}
