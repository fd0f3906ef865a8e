/*
 * Stores client menus keyed by their subject string, and reads a menu back together with its
 * linked option items. The write half works like the cross-reference DAO: four adapters bind the
 * subject, and each suspending write runs one adapter call inside a transaction through
 * CoroutinesRoom.execute. read is blocking. It queries the menu row, registers its subject as a
 * key mapped to an empty list, has loadOptionItems fill those lists through the cross-reference
 * join table, and then builds the result from the first row. loadOptionItems mutates the lists
 * held by the map it receives, and that is how the related items reach read.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.converters.FormatTypeConverter;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseClientMenu;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseClientMenuWithRelated;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseOptionItem;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class ClientMenuDao_Impl extends ClientMenuDao {
  private final RoomDatabase database;

  /**
   * Backs both insert overloads. A subject that is already stored is left unchanged, and its
   * insert reports -1 as the row id.
   */
  private final EntityInsertionAdapter insertIgnoreAdapter;

  /**
   * Backs both save overloads. An existing row with the same subject is replaced, so save returns
   * a new row id.
   */
  private final EntityInsertionAdapter insertReplaceAdapter;

  /**
   * Deletes by subject alone. handle returns the number of rows removed, which is 0 when the
   * subject is not stored.
   */
  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  /**
   * Binds subject to both placeholders, so the update rewrites the row whose subject equals the
   * menu's own. The count is 0 when no such menu exists.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapter;

  public ClientMenuDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.insertIgnoreAdapter = new EntityInsertionAdapter<DatabaseClientMenu>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `DatabaseClientMenu` (`subject`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseClientMenu value) {
        if (value.getSubject() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubject());
        }
      }
    };
    this.insertReplaceAdapter = new EntityInsertionAdapter<DatabaseClientMenu>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DatabaseClientMenu` (`subject`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseClientMenu value) {
        if (value.getSubject() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubject());
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DatabaseClientMenu>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DatabaseClientMenu` WHERE `subject` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseClientMenu value) {
        if (value.getSubject() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubject());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DatabaseClientMenu>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `DatabaseClientMenu` SET `subject` = ? WHERE `subject` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseClientMenu value) {
        if (value.getSubject() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubject());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubject());
        }
      }
    };
  }

  @Override
  public Object save(final DatabaseClientMenu menu, Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          long _result = insertReplaceAdapter.insertAndReturnId(menu);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final DatabaseClientMenu menu, Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          int _total = deleteAdapter.handle(menu);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final DatabaseClientMenu menu, Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          long _result = insertIgnoreAdapter.insertAndReturnId(menu);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object save(final List<DatabaseClientMenu> menus, Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      public List<Long> call() throws Exception {
        database.beginTransaction();
        try {
          // All menus in the list share one transaction, so one failing element rolls back the
          // whole batch. Ids come back in list order.
          List<Long> _result = insertReplaceAdapter.insertAndReturnIdsList(menus);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final DatabaseClientMenu menu, Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          int _total = updateAdapter.handle(menu);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends DatabaseClientMenu> menus,
      Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      public List<Long> call() throws Exception {
        database.beginTransaction();
        try {
          // Subjects that are already stored appear as -1 at their positions in the returned list.
          List<Long> _result = insertIgnoreAdapter.insertAndReturnIdsList(menus);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public DatabaseClientMenuWithRelated read(String subject) {
    // A null subject is bound as NULL. In SQL, "subject = NULL" matches no row, so read(null)
    // finds an empty cursor and returns null.
    final String _sql = "SELECT * FROM DatabaseClientMenu WHERE subject = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (subject == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subject);
    }
    // read is a plain blocking method, and this check stops it from running inside a suspending
    // Room transaction. The explicit transaction then keeps the menu query and the option-item
    // query consistent with each other.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(database, _statement, true, null);
      try {
        final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
        // Maps each subject value read from the cursor to a list that loadOptionItems will fill.
        final ArrayMap<String, ArrayList<DatabaseOptionItem>> _collectionOptionItems = new ArrayMap<String, ArrayList<DatabaseOptionItem>>();
        // This first pass only registers keys. The result objects are built after the related
        // items have been loaded.
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfSubject);
          ArrayList<DatabaseOptionItem> _tmpOptionItemsCollection = _collectionOptionItems.get(_tmpKey);
          if (_tmpOptionItemsCollection == null) {
            _tmpOptionItemsCollection = new ArrayList<DatabaseOptionItem>();
            _collectionOptionItems.put(_tmpKey, _tmpOptionItemsCollection);
          }
        }
        // Rewinds to before the first row so the cursor can be read again after the lookup.
        _cursor.moveToPosition(-1);
        loadOptionItems(_collectionOptionItems);
        final DatabaseClientMenuWithRelated _result;
        // An empty cursor yields null. Only the first row is turned into a result, and any further
        // rows only contribute keys to the lookup.
        if(_cursor.moveToFirst()) {
          final DatabaseClientMenu _tmpDatabaseClientMenu;
          // Inside this branch the column is known to be non-null, so the inner null check always
          // takes the getString path.
          if (! (_cursor.isNull(_cursorIndexOfSubject))) {
            final String _tmpSubject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _tmpSubject = null;
            } else {
              _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            }
            _tmpDatabaseClientMenu = new DatabaseClientMenu(_tmpSubject);
          }  else  {
            _tmpDatabaseClientMenu = null;
          }
          // Looks up the list that loadOptionItems filled, using the same subject string. A
          // missing entry falls back to an empty list, so the result never carries a null list.
          final ArrayList<DatabaseOptionItem> _tmpOptionItemsCollection_1 = _collectionOptionItems.get(_cursor.getString(_cursorIndexOfSubject));
          final ArrayList<DatabaseOptionItem> _tmpOptionItems;
          if (_tmpOptionItemsCollection_1 == null) {
            _tmpOptionItems = new ArrayList<DatabaseOptionItem>();
          }  else  {
            _tmpOptionItems = _tmpOptionItemsCollection_1;
          }
          _result = new DatabaseClientMenuWithRelated(_tmpDatabaseClientMenu,_tmpOptionItems);
        }  else  {
          _result = null;
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * For each subject key in _map, appends the DatabaseOptionItem rows joined through
   * DatabaseClientMenuOptionItemCrossRef to that key's list. It returns at once when the map is
   * empty.
   */
  private void loadOptionItems(final ArrayMap<String, ArrayList<DatabaseOptionItem>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // Load in batches of 999 keys to stay within SQLite's bind-argument limit
      final ArrayMap<String, ArrayList<DatabaseOptionItem>> _tmpInnerMap = new ArrayMap<String, ArrayList<DatabaseOptionItem>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          loadOptionItems(_tmpInnerMap);
          _tmpInnerMap.clear();
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        loadOptionItems(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,_junction.`subject` FROM `DatabaseClientMenuOptionItemCrossRef` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`optionId` = `DatabaseOptionItem`.`optionId`) WHERE _junction.`subject` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one placeholder per key, so three keys produce "IN (?,?,?)". Each key is then bound in
    // key-set order.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      // A null key is bound as NULL, and NULL never matches inside IN, so such a key's list stays
      // empty.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      // _junction.subject
      final int _itemKeyIndex = 4;
      final int _cursorIndexOfOptionId = 0;
      final int _cursorIndexOfTitle = 1;
      final int _cursorIndexOfType = 2;
      final int _cursorIndexOfSortId = 3;
      while(_cursor.moveToNext()) {
        // Each row's junction subject picks the list to append to, and a row whose subject is not
        // a key is skipped. The query has no ORDER BY, so items arrive in SQLite's row order
        // rather than by sortId.
        final ArrayList<DatabaseOptionItem> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final DatabaseOptionItem _item_1;
          final String _tmpOptionId;
          if (_cursor.isNull(_cursorIndexOfOptionId)) {
            _tmpOptionId = null;
          } else {
            _tmpOptionId = _cursor.getString(_cursorIndexOfOptionId);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          // The type is stored as text and converted with FormatTypeConverter. A NULL column is
          // passed to the converter as null.
          final MessageFormat.FormatType _tmpType = FormatTypeConverter.stringToType(_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType));
          final int _tmpSortId;
          _tmpSortId = _cursor.getInt(_cursorIndexOfSortId);
          _item_1 = new DatabaseOptionItem(_tmpOptionId,_tmpTitle,_tmpType,_tmpSortId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Reports no converter classes, since FormatTypeConverter is called directly as a static method.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
