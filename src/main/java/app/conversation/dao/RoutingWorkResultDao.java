/*
 * Stores routing work results, made of an id, a work type and a parent entry id, in the
 * DatabaseRoutingWorkResult table. It offers suspending insert, bulk insert and update calls
 * through CoroutinesRoom.execute, and rows are located by id. Each write runs its adapter call
 * inside a transaction on the shared database that is marked successful only after the call
 * returns. The untyped insert and update overrides cast and forward to the typed methods.
 */
package app.conversation.dao;

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;

import routing.DatabaseRoutingWorkResult;

import coroutines.Continuation;

import persistence.Dimensions2;
import persistence.EntityDeleteOrUpdateAdapter;
import persistence.EntityInsertionAdapter;

import sqlite.DriverInstruction;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoutingWorkResultDao extends RoutingWorkResultDaoBase {
  // Shared database handle behind every adapter and transaction in this class.
  private final Dimensions2 __db;

  // Binds the three-column INSERT OR IGNORE statement used by insertRoutingWorkResult and
  // insertFields.
  private final EntityInsertionAdapter<DatabaseRoutingWorkResult> __insertionAdapterOfDatabaseRoutingWorkResult;

  // Delete adapter whose only key is the work result id.
  private final EntityDeleteOrUpdateAdapter<DatabaseRoutingWorkResult> __deletionAdapterOfDatabaseRoutingWorkResult;

  // Update adapter used by updateRoutingWorkResult; it binds three columns plus the id for its
  // WHERE clause.
  private final EntityDeleteOrUpdateAdapter<DatabaseRoutingWorkResult> __updateAdapterOfDatabaseRoutingWorkResult;

  public RoutingWorkResultDao(Dimensions2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseRoutingWorkResult = new EntityInsertionAdapter<DatabaseRoutingWorkResult>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE skips a row that breaks a UNIQUE, PRIMARY KEY or NOT NULL constraint, so a
        // repeated id keeps the stored row unchanged.
        return "INSERT OR IGNORE INTO `DatabaseRoutingWorkResult` (`id`,`workType`,`parentEntryId`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(DriverInstruction statement, DatabaseRoutingWorkResult value) {
        statement.bindString(1, value.getId());
        // The work type is stored as its enum constant name, for example Accepted is written as
        // Accepted.
        statement.bindString(2, __stringConverter_salesforceAndroidSmiNetworkDataDomainConversationEntryEntryPayloadRoutingRoutingWorkTypeToString(value.getWorkType()));
        statement.bindString(3, value.getParentEntryId());
      }
    };
    this.__deletionAdapterOfDatabaseRoutingWorkResult = new EntityDeleteOrUpdateAdapter<DatabaseRoutingWorkResult>(__db) {
      @Override
      protected String createQuery() {
        // Deletes by id only.
        return "DELETE FROM `DatabaseRoutingWorkResult` WHERE `id` = ?";
      }

      @Override
      protected void bind(DriverInstruction statement, DatabaseRoutingWorkResult value) {
        statement.bindString(1, value.getId());
      }
    };
    this.__updateAdapterOfDatabaseRoutingWorkResult = new EntityDeleteOrUpdateAdapter<DatabaseRoutingWorkResult>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT fails the statement on a constraint violation and undoes its changes, which
        // also leaves the caller's transaction unmarked.
        return "UPDATE OR ABORT `DatabaseRoutingWorkResult` SET `id` = ?,`workType` = ?,`parentEntryId` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(DriverInstruction statement, DatabaseRoutingWorkResult value) {
        statement.bindString(1, value.getId());
        statement.bindString(2, __stringConverter_salesforceAndroidSmiNetworkDataDomainConversationEntryEntryPayloadRoutingRoutingWorkTypeToString(value.getWorkType()));
        statement.bindString(3, value.getParentEntryId());
        // The fourth parameter repeats the id for WHERE, so an update rewrites the row in place
        // and changes 0 rows for an unknown id.
        statement.bindString(4, value.getId());
      }
    };
  }

  // Untyped entry points that delegate to the typed methods below.
  @Override
  public Object insert(Object entity, Continuation p1) {
    // Any argument that is not a DatabaseRoutingWorkResult fails here with ClassCastException
    // before any database work.
    return insertRoutingWorkResult((DatabaseRoutingWorkResult) entity, p1);
  }

  @Override
  public Object update(Object entity, Continuation p1) {
    return updateRoutingWorkResult((DatabaseRoutingWorkResult) entity, p1);
  }

  @Override
  public Object insertFields(final List entities, Continuation p1) {
    // All entities are inserted in one transaction, so an exception on any element rolls back
    // every earlier insert in the list.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfDatabaseRoutingWorkResult.insertAndReturnIdsList(entities);
          // Reached only when the adapter returned normally; otherwise endTransaction in finally
          // rolls back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  public Object insertRoutingWorkResult(final DatabaseRoutingWorkResult routingWorkResult,
      Continuation<? super Long> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the id that the insertion adapter reports for this one row.
          final Long _result = __insertionAdapterOfDatabaseRoutingWorkResult.insertAndReturnId(routingWorkResult);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  public Object updateRoutingWorkResult(final DatabaseRoutingWorkResult routingWorkResult,
      Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed, 0 when no stored row has this id.
          final int _total = __updateAdapterOfDatabaseRoutingWorkResult.handle(routingWorkResult);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  private String __stringConverter_salesforceAndroidSmiNetworkDataDomainConversationEntryEntryPayloadRoutingRoutingWorkTypeToString(
      final RoutingWorkType value) {

    // Only these four work types can be stored; any other value raises IllegalArgumentException,
    // and null fails at the switch with NullPointerException.
    switch(value) {
      case Assigned: return "Assigned";
      case Accepted: return "Accepted";
      case Closed: return "Closed";
      case Declined: return "Declined";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
    }
  }

  public static List getConverters() {
    // No type converters are declared here; the returned list is the shared immutable empty list.
    return Collections.EMPTY_LIST;
  }
}
