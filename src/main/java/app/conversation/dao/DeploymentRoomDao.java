/*
 * Persists deployments, each a developer name and organization id, in the DatabaseDeployment table
 * keyed by developerName. The constructor builds insert, delete and update adapters; every write
 * runs its adapter inside a transaction in a Callable handed with the continuation to a_2.c, while
 * getAllDeployments maps a full-table SELECT through a Callable handed to a_2.b. Insert conflicts
 * are skipped with OR IGNORE, and the update matches the row by developerName.
 */
package app.conversation.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.model.Deployment;

import database.Database;
import database.DeleteOrUpdateAdapter;
import database.InsertAdapter;
import database.Query;

import dbutil.CursorColumns;
import dbutil.QueryUtil;

import g60.e_2;

import sqlite.SqlStatement;

public final class DeploymentRoomDao extends DeploymentDaoBase {
    /**
     * Shared by the adapters, the transaction calls and the read query.
     */
    private final Database __db;
    private final InsertAdapter<Deployment> __insertAdapterOfDeployment;
    private final DeleteOrUpdateAdapter<Deployment> __deleteAdapterOfDeployment;
    private final DeleteOrUpdateAdapter<Deployment> __updateAdapterOfDeployment;

    public DeploymentRoomDao(final Database __db) {
        this.__db = __db;
        this.__insertAdapterOfDeployment = new InsertAdapter<Deployment>(__db) {
            @Override
            protected String createQuery() {
                // OR IGNORE makes SQLite skip a deployment that conflicts with an existing row, so
                // storing the same deployment twice keeps the first copy.
                return "INSERT OR IGNORE INTO `DatabaseDeployment` (`developerName`,`organizationId`) VALUES (?,?)";
            }

            @Override
            protected void bind(final SqlStatement statement, final Deployment entity) {
                statement.bindString(1, entity.getDeveloperName());
                statement.bindString(2, entity.getOrganizationId());
            }
        };
        this.__deleteAdapterOfDeployment = new DeleteOrUpdateAdapter<Deployment>(__db) {
            @Override
            protected String createQuery() {
                // Deployments are keyed by developerName alone; organizationId plays no part in
                // matching.
                return "DELETE FROM `DatabaseDeployment` WHERE `developerName` = ?";
            }

            @Override
            protected void bind(final SqlStatement statement, final Deployment entity) {
                statement.bindString(1, entity.getDeveloperName());
            }
        };
        this.__updateAdapterOfDeployment = new DeleteOrUpdateAdapter<Deployment>(__db) {
            @Override
            protected String createQuery() {
                // OR ABORT makes a constraint violation stop this statement and undo its changes
                // with an error.
                return "UPDATE OR ABORT `DatabaseDeployment` SET `developerName` = ?,`organizationId` = ? WHERE `developerName` = ?";
            }

            @Override
            protected void bind(final SqlStatement statement, final Deployment entity) {
                statement.bindString(1, entity.getDeveloperName());
                statement.bindString(2, entity.getOrganizationId());
                // Slot 3 repeats the developer name from slot 1, so the row is found by its name
                // and keeps it; only organizationId really changes, e.g. an update of ("sales",
                // "org2") sets organizationId to "org2" on the row named "sales".
                statement.bindString(3, entity.getDeveloperName());
            }
        };
    }

    /**
     * Empty because both columns are plain strings and need no converter.
     */
    static public List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Routes the generic insert to the single-deployment insert.
     */
    @Override
    public Object insert(final Deployment item,
                         final e_2 $completion) {
        return insertDeployment(item, $completion);
    }

    /**
     * Routes the generic update to the name-matched update.
     */
    @Override
    public Object update(final Deployment item,
                         final e_2 $completion) {
        return updateDeployment(item, $completion);
    }

    /**
     * Inserts the whole list inside one transaction and yields the list insertAndReturnIdsList
     * returns.
     */
    @Override
    public Object insertAll(final List<? extends Deployment> entries,
                            final e_2 $completion) {
        return androidx.room.a_2.c(__db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                __db.beginTransaction();
                try {
                    final List<Long> _result = __insertAdapterOfDeployment.insertAndReturnIdsList(entries);
                    // Marked only after the adapter returns; an exception skips this and
                    // endTransaction in finally ends the transaction unmarked.
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getAllDeployments(final e_2 $completion) {
        final String _sql = "SELECT * FROM DatabaseDeployment";
        // No argument slots are needed because the SELECT has no placeholders; the query is
        // released in the Callable's finally block.
        final Query _statement = Query.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = QueryUtil.createCancellationSignal();
        return androidx.room.a_2.b(__db, false, _cancellationSignal, new Callable<List<Deployment>>() {
            @Override
            public List<Deployment> call() throws Exception {
                final Cursor _cursor = QueryUtil.query(__db, _statement, false, null);
                try {
                    // Columns are found by name so the SELECT * mapping does not depend on the
                    // table's column order.
                    final int _cursorIndexOfDeveloperName = CursorColumns.requireColumnIndex(_cursor, "developerName");
                    final int _cursorIndexOfOrganizationId = CursorColumns.requireColumnIndex(_cursor, "organizationId");
                    // Sized from the cursor's row count up front; an empty table gives an empty
                    // list, never null.
                    final List<Deployment> _result = new ArrayList<Deployment>(_cursor.getCount());
                    // Rows are added in cursor order, which SQLite leaves unspecified without an
                    // ORDER BY.
                    while (_cursor.moveToNext()) {
                        final String _item_developerName;
                        _item_developerName = _cursor.getString(_cursorIndexOfDeveloperName);
                        final String _item_organizationId;
                        _item_organizationId = _cursor.getString(_cursorIndexOfOrganizationId);
                        final Deployment _item = new Deployment(_item_developerName,_item_organizationId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Releasing the cursor and query here returns both even if building a
                    // Deployment throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Inserts one deployment in its own transaction and yields the id insertAndReturnId reports.
     */
    public Object insertDeployment(final Deployment deployment,
                                   final e_2 $completion) {
        return androidx.room.a_2.c(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    final Long _result = __insertAdapterOfDeployment.insertAndReturnId(deployment);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Updates the deployment found by developerName in one transaction and yields the changed-row
     * count.
     */
    public Object updateDeployment(final Deployment deployment,
                                   final e_2 $completion) {
        return androidx.room.a_2.c(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                __db.beginTransaction();
                try {
                    final int _total = __updateAdapterOfDeployment.handle(deployment);
                    __db.setTransactionSuccessful();
                    // The row count from handle, e.g. 0 when no deployment has that developer
                    // name.
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }
}
