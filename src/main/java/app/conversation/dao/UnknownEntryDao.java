/*
 * Stores rows of the two-column DatabaseUnknownEntry table, keyed by id, for entries whose only
 * recorded fields are an id and a parent entry id. The constructor builds three statement holders
 * that each return SQL from e() and bind parameters in bind(). The insert and update methods wrap
 * one adapter call in a Callable that calls __db.e(), the adapter, then __db.F(), with __db.j() in
 * finally, and pass it with the continuation to androidx.room.a_2.c; the generic overrides cast
 * and delegate.
 */
package app.conversation.dao;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import n6.r_2;

import r6.k_2;

import entries.UnknownEntry;

public final class UnknownEntryDao extends UnknownEntryDaoBase {
    private final n6.i_2 __deletionAdapterOfUnknownEntry;
    private final n6.j_2 __insertionAdapterOfUnknownEntry;
    private final n6.i_2 __updateAdapterOfUnknownEntry;
    private final r_2 __db;

    // Type converters this DAO depends on; there are none.
    public static List emptyList() {
        // Returns the shared immutable empty list; adding to it throws
        // UnsupportedOperationException.
        return Collections.EMPTY_LIST;
    }

    public UnknownEntryDao(r_2 database) {
        this.__db = database;
        this.__insertionAdapterOfUnknownEntry = new n6.j_2(database) {
            @Override
            protected String e() {
                // Under SQLite's OR IGNORE, inserting an id that already exists is skipped without
                // an error and leaves the stored parentEntryId unchanged.
                return "INSERT OR IGNORE INTO `DatabaseUnknownEntry` (`id`,`parentEntryId`) VALUES (?,?)";
            }

            @Override
            protected void i(k_2 statement, Object entity) {
                bind(statement, (UnknownEntry) entity);
            }

            protected void bind(k_2 statement, UnknownEntry entity) {
                // Positions 1 and 2 follow the column order in the INSERT text.
                statement.w(1, entity.getId());
                statement.w(2, entity.getParentEntryId());
            }
        };
        this.__deletionAdapterOfUnknownEntry = new n6.i_2(database) {
            @Override
            protected String e() {
                // Deletion matches on id alone, so bind fills only that position.
                return "DELETE FROM `DatabaseUnknownEntry` WHERE `id` = ?";
            }

            @Override
            protected void i(k_2 statement, Object entity) {
                bind(statement, (UnknownEntry) entity);
            }

            protected void bind(k_2 statement, UnknownEntry entity) {
                statement.w(1, entity.getId());
            }
        };
        this.__updateAdapterOfUnknownEntry = new n6.i_2(database) {
            @Override
            protected String e() {
                // Under SQLite's OR ABORT, a constraint violation stops this statement and undoes
                // its changes.
                return "UPDATE OR ABORT `DatabaseUnknownEntry` SET `id` = ?,`parentEntryId` = ? WHERE `id` = ?";
            }

            @Override
            protected void i(k_2 statement, Object entity) {
                bind(statement, (UnknownEntry) entity);
            }

            protected void bind(k_2 statement, UnknownEntry entity) {
                statement.w(1, entity.getId());
                statement.w(2, entity.getParentEntryId());
                // Position 3 is the WHERE key and comes from the same entity as the new id, so an
                // update can change parentEntryId but never the id itself.
                statement.w(3, entity.getId());
            }
        };
    }

    @Override
    public Object insertGeneric(Object unknownEntry, g60.e_2 continuation) {
        // Any argument that is not an UnknownEntry fails with ClassCastException.
        return insertEntry((UnknownEntry) unknownEntry, continuation);
    }

    @Override
    public Object updateGeneric(Object unknownEntry, g60.e_2 continuation) {
        return updateEntry((UnknownEntry) unknownEntry, continuation);
    }

    @Override
    public Object insertAllGeneric(final List list, g60.e_2 continuation) {
        // All elements go through one adapter call inside a single e()/F()/j() bracket.
        return androidx.room.a_2.c(this.__db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                UnknownEntryDao.this.__db.e();
                try {
                    List<Long> ids = UnknownEntryDao.this.__insertionAdapterOfUnknownEntry.l(list);
                    // Reached only if l(list) returns without throwing; j() in finally runs either
                    // way.
                    UnknownEntryDao.this.__db.F();
                    return ids;
                } finally {
                    UnknownEntryDao.this.__db.j();
                }
            }
        }, continuation);
    }

    public Object insertEntry(final UnknownEntry unknownEntry, g60.e_2 continuation) {
        return androidx.room.a_2.c(this.__db, true, new Callable<Long>() {
            @Override
            public Long call() {
                UnknownEntryDao.this.__db.e();
                try {
                    // Same bracket for one entity; the adapter's Long result is returned
                    // unchanged.
                    Long id = UnknownEntryDao.this.__insertionAdapterOfUnknownEntry.k(unknownEntry);
                    UnknownEntryDao.this.__db.F();
                    return id;
                } finally {
                    UnknownEntryDao.this.__db.j();
                }
            }
        }, continuation);
    }

    public Object updateEntry(final UnknownEntry unknownEntry, g60.e_2 continuation) {
        return androidx.room.a_2.c(this.__db, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                UnknownEntryDao.this.__db.e();
                try {
                    // The int result is boxed so the Callable can return Integer.
                    int count = UnknownEntryDao.this.__updateAdapterOfUnknownEntry.j(unknownEntry);
                    UnknownEntryDao.this.__db.F();
                    return Integer.valueOf(count);
                } finally {
                    UnknownEntryDao.this.__db.j();
                }
            }
        }, continuation);
    }
}
