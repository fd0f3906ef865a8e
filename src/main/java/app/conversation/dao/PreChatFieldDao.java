/*
 * Persists pre-chat form fields in the DatabasePreChatField table and offers suspending insert,
 * bulk insert, update and per-conversation delete operations. The constructor builds statement
 * adapters on the shared database that bind each field's columns. Enums become their constant
 * names, booleans become 1 or 0 and the conversation UUID becomes bytes. Every write runs through
 * CoroutinesRoom.execute with the transaction flag set, and is wrapped in begin, mark-successful
 * and end calls so that a failure before marking success commits nothing. The untyped insert and
 * update overrides cast and forward to the typed methods.
 */
package app.conversation.dao;

import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType;
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;

import prechat.DatabasePreChatField;

import coroutines.Continuation;

import persistence.Dimensions2;
import persistence.EntityDeleteOrUpdateAdapter;
import persistence.EntityInsertionAdapter;
import persistence.PinCodeProvider;

import converter.UuidConverter;

import sqlite.DriverInstruction;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PreChatFieldDao extends PreChatFieldDaoBase {
  // Shared database handle; every adapter is built on it and every write runs its transaction
  // through it.
  private final Dimensions2 __db;

  // Builds and binds the INSERT OR IGNORE statement; insertField and insertFields both go through
  // it.
  private final EntityInsertionAdapter<DatabasePreChatField> __insertionAdapterOfDatabasePreChatField;

  // Delete adapter that matches one row by name together with conversation id.
  private final EntityDeleteOrUpdateAdapter<DatabasePreChatField> __deletionAdapterOfDatabasePreChatField;

  // Update adapter used by updateField; it binds all eleven columns plus the two key values for
  // its WHERE clause.
  private final EntityDeleteOrUpdateAdapter<DatabasePreChatField> __updateAdapterOfDatabasePreChatField;

  // Supplies the statement that removes all fields of one conversation; each statement taken from
  // it must be released afterwards, as deleteConversation does.
  private final PinCodeProvider __preparedStmtOfDeleteConversation;

  public PreChatFieldDao(Dimensions2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabasePreChatField = new EntityInsertionAdapter<DatabasePreChatField>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE makes SQLite skip a row that would break a UNIQUE, PRIMARY KEY or NOT NULL
        // constraint instead of failing, so re-inserting an existing field leaves the stored row
        // as it was.
        return "INSERT OR IGNORE INTO `DatabasePreChatField` (`name`,`order`,`type`,`required`,`maxLength`,`userInput`,`errorType`,`isHidden`,`conversationId`,`choiceListId`,`display`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(DriverInstruction statement, DatabasePreChatField value) {
        statement.bindString(1, value.getName());
        statement.bindLong(2, value.getOrder());
        // The field type is stored as its enum constant name, so renaming a constant changes the
        // text written for it.
        statement.bindString(3, __stringConverter_salesforceAndroidSmiNetworkDataDomainPrechatPreChatFieldTypeToString(value.getType()));
        // SQLite has no boolean type, so required is stored as 1 for true and 0 for false.
        final int _tmp = value.getRequired() ? 1 : 0;
        statement.bindLong(4, _tmp);
        statement.bindLong(5, value.getMaxLength());
        statement.bindString(6, value.getUserInput());
        statement.bindString(7, __stringConverter_salesforceAndroidSmiNetworkDataDomainPrechatPreChatErrorTypeToString(value.getErrorType()));
        final int _tmp_1 = value.isHidden() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        // The conversation UUID is stored as the blob from UuidConverter.toBytes; the delete and
        // WHERE bindings use the same conversion, so the comparisons match byte for byte.
        statement.bindBlob(9, UuidConverter.toBytes(value.getConversationId()));
        // choiceListId is the only value this bind checks for null, writing SQL NULL when it is
        // absent.
        if (value.getChoiceListId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getChoiceListId());
        }
        // Only the label's display text is stored, which flattens the label object into one
        // column.
        statement.bindString(11, value.getLabel().getDisplay());
      }
    };
    this.__deletionAdapterOfDatabasePreChatField = new EntityDeleteOrUpdateAdapter<DatabasePreChatField>(__db) {
      @Override
      protected String createQuery() {
        // The row is found by name and conversation id together, so a field with the same name in
        // another conversation is untouched.
        return "DELETE FROM `DatabasePreChatField` WHERE `name` = ? AND `conversationId` = ?";
      }

      @Override
      protected void bind(DriverInstruction statement, DatabasePreChatField value) {
        statement.bindString(1, value.getName());
        statement.bindBlob(2, UuidConverter.toBytes(value.getConversationId()));
      }
    };
    this.__updateAdapterOfDatabasePreChatField = new EntityDeleteOrUpdateAdapter<DatabasePreChatField>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and undo its own changes; the
        // exception then keeps updateField from marking its transaction successful.
        return "UPDATE OR ABORT `DatabasePreChatField` SET `name` = ?,`order` = ?,`type` = ?,`required` = ?,`maxLength` = ?,`userInput` = ?,`errorType` = ?,`isHidden` = ?,`conversationId` = ?,`choiceListId` = ?,`display` = ? WHERE `name` = ? AND `conversationId` = ?";
      }

      @Override
      protected void bind(DriverInstruction statement, DatabasePreChatField value) {
        statement.bindString(1, value.getName());
        statement.bindLong(2, value.getOrder());
        statement.bindString(3, __stringConverter_salesforceAndroidSmiNetworkDataDomainPrechatPreChatFieldTypeToString(value.getType()));
        final int _tmp = value.getRequired() ? 1 : 0;
        statement.bindLong(4, _tmp);
        statement.bindLong(5, value.getMaxLength());
        statement.bindString(6, value.getUserInput());
        statement.bindString(7, __stringConverter_salesforceAndroidSmiNetworkDataDomainPrechatPreChatErrorTypeToString(value.getErrorType()));
        final int _tmp_1 = value.isHidden() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        statement.bindBlob(9, UuidConverter.toBytes(value.getConversationId()));
        if (value.getChoiceListId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getChoiceListId());
        }
        statement.bindString(11, value.getLabel().getDisplay());
        // Parameters 12 and 13 repeat name and conversation id for the WHERE clause; because SET
        // writes those same values, an update never moves a field to another key.
        statement.bindString(12, value.getName());
        statement.bindBlob(13, UuidConverter.toBytes(value.getConversationId()));
      }
    };
    this.__preparedStmtOfDeleteConversation = new PinCodeProvider(__db) {
      @Override
      public String createQuery() {
        // Deletes every field row of one conversation; its single parameter is the conversation
        // UUID as bytes.
        final String _query = "DELETE FROM DatabasePreChatField WHERE conversationId = ?";
        return _query;
      }
    };
  }

  // Untyped entry points that delegate to the typed methods below.
  @Override
  public Object insert(Object entity, Continuation p1) {
    // Any argument that is not a DatabasePreChatField fails here with ClassCastException before
    // any database work starts.
    return insertField((DatabasePreChatField) entity, p1);
  }

  @Override
  public Object update(Object entity, Continuation p1) {
    return updateField((DatabasePreChatField) entity, p1);
  }

  @Override
  public Object insertFields(final List fields, Continuation p1) {
    // All elements of fields are inserted in one transaction, so an exception on any element rolls
    // back the ones already inserted.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfDatabasePreChatField.insertAndReturnIdsList(fields);
          // Success is marked only after the adapter returns; if it throws, this step is skipped
          // and endTransaction in finally rolls the batch back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object deleteConversation(final UUID conversationId,
      Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is taken and bound before the transaction opens; the outer try makes sure
        // it is released even if execution or commit fails.
        final DriverInstruction _stmt = __preparedStmtOfDeleteConversation.createStatement();
        int _argIndex = 1;
        _stmt.bindBlob(_argIndex, UuidConverter.toBytes(conversationId));
        try {
          __db.beginTransaction();
          try {
            // Yields the number of rows removed, for example 3 when the conversation had three
            // stored fields, or 0 when it had none.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Hands the statement back to its provider; every path out of this method passes through
          // here.
          __preparedStmtOfDeleteConversation.release(_stmt);
        }
      }
    }, p1);
  }

  public Object insertField(final DatabasePreChatField field, Continuation p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the id that the insertion adapter reports for this one row.
          final Long _result = __insertionAdapterOfDatabasePreChatField.insertAndReturnId(field);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  public Object updateField(final DatabasePreChatField field, Continuation p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns how many rows the update changed, which is 0 when no row matches the
          // field's name and conversation id.
          final int _total = __updateAdapterOfDatabasePreChatField.handle(field);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  private String __stringConverter_salesforceAndroidSmiNetworkDataDomainPrechatPreChatErrorTypeToString(
      final PreChatErrorType value) {

    // Maps each error type to its constant name; any other value raises IllegalArgumentException,
    // and a null argument fails at the switch with NullPointerException.
    switch(value) {
      case EmailFormat: return "EmailFormat";
      case NumberFormat: return "NumberFormat";
      case PhoneFormat: return "PhoneFormat";
      case RequiredField: return "RequiredField";
      case MaxLength: return "MaxLength";
      case RequiresTermsAccepted: return "RequiresTermsAccepted";
      case None: return "None";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
    }
  }

  private String __stringConverter_salesforceAndroidSmiNetworkDataDomainPrechatPreChatFieldTypeToString(
      final PreChatFieldType value) {

    // Same name mapping for the six field types, for example ChoiceList is stored as ChoiceList;
    // any other value raises IllegalArgumentException.
    switch(value) {
      case Email: return "Email";
      case Text: return "Text";
      case Number: return "Number";
      case Phone: return "Phone";
      case Checkbox: return "Checkbox";
      case ChoiceList: return "ChoiceList";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
    }
  }

  public static List getConverters() {
    // No type converters are declared here; the shared immutable empty list is returned, so
    // callers cannot add to it.
    return Collections.EMPTY_LIST;
  }
}
