/*
 * Stores routing results in the DatabaseRoutingResult table and offers suspending insert, bulk
 * insert and update calls through CoroutinesRoom.execute. The delete and update statements locate
 * rows by id. The insert and update adapters store the failure and routing type enums by constant
 * name. They also flatten the optional estimated wait time into two nullable columns. Each write
 * wraps its adapter call in a transaction on the shared database, and that transaction is marked
 * successful only after the adapter returns. The untyped insert and update overrides cast and
 * forward to the typed methods.
 */
package app.conversation.dao;

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.RoutingType;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;

import routing.DatabaseRoutingResult;

import coroutines.Continuation;

import persistence.Dimensions2;
import persistence.EntityDeleteOrUpdateAdapter;
import persistence.EntityInsertionAdapter;

import sqlite.DriverInstruction;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoutingResultDao extends RoutingResultDaoBase {
  // Shared database handle used to build every adapter and to run every transaction.
  private final Dimensions2 __db;

  // Binds the eight-column INSERT OR IGNORE statement used by insertRoutingResult and
  // insertFields.
  private final EntityInsertionAdapter<DatabaseRoutingResult> __insertionAdapterOfDatabaseRoutingResult;

  // Delete adapter whose only key is the result id.
  private final EntityDeleteOrUpdateAdapter<DatabaseRoutingResult> __deletionAdapterOfDatabaseRoutingResult;

  // Update adapter used by updateRoutingResult; it binds the eight columns and then the id again
  // for its WHERE clause.
  private final EntityDeleteOrUpdateAdapter<DatabaseRoutingResult> __updateAdapterOfDatabaseRoutingResult;

  public RoutingResultDao(Dimensions2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseRoutingResult = new EntityInsertionAdapter<DatabaseRoutingResult>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE skips a row that breaks a UNIQUE, PRIMARY KEY or NOT NULL constraint, so
        // inserting an id that is already stored keeps the old row rather than failing.
        return "INSERT OR IGNORE INTO `DatabaseRoutingResult` (`id`,`recordId`,`failureType`,`routingType`,`failureReason`,`parentEntryId`,`isEWTRequested`,`estimatedWaitTimeInSeconds`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(DriverInstruction statement, DatabaseRoutingResult value) {
        statement.bindString(1, value.getId());
        statement.bindString(2, value.getRecordId());
        // Failure type and routing type are stored as their enum constant names via the converters
        // at the end of the class.
        statement.bindString(3, __stringConverter_salesforceAndroidSmiNetworkDataDomainConversationEntryEntryPayloadRoutingRoutingFailureTypeToString(value.getFailureType()));
        statement.bindString(4, __stringConverter_salesforceAndroidSmiNetworkDataDomainConversationEntryEntryPayloadRoutingTypeToString(value.getRoutingType()));
        // Failure reason and parent entry id are bound as plain strings with no null check, unlike
        // the wait-time columns.
        statement.bindString(5, value.getFailureReason());
        statement.bindString(6, value.getParentEntryId());
        // The estimated wait time is a nested object with no table of its own; its two parts go
        // into columns 7 and 8.
        final EstimatedWaitTime _tmpEstimatedWaitTime = value.getEstimatedWaitTime();
        if (_tmpEstimatedWaitTime != null) {
          // isEWTRequested is tri-state: null stays null, true becomes 1 and false becomes 0, so a
          // stored NULL means not known rather than false.
          final Boolean _tmp = _tmpEstimatedWaitTime.isEWTRequested();
          final Integer _tmp_1;
          if(_tmp == null) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _tmp ? 1 : 0;
          }
          // For example, a wait time with requested true and no seconds binds 1 to column 7 and
          // NULL to column 8.
          if (_tmp_1 == null) {
            statement.bindNull(7);
          } else {
            statement.bindLong(7, _tmp_1);
          }
          // Seconds are bound only when present, so a missing estimate is stored as NULL and not
          // as zero.
          if (_tmpEstimatedWaitTime.getEstimatedWaitTimeInSeconds() == null) {
            statement.bindNull(8);
          } else {
            statement.bindLong(8, _tmpEstimatedWaitTime.getEstimatedWaitTimeInSeconds());
          }
        } else {
          // With no wait-time object at all, both of its columns are NULL, the same as a wait time
          // whose parts are both unset.
          statement.bindNull(7);
          statement.bindNull(8);
        }
      }
    };
    this.__deletionAdapterOfDatabaseRoutingResult = new EntityDeleteOrUpdateAdapter<DatabaseRoutingResult>(__db) {
      @Override
      protected String createQuery() {
        // Deletes by id alone, independent of the other columns.
        return "DELETE FROM `DatabaseRoutingResult` WHERE `id` = ?";
      }

      @Override
      protected void bind(DriverInstruction statement, DatabaseRoutingResult value) {
        statement.bindString(1, value.getId());
      }
    };
    this.__updateAdapterOfDatabaseRoutingResult = new EntityDeleteOrUpdateAdapter<DatabaseRoutingResult>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and undo its changes, and the
        // exception keeps updateRoutingResult's transaction from being marked successful.
        return "UPDATE OR ABORT `DatabaseRoutingResult` SET `id` = ?,`recordId` = ?,`failureType` = ?,`routingType` = ?,`failureReason` = ?,`parentEntryId` = ?,`isEWTRequested` = ?,`estimatedWaitTimeInSeconds` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(DriverInstruction statement, DatabaseRoutingResult value) {
        statement.bindString(1, value.getId());
        statement.bindString(2, value.getRecordId());
        statement.bindString(3, __stringConverter_salesforceAndroidSmiNetworkDataDomainConversationEntryEntryPayloadRoutingRoutingFailureTypeToString(value.getFailureType()));
        statement.bindString(4, __stringConverter_salesforceAndroidSmiNetworkDataDomainConversationEntryEntryPayloadRoutingTypeToString(value.getRoutingType()));
        statement.bindString(5, value.getFailureReason());
        statement.bindString(6, value.getParentEntryId());
        final EstimatedWaitTime _tmpEstimatedWaitTime = value.getEstimatedWaitTime();
        if (_tmpEstimatedWaitTime != null) {
          final Boolean _tmp = _tmpEstimatedWaitTime.isEWTRequested();
          final Integer _tmp_1;
          if(_tmp == null) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _tmp ? 1 : 0;
          }
          if (_tmp_1 == null) {
            statement.bindNull(7);
          } else {
            statement.bindLong(7, _tmp_1);
          }
          if (_tmpEstimatedWaitTime.getEstimatedWaitTimeInSeconds() == null) {
            statement.bindNull(8);
          } else {
            statement.bindLong(8, _tmpEstimatedWaitTime.getEstimatedWaitTimeInSeconds());
          }
        } else {
          statement.bindNull(7);
          statement.bindNull(8);
        }
        // The ninth parameter repeats the id for WHERE; since SET writes the same id, an update
        // never moves a row to a new id, and an unknown id changes no rows.
        statement.bindString(9, value.getId());
      }
    };
  }

  // Untyped entry points that delegate to the typed methods below.
  @Override
  public Object insert(Object entity, Continuation p1) {
    // Any argument that is not a DatabaseRoutingResult fails here with ClassCastException before
    // the database is touched.
    return insertRoutingResult((DatabaseRoutingResult) entity, p1);
  }

  @Override
  public Object update(Object entity, Continuation p1) {
    return updateRoutingResult((DatabaseRoutingResult) entity, p1);
  }

  @Override
  public Object insertFields(final List entities, Continuation p1) {
    // All entities are inserted in a single transaction, so an exception on any of them rolls back
    // the whole list.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfDatabaseRoutingResult.insertAndReturnIdsList(entities);
          // Reached only if the adapter did not throw; otherwise endTransaction in finally rolls
          // back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  public Object insertRoutingResult(final DatabaseRoutingResult routingResult,
      Continuation<? super Long> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the id that the insertion adapter reports for this one row.
          final Long _result = __insertionAdapterOfDatabaseRoutingResult.insertAndReturnId(routingResult);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  public Object updateRoutingResult(final DatabaseRoutingResult routingResult,
      Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // The returned count is 0 when no stored row has this result's id.
          final int _total = __updateAdapterOfDatabaseRoutingResult.handle(routingResult);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  private String __stringConverter_salesforceAndroidSmiNetworkDataDomainConversationEntryEntryPayloadRoutingRoutingFailureTypeToString(
      final RoutingFailureType value) {

    // Maps each failure type to its constant name; any other value raises IllegalArgumentException
    // and a null one fails at the switch with NullPointerException.
    switch(value) {
      case None: return "None";
      case Unknown: return "Unknown";
      case SubmissionError: return "SubmissionError";
      case RoutingError: return "RoutingError";
      case Cancelled: return "Cancelled";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
    }
  }

  private String __stringConverter_salesforceAndroidSmiNetworkDataDomainConversationEntryEntryPayloadRoutingTypeToString(
      final RoutingType value) {

    // Only the Initial and Transfer routing types can be stored; any other value raises
    // IllegalArgumentException.
    switch(value) {
      case Initial: return "Initial";
      case Transfer: return "Transfer";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
    }
  }

  public static List getConverters() {
    // No type converters are declared here; the returned list is the shared immutable empty list.
    return Collections.EMPTY_LIST;
  }
}
