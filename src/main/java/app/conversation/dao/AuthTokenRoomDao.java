/*
 * Stores and reads rows of the DatabaseAuthorizationToken table, each holding a jwt, a refresh
 * token, a last event id and an isAuthenticated flag. The constructor builds one SQL adapter or
 * shared statement per kind of write, and each public method wraps its work in a Callable that it
 * hands, with the continuation, to a_2.c for writes or a_2.b for the read. Rows are told apart
 * only by the isAuthenticated flag: the updates, the bulk delete and the read all match rows by
 * that flag rather than by token value. Booleans are written as 1 or 0 and read back as true when
 * nonzero.
 */
package app.conversation.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.auth.AuthTokenUpdate;
import app.model.AuthToken;

import b60.j0_2;

import database.Database;
import database.DeleteOrUpdateAdapter;
import database.InsertAdapter;
import database.Query;
import database.SharedStatement;

import dbutil.CursorColumns;
import dbutil.QueryUtil;

import g60.e_2;

import sqlite.SqlStatement;

public final class AuthTokenRoomDao extends AuthTokenDaoBase {
    /**
     * Shared by every adapter, statement and Callable below; each write method opens and ends its
     * own transaction on it.
     */
    private final Database __db;

    private final InsertAdapter<AuthToken> __insertAdapterOfAuthToken;

    private final DeleteOrUpdateAdapter<AuthToken> __deleteAdapterOfAuthToken;

    private final SharedStatement __preparedStmtOfDeleteAll;

    private final DeleteOrUpdateAdapter<AuthTokenUpdate> __updateAdapterOfAuthTokenUpdate;

    private final DeleteOrUpdateAdapter<AuthToken> __updateAdapterOfAuthToken;

    public AuthTokenRoomDao(final Database __db) {
        this.__db = __db;
        this.__insertAdapterOfAuthToken = new InsertAdapter<AuthToken>(__db) {
            @Override
            protected String createQuery() {
                // OR IGNORE makes SQLite skip a row that conflicts with an existing one instead of
                // failing the statement, so re-inserting an existing token leaves the stored row
                // as it was.
                return "INSERT OR IGNORE INTO `DatabaseAuthorizationToken` (`jwt`,`refreshToken`,`lastEventId`,`isAuthenticated`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(final SqlStatement statement, final AuthToken entity) {
                statement.bindString(1, entity.getJwt());
                statement.bindString(2, entity.getRefreshToken());
                statement.bindString(3, entity.getLastEventId());
                // SQLite has no boolean column type, so the flag is stored as 1 for true and 0 for
                // false; getAuthToken turns it back with a nonzero test.
                final int _tmp = entity.isAuthenticated() ? 1 : 0;
                statement.bindLong(4, _tmp);
            }
        };
        this.__deleteAdapterOfAuthToken = new DeleteOrUpdateAdapter<AuthToken>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `DatabaseAuthorizationToken` WHERE `isAuthenticated` = ?";
            }

            @Override
            protected void bind(final SqlStatement statement, final AuthToken entity) {
                final int _tmp = entity.isAuthenticated() ? 1 : 0;
                statement.bindLong(1, _tmp);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedStatement(__db) {
            @Override
            public String createQuery() {
                // Removes only rows flagged authenticated; a token stored with isAuthenticated 0
                // survives deleteAll.
                return "DELETE FROM DatabaseAuthorizationToken WHERE isAuthenticated=1";
            }
        };

        this.__updateAdapterOfAuthTokenUpdate = new DeleteOrUpdateAdapter<AuthTokenUpdate>(__db) {
            @Override
            protected String createQuery() {
                // The row is matched by its flag alone, and OR ABORT makes a constraint violation
                // stop this statement and undo its changes with an error.
                return "UPDATE OR ABORT `DatabaseAuthorizationToken` SET `isAuthenticated` = ?,`lastEventId` = ? WHERE `isAuthenticated` = ?";
            }

            @Override
            protected void bind(final SqlStatement statement, final AuthTokenUpdate entity) {
                // The same flag value is bound to both the SET and the WHERE slot, so the matched
                // row keeps its flag and only lastEventId changes; for example, an update with
                // isAuthenticated true and lastEventId "e9" rewrites lastEventId on every row
                // whose flag is 1.
                final int _tmp = entity.isAuthenticated() ? 1 : 0;
                statement.bindLong(1, _tmp);
                statement.bindString(2, entity.getLastEventId());
                final int _tmp_1 = entity.isAuthenticated() ? 1 : 0;
                statement.bindLong(3, _tmp_1);
            }
        };
        this.__updateAdapterOfAuthToken = new DeleteOrUpdateAdapter<AuthToken>(__db) {
            @Override
            protected String createQuery() {
                // A full overwrite of the token's columns, located by the flag rather than by jwt,
                // so every row sharing the entity's flag receives the same jwt, refresh token and
                // last event id.
                return "UPDATE OR ABORT `DatabaseAuthorizationToken` SET `jwt` = ?,`refreshToken` = ?,`lastEventId` = ?,`isAuthenticated` = ? WHERE `isAuthenticated` = ?";
            }

            @Override
            protected void bind(final SqlStatement statement, final AuthToken entity) {
                statement.bindString(1, entity.getJwt());
                statement.bindString(2, entity.getRefreshToken());
                statement.bindString(3, entity.getLastEventId());
                final int _tmp = entity.isAuthenticated() ? 1 : 0;
                statement.bindLong(4, _tmp);
                // Slot 5 repeats slot 4, which keeps the flag unchanged and makes it the lookup
                // key.
                final int _tmp_1 = entity.isAuthenticated() ? 1 : 0;
                statement.bindLong(5, _tmp_1);
            }
        };
    }

    /**
     * Empty because every conversion this class needs, booleans to 1/0 and back, is done inline in
     * the bind and read code.
     */
    static public List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Routes the generic insert to the single-row insert so both share one transaction path.
     */
    @Override
    public Object insert(final AuthToken item,
                         final e_2 $completion) {
        return insertAuthToken(item, $completion);
    }

    /**
     * Routes the generic update to the flag-keyed full update.
     */
    @Override
    public Object update(final AuthToken item,
                         final e_2 $completion) {
        return updateAuthToken(item, $completion);
    }

    @Override
    public Object insertAll(final List<? extends AuthToken> entries,
                            final e_2 $completion) {
        // Writes the whole list inside one transaction and returns whatever list
        // insertAndReturnIdsList produces for it.
        return androidx.room.a_2.c(__db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                __db.beginTransaction();
                try {
                    final List<Long> _result = __insertAdapterOfAuthToken.insertAndReturnIdsList(entries);
                    // Success is marked only after the adapter returns; if it throws, this line is
                    // skipped and endTransaction in the finally block ends the transaction without
                    // the mark.
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAll(final e_2 $completion) {
        return androidx.room.a_2.c(__db, true, new Callable<j0_2>() {
            @Override
            public j0_2 call() throws Exception {
                // The shared statement is taken before the transaction opens and given back in the
                // outer finally, so it is released even when the delete or the transaction calls
                // throw.
                final SqlStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        // The delete count from executeUpdateDelete is discarded; callers get the
                        // constant j0_2.a instead.
                        final j0_2 _result = j0_2.a;
                        return _result;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object getAuthToken(final boolean isAuth,
                               final e_2 $completion) {
        // LIMIT 1 yields at most one token even if several rows share the flag; with no ORDER BY,
        // which of them comes back is up to SQLite.
        final String _sql = "SELECT * FROM DatabaseAuthorizationToken WHERE isAuthenticated=? LIMIT 1";
        // Acquired with one argument slot for the flag bound just below; the query is released in
        // the finally block of the Callable.
        final Query _statement = Query.acquire(_sql, 1);
        int _argIndex = 1;
        final int _tmp = isAuth ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        final CancellationSignal _cancellationSignal = QueryUtil.createCancellationSignal();
        return androidx.room.a_2.b(__db, false, _cancellationSignal, new Callable<AuthToken>() {
            @Override
            public AuthToken call() throws Exception {
                final Cursor _cursor = QueryUtil.query(__db, _statement, false, null);
                try {
                    // Looking columns up by name means the SELECT * mapping does not depend on the
                    // table's column order.
                    final int _cursorIndexOfJwt = CursorColumns.requireColumnIndex(_cursor, "jwt");
                    final int _cursorIndexOfRefreshToken = CursorColumns.requireColumnIndex(_cursor, "refreshToken");
                    final int _cursorIndexOfLastEventId = CursorColumns.requireColumnIndex(_cursor, "lastEventId");
                    final int _cursorIndexOfIsAuthenticated = CursorColumns.requireColumnIndex(_cursor, "isAuthenticated");
                    final AuthToken _result;
                    // When no row has the requested flag, the method yields null instead of
                    // throwing.
                    if (_cursor.moveToFirst()) {
                        final String _tmpJwt;
                        _tmpJwt = _cursor.getString(_cursorIndexOfJwt);
                        final String _tmpRefreshToken;
                        _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
                        final String _tmpLastEventId;
                        _tmpLastEventId = _cursor.getString(_cursorIndexOfLastEventId);
                        final boolean _tmpIsAuthenticated;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAuthenticated);
                        // Any nonzero stored value counts as authenticated, matching the 1 written
                        // by the adapters.
                        _tmpIsAuthenticated = _tmp_1 != 0;
                        _result = new AuthToken(_tmpJwt,_tmpRefreshToken,_tmpLastEventId,_tmpIsAuthenticated);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Both the cursor and the query are released here, so they are returned even
                    // if building the AuthToken throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object updateLastEventId(final AuthTokenUpdate update,
                                    final e_2 $completion) {
        return androidx.room.a_2.c(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                __db.beginTransaction();
                try {
                    // Yields the number of rows changed, for example 0 when no row carries the
                    // update's flag.
                    final int _total = __updateAdapterOfAuthTokenUpdate.handle(update);
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Inserts one token in its own transaction and yields the id that insertAndReturnId reports.
     */
    public Object insertAuthToken(final AuthToken authToken, final e_2 $completion) {
        return androidx.room.a_2.c(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    final Long _result = __insertAdapterOfAuthToken.insertAndReturnId(authToken);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Overwrites the row or rows sharing the token's flag in one transaction and yields the
     * changed-row count.
     */
    public Object updateAuthToken(final AuthToken authToken,
                                  final e_2 $completion) {
        return androidx.room.a_2.c(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                __db.beginTransaction();
                try {
                    final int _total = __updateAdapterOfAuthToken.handle(authToken);
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }
}
