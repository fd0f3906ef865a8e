/*
 * Persists message entities in the DatabaseMessage table through Room adapters that the
 * constructor builds once and the DAO keeps for its lifetime. Each adapter pairs an SQL string
 * with a binder that maps entity fields to numbered parameters, turning the two enums into their
 * constant names and storing absent optional fields as SQL NULL. The public insert and update
 * delegate to insertMessage and updateMessage. Those two methods and insertAll each wrap their
 * adapter call in CoroutinesRoom.execute with the transaction flag set, so callers get results
 * through the supplied Continuation.
 */
package app.conversation.dao;

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import converter.FormatTypeConverter;
import room.EntityDeletionOrUpdateAdapter;
import room.EntityInsertionAdapter;
import room.RoomDatabase;

import sqlite.SupportSQLiteStatement;

import message.MessageEntity;

import coroutines.Continuation;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;

public final class MessageDao
    extends ConversationDaoBase {
  /**
   * The same database instance is handed to every adapter and to every execute call, so all writes
   * here go through one Room database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity;

  private final EntityDeletionOrUpdateAdapter<MessageEntity> __deletionAdapterOfMessageEntity;

  private final EntityDeletionOrUpdateAdapter<MessageEntity> __updateAdapterOfMessageEntity;

  public MessageDao(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
      @Override
      protected String e() {
        // With INSERT OR IGNORE, SQLite skips a row that breaks a uniqueness constraint instead of
        // raising an error or replacing the stored row.
        return "INSERT OR IGNORE INTO `DatabaseMessage` (`entryId`,`messageType`,`formatType`,`text`,`inReplyToMessageId`,`messageReason`,`identifier`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void i(SupportSQLiteStatement statement, MessageEntity entity) {
        bindMessage(statement, entity);
      }

      // The parameter order must match the column list in the INSERT above. The text, reply id and
      // reason may be null and are then bound as SQL NULL. The entry id, format type and
      // identifier are bound as strings with no null check.
      protected void bindMessage(@NonNull SupportSQLiteStatement statement,
          @NonNull MessageEntity entity) {
        statement.bindString(1, entity.getEntryId());
        // The message type is stored by its constant name, for example FormMessage becomes the
        // text "FormMessage".
        statement.bindString(2, __messageTypeToString(entity.getMessageType()));
        statement.bindString(3, FormatTypeConverter.INSTANCE.fromFormatType(entity.getFormatType()));
        if (entity.getText() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getText());
        }
        if (entity.getInReplyToMessageId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getInReplyToMessageId());
        }
        if (entity.getMessageReason() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, __reasonToString(entity.getMessageReason()));
        }
        statement.bindString(7, entity.getIdentifier());
      }
    };
    this.__deletionAdapterOfMessageEntity = new EntityDeletionOrUpdateAdapter<MessageEntity>(__db) {
      @Override
      protected String e() {
        // Rows are matched on entryId only, so the entity's other fields play no part in which row
        // is deleted.
        return "DELETE FROM `DatabaseMessage` WHERE `entryId` = ?";
      }

      @Override
      protected void i(SupportSQLiteStatement statement, MessageEntity entity) {
        bindEntryId(statement, entity);
      }

      protected void bindEntryId(@NonNull SupportSQLiteStatement statement,
          @NonNull MessageEntity entity) {
        statement.bindString(1, entity.getEntryId());
      }
    };
    this.__updateAdapterOfMessageEntity = new EntityDeletionOrUpdateAdapter<MessageEntity>(__db) {
      @Override
      protected String e() {
        // UPDATE OR ABORT fails the statement and undoes its own changes if a constraint is
        // broken. The target row is found by entryId.
        return "UPDATE OR ABORT `DatabaseMessage` SET `entryId` = ?,`messageType` = ?,`formatType` = ?,`text` = ?,`inReplyToMessageId` = ?,`messageReason` = ?,`identifier` = ? WHERE `entryId` = ?";
      }

      @Override
      protected void i(SupportSQLiteStatement statement, MessageEntity entity) {
        bindUpdate(statement, entity);
      }

      // Binds eight parameters: the seven SET values in column order, then entryId again for the
      // WHERE clause. Because slots 1 and 8 hold the same value, for example "m1" in both, the
      // update rewrites the other columns of row m1 but can never move a row to a new key.
      protected void bindUpdate(@NonNull SupportSQLiteStatement statement,
          @NonNull MessageEntity entity) {
        statement.bindString(1, entity.getEntryId());
        statement.bindString(2, __messageTypeToString(entity.getMessageType()));
        statement.bindString(3, FormatTypeConverter.INSTANCE.fromFormatType(entity.getFormatType()));
        if (entity.getText() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getText());
        }
        if (entity.getInReplyToMessageId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getInReplyToMessageId());
        }
        if (entity.getMessageReason() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, __reasonToString(entity.getMessageReason()));
        }
        statement.bindString(7, entity.getIdentifier());
        statement.bindString(8, entity.getEntryId());
      }
    };
  }

  /**
   * Maps each message type to its constant name, matching the text this table stores. A constant
   * not covered by the switch throws IllegalArgumentException, so a new message type needs its own
   * case here before it can be written.
   */
  private String __messageTypeToString(@NonNull final Message.ConversationEntryMessageType _value) {
    switch (_value) {
      case StaticContentMessage: return "StaticContentMessage";
      case ChoicesMessage: return "ChoicesMessage";
      case ChoicesResponseMessage: return "ChoicesResponseMessage";
      case FormMessage: return "FormMessage";
      case FormResponseMessage: return "FormResponseMessage";
      case StreamingToken: return "StreamingToken";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Stores the reason by its constant name, for example Consent becomes "Consent". It is reached
   * only for a non-null reason, because the binders check for null first.
   */
  private String __reasonToString(@NonNull final MessageReason _value) {
    switch (_value) {
      case AutomatedResponse: return "AutomatedResponse";
      case Consent: return "Consent";
      case Unknown: return "Unknown";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Returns an empty immutable list, so this DAO declares no converters that must be supplied from
   * outside.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Passes the raw Continuation to insertMessage unchanged.
   */
  @Override
  public Object insert(final MessageEntity item, Continuation p1) {
    return insertMessage(item, p1);
  }

  @Override
  public Object update(final MessageEntity item, Continuation p1) {
    return updateMessage(item, p1);
  }

  @Override
  public Object insertAll(final List<? extends MessageEntity> items, Continuation p1) {
    // The true flag runs the Callable as a transaction through Room's coroutine support, and p1
    // resumes with the list of Longs from the insertion adapter.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // The call after the adapter call runs only if the adapter returns normally. The call in
        // finally runs on every path, including when the adapter throws.
        __db.e();
        try {
          final List<Long> _result = __insertionAdapterOfMessageEntity.l(items);
          __db.F();
          return _result;
        } finally {
          __db.j();
        }
      }
    }, p1);
  }

  /**
   * Inserts one message and resumes p1 with the Long from the insertion adapter. Under INSERT OR
   * IGNORE, a conflicting row stays as it was.
   */
  public Object insertMessage(final MessageEntity message, Continuation<? super Long> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.e();
        try {
          final Long _result = __insertionAdapterOfMessageEntity.k(message);
          __db.F();
          return _result;
        } finally {
          __db.j();
        }
      }
    }, p1);
  }

  /**
   * Resumes p1 with the count of rows the update adapter changed. The count is zero when no stored
   * row has this message's entryId, because the WHERE clause then matches nothing.
   */
  public Object updateMessage(final MessageEntity message, Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.e();
        try {
          final int _total = __updateAdapterOfMessageEntity.handle(message);
          __db.F();
          return _total;
        } finally {
          __db.j();
        }
      }
    }, p1);
  }
}
