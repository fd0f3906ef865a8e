package app.conversation.dao;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import room.EntityDeletionOrUpdateAdapter;
import room.EntityInsertionAdapter;
import room.RoomDatabase;

import sqlite.SupportSQLiteStatement;

import menu.ParticipantMenuEntity;

import coroutines.Continuation;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;

public final class ParticipantMenuDao
    extends ParticipantMenuDaoBase {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ParticipantMenuEntity> __insertionAdapterOfParticipantMenuEntity;

  /**
   * Kept apart from the insertion adapter so that a conflicting entry replaces the stored row
   * instead of being skipped.
   */
  private final EntityInsertionAdapter<ParticipantMenuEntity> __upsertAdapterOfParticipantMenuEntity;

  private final EntityDeletionOrUpdateAdapter<ParticipantMenuEntity> __deletionAdapterOfParticipantMenuEntity;

  private final EntityDeletionOrUpdateAdapter<ParticipantMenuEntity> __updateAdapterOfParticipantMenuEntity;

  public ParticipantMenuDao(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfParticipantMenuEntity = new EntityInsertionAdapter<ParticipantMenuEntity>(__db) {
      @Override
      protected String e() {
        // INSERT OR IGNORE leaves a stored row in place when a new entry breaks a uniqueness
        // constraint.
        return "INSERT OR IGNORE INTO `DatabaseParticipantMenu` (`entryId`) VALUES (?)";
      }

      @Override
      protected void i(SupportSQLiteStatement statement, ParticipantMenuEntity entity) {
        bindMenu(statement, entity);
      }

      protected void bindMenu(@NonNull SupportSQLiteStatement statement,
          @NonNull ParticipantMenuEntity entity) {
        statement.bindString(1, entity.getEntryId());
      }
    };
    this.__upsertAdapterOfParticipantMenuEntity = new EntityInsertionAdapter<ParticipantMenuEntity>(__db) {
      @Override
      protected String e() {
        // INSERT OR REPLACE deletes any row that conflicts with the new entry on a unique
        // constraint and then writes the new entry in its place, so a repeated entry does not
        // fail.
        return "INSERT OR REPLACE INTO `DatabaseParticipantMenu` (`entryId`) VALUES (?)";
      }

      @Override
      protected void i(SupportSQLiteStatement statement, ParticipantMenuEntity entity) {
        bindMenu(statement, entity);
      }

      protected void bindMenu(@NonNull SupportSQLiteStatement statement,
          @NonNull ParticipantMenuEntity entity) {
        statement.bindString(1, entity.getEntryId());
      }
    };
    this.__deletionAdapterOfParticipantMenuEntity = new EntityDeletionOrUpdateAdapter<ParticipantMenuEntity>(__db) {
      @Override
      protected String e() {
        return "DELETE FROM `DatabaseParticipantMenu` WHERE `entryId` = ?";
      }

      @Override
      protected void i(SupportSQLiteStatement statement, ParticipantMenuEntity entity) {
        bindEntryId(statement, entity);
      }

      protected void bindEntryId(@NonNull SupportSQLiteStatement statement,
          @NonNull ParticipantMenuEntity entity) {
        statement.bindString(1, entity.getEntryId());
      }
    };
    this.__updateAdapterOfParticipantMenuEntity = new EntityDeletionOrUpdateAdapter<ParticipantMenuEntity>(__db) {
      @Override
      protected String e() {
        // entryId is both the SET value and the WHERE key, and both are bound to the same string,
        // so a matching row is rewritten with its own value.
        return "UPDATE OR ABORT `DatabaseParticipantMenu` SET `entryId` = ? WHERE `entryId` = ?";
      }

      @Override
      protected void i(SupportSQLiteStatement statement, ParticipantMenuEntity entity) {
        bindUpdate(statement, entity);
      }

      protected void bindUpdate(@NonNull SupportSQLiteStatement statement,
          @NonNull ParticipantMenuEntity entity) {
        statement.bindString(1, entity.getEntryId());
        statement.bindString(2, entity.getEntryId());
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty immutable list, so no outside converters are required.
    return Collections.emptyList();
  }

  @Override
  public Object upsert(final ParticipantMenuEntity entity, Continuation<? super Long> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.e();
        try {
          final Long _result = __upsertAdapterOfParticipantMenuEntity.k(entity);
          __db.F();
          return _result;
        } finally {
          __db.j();
        }
      }
    }, p1);
  }
}
