/*
 * Persists choice list values of a prechat form into the DatabaseChoiceListValue table, each row
 * carrying its order, name, id, default flag, label, owning choice list id and conversation id.
 * The conversation id is converted to a byte blob by UuidBytes.toBytes before binding, and the
 * default flag is stored as 1 or 0. Rows are identified by the pair of conversationId and
 * choiceListValueId, which the delete and update adapters use as their WHERE clause. Every write
 * method runs its adapter inside its own transaction within a Callable handed, with the
 * continuation, to a_2.c.
 */
package app.conversation.dao;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import chat.prechat.DatabaseChoiceListValue;

import database.Database;
import database.DeleteOrUpdateAdapter;
import database.InsertAdapter;
import database.SharedStatement;

import dbutil.UuidBytes;

import g60.e_2;

import sqlite.SqlStatement;

public final class ChoiceListRoomDao extends ChoiceListDaoBase {
    /**
     * Shared by all adapters and by the transaction calls in each write method.
     */
    private final Database __db;

    private final InsertAdapter<DatabaseChoiceListValue> __insertAdapterOfDatabaseChoiceListValue;

    private final DeleteOrUpdateAdapter<DatabaseChoiceListValue> __deleteAdapterOfDatabaseChoiceListValue;

    private final SharedStatement __preparedStmtOfDeleteChoiceListValue;

    private final DeleteOrUpdateAdapter<DatabaseChoiceListValue> __updateAdapterOfDatabaseChoiceListValue;

    public ChoiceListRoomDao(final Database __db) {
        this.__db = __db;
        this.__insertAdapterOfDatabaseChoiceListValue = new InsertAdapter<DatabaseChoiceListValue>(__db) {
            @Override
            protected String createQuery() {
                // OR IGNORE makes SQLite skip a value that conflicts with an existing row instead
                // of failing, so re-inserting a known value keeps the stored one.
                return "INSERT OR IGNORE INTO `DatabaseChoiceListValue` (`order`,`choiceListValueName`,`choiceListValueId`,`isDefaultValue`,`label`,`choiceListId`,`conversationId`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SqlStatement statement, final DatabaseChoiceListValue entity) {
                statement.bindLong(1, entity.getOrder());
                statement.bindString(2, entity.getChoiceListValueName());
                statement.bindString(3, entity.getChoiceListValueId());
                // The default flag has no SQLite boolean type, so true goes in as 1 and false as
                // 0.
                final int _tmp = entity.isDefaultValue() ? 1 : 0;
                statement.bindLong(4, _tmp);
                statement.bindString(5, entity.getLabel());
                statement.bindString(6, entity.getChoiceListId());
                // The conversation id is stored as the byte form UuidBytes.toBytes gives, so any
                // query on this column must bind the same byte form, not a string.
                final byte[] _tmp_1 = UuidBytes.toBytes(entity.getConversationId());
                statement.bindBlob(7, _tmp_1);
            }
        };
        this.__deleteAdapterOfDatabaseChoiceListValue = new DeleteOrUpdateAdapter<DatabaseChoiceListValue>(__db) {
            @Override
            protected String createQuery() {
                // A value is identified by its conversation plus its own id, so the same
                // choiceListValueId may exist once per conversation.
                return "DELETE FROM `DatabaseChoiceListValue` WHERE `conversationId` = ? AND `choiceListValueId` = ?";
            }

            @Override
            protected void bind(final SqlStatement statement, final DatabaseChoiceListValue entity) {
                final byte[] _tmp = UuidBytes.toBytes(entity.getConversationId());
                statement.bindBlob(1, _tmp);
                statement.bindString(2, entity.getChoiceListValueId());
            }
        };
        this.__preparedStmtOfDeleteChoiceListValue = new SharedStatement(__db) {
            @Override
            public String createQuery() {
                // Unlike the adapters, this statement matches on choiceListId rather than
                // conversationId, so it would remove a value from one choice list across
                // conversations.
                final String _query = "DELETE FROM DatabaseChoiceListValue WHERE choiceListId = ? AND choiceListValueId = ?";
                return _query;
            }
        };
        this.__updateAdapterOfDatabaseChoiceListValue = new DeleteOrUpdateAdapter<DatabaseChoiceListValue>(__db) {
            @Override
            protected String createQuery() {
                // OR ABORT makes a constraint violation stop the statement and undo its changes
                // with an error rather than replacing rows.
                return "UPDATE OR ABORT `DatabaseChoiceListValue` SET `order` = ?,`choiceListValueName` = ?,`choiceListValueId` = ?,`isDefaultValue` = ?,`label` = ?,`choiceListId` = ?,`conversationId` = ? WHERE `conversationId` = ? AND `choiceListValueId` = ?";
            }

            @Override
            protected void bind(final SqlStatement statement, final DatabaseChoiceListValue entity) {
                statement.bindLong(1, entity.getOrder());
                statement.bindString(2, entity.getChoiceListValueName());
                statement.bindString(3, entity.getChoiceListValueId());
                final int _tmp = entity.isDefaultValue() ? 1 : 0;
                statement.bindLong(4, _tmp);
                statement.bindString(5, entity.getLabel());
                statement.bindString(6, entity.getChoiceListId());
                // Slots 7 and 8 receive the same conversation id bytes and slots 3 and 9 the same
                // value id, so the key columns are rewritten with the values they already hold and
                // only the other five columns really change.
                final byte[] _tmp_1 = UuidBytes.toBytes(entity.getConversationId());
                statement.bindBlob(7, _tmp_1);
                final byte[] _tmp_2 = UuidBytes.toBytes(entity.getConversationId());
                statement.bindBlob(8, _tmp_2);
                statement.bindString(9, entity.getChoiceListValueId());
            }
        };
    }

    /**
     * Empty because the UUID and boolean conversions are done inline in the bind code.
     */
    static public List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Routes the generic insert to the single-value insert.
     */
    @Override
    public Object insert(final DatabaseChoiceListValue item,
                         final e_2 $completion) {
        return insertChoiceListValue(item, $completion);
    }

    /**
     * Routes the generic update to the key-matched update.
     */
    @Override
    public Object update(final DatabaseChoiceListValue item,
                         final e_2 $completion) {
        return updateChoiceListValue(item, $completion);
    }

    /**
     * Inserts all values inside one transaction and yields the list insertAndReturnIdsList
     * produces.
     */
    @Override
    public Object insertAll(final List<? extends DatabaseChoiceListValue> choiceListValues,
                            final e_2 $completion) {
        return androidx.room.a_2.c(__db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                __db.beginTransaction();
                try {
                    final List<Long> _result = __insertAdapterOfDatabaseChoiceListValue.insertAndReturnIdsList(choiceListValues);
                    // Success is marked only after every insert returns; an exception skips this
                    // line and endTransaction in finally ends the transaction unmarked.
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Inserts one value in its own transaction and yields the id insertAndReturnId reports.
     */
    public Object insertChoiceListValue(final DatabaseChoiceListValue choiceListValue,
                                        final e_2 $completion) {
        return androidx.room.a_2.c(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    final Long _result = __insertAdapterOfDatabaseChoiceListValue.insertAndReturnId(choiceListValue);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Rewrites the value matched by its conversation id and value id in one transaction.
     */
    public Object updateChoiceListValue(final DatabaseChoiceListValue choiceListValue,
                                        final e_2 $completion) {
        return androidx.room.a_2.c(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                __db.beginTransaction();
                try {
                    final int _total = __updateAdapterOfDatabaseChoiceListValue.handle(choiceListValue);
                    __db.setTransactionSuccessful();
                    // The count of rows changed, e.g. 0 when no stored value has that key pair.
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }
}
