package app.conversation.dao;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import room.EntityDeletionOrUpdateAdapter;
import room.EntityInsertionAdapter;
import room.RoomDatabase;

import sqlite.SupportSQLiteStatement;

import entity.ParticipantEntity;

import coroutines.Continuation;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;

public final class ParticipantDao
    extends ParticipantDaoBase {
  /**
   * The same database instance is shared by all three adapters and every execute call.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ParticipantEntity> __insertionAdapterOfParticipantEntity;

  private final EntityDeletionOrUpdateAdapter<ParticipantEntity> __deletionAdapterOfParticipantEntity;

  private final EntityDeletionOrUpdateAdapter<ParticipantEntity> __updateAdapterOfParticipantEntity;

  public ParticipantDao(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfParticipantEntity = new EntityInsertionAdapter<ParticipantEntity>(__db) {
      @Override
      protected String e() {
        // Under INSERT OR IGNORE, a participant that breaks a uniqueness constraint is skipped.
        // Re-inserting a stored participant therefore does not refresh its display name, role or
        // context.
        return "INSERT OR IGNORE INTO `DatabaseParticipant` (`subject`,`isLocal`,`app`,`role`,`context`,`displayName`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void i(SupportSQLiteStatement statement, ParticipantEntity entity) {
        bindParticipant(statement, entity);
      }

      protected void bindParticipant(@NonNull SupportSQLiteStatement statement,
          @NonNull ParticipantEntity entity) {
        statement.bindString(1, entity.getSubject());
        final int _tmp;
        // SQLite has no boolean type, so isLocal is stored as an integer: true binds 1 and false
        // binds 0.
        _tmp = entity.isLocal() ? 1 : 0;
        statement.bindLong(2, _tmp);
        // app, role and context may be null and become SQL NULL. subject and displayName are bound
        // as strings with no null check.
        if (entity.getApp() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getApp());
        }
        if (entity.getRole() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getRole());
        }
        if (entity.getContext() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getContext());
        }
        statement.bindString(6, entity.getDisplayName());
      }
    };
    this.__deletionAdapterOfParticipantEntity = new EntityDeletionOrUpdateAdapter<ParticipantEntity>(__db) {
      @Override
      protected String e() {
        // Rows are matched on subject alone, so the entity's other fields do not affect which row
        // is deleted.
        return "DELETE FROM `DatabaseParticipant` WHERE `subject` = ?";
      }

      @Override
      protected void i(SupportSQLiteStatement statement, ParticipantEntity entity) {
        bindSubject(statement, entity);
      }

      protected void bindSubject(@NonNull SupportSQLiteStatement statement,
          @NonNull ParticipantEntity entity) {
        statement.bindString(1, entity.getSubject());
      }
    };
    this.__updateAdapterOfParticipantEntity = new EntityDeletionOrUpdateAdapter<ParticipantEntity>(__db) {
      @Override
      protected String e() {
        // UPDATE OR ABORT fails the statement and undoes its own changes if a constraint is
        // broken.
        return "UPDATE OR ABORT `DatabaseParticipant` SET `subject` = ?,`isLocal` = ?,`app` = ?,`role` = ?,`context` = ?,`displayName` = ? WHERE `subject` = ?";
      }

      @Override
      protected void i(SupportSQLiteStatement statement, ParticipantEntity entity) {
        bindUpdate(statement, entity);
      }

      // Binds seven parameters: the six SET values, then subject again for the WHERE clause. For
      // example, subject "agent-7" goes in slots 1 and 7, so the update changes the other columns
      // of that row but never its subject.
      protected void bindUpdate(@NonNull SupportSQLiteStatement statement,
          @NonNull ParticipantEntity entity) {
        statement.bindString(1, entity.getSubject());
        final int _tmp;
        _tmp = entity.isLocal() ? 1 : 0;
        statement.bindLong(2, _tmp);
        if (entity.getApp() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getApp());
        }
        if (entity.getRole() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getRole());
        }
        if (entity.getContext() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getContext());
        }
        statement.bindString(6, entity.getDisplayName());
        statement.bindString(7, entity.getSubject());
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty immutable list, so this DAO needs no outside converters.
    return Collections.emptyList();
  }

  @Override
  public Object insert(final ParticipantEntity item, Continuation p1) {
    // Passes the Continuation to insertParticipant unchanged.
    return insertParticipant(item, p1);
  }

  @Override
  public Object update(final ParticipantEntity item, Continuation p1) {
    return updateParticipant(item, p1);
  }

  @Override
  public Object insertAll(final List<? extends ParticipantEntity> items, Continuation p1) {
    // Runs the whole batch in one transactional execute call, and p1 resumes with the list of
    // Longs from the insertion adapter.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // The call after the adapter call is skipped if the adapter throws, while the call in
        // finally is made on every path.
        __db.e();
        try {
          final List<Long> _result = __insertionAdapterOfParticipantEntity.l(items);
          __db.F();
          return _result;
        } finally {
          __db.j();
        }
      }
    }, p1);
  }

  /**
   * Inserts one participant and resumes p1 with the adapter's Long. A conflicting stored row is
   * kept unchanged.
   */
  public Object insertParticipant(final ParticipantEntity participant,
      Continuation<? super Long> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.e();
        try {
          final Long _result = __insertionAdapterOfParticipantEntity.k(participant);
          __db.F();
          return _result;
        } finally {
          __db.j();
        }
      }
    }, p1);
  }

  /**
   * Resumes p1 with the number of rows whose subject matched. That number is zero when the
   * participant was never stored.
   */
  public Object updateParticipant(final ParticipantEntity participant,
      Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.e();
        try {
          final int _total = __updateAdapterOfParticipantEntity.handle(participant);
          __db.F();
          return _total;
        } finally {
          __db.j();
        }
      }
    }, p1);
  }
}
