/*
 * Stores streaming-token rows in the DatabaseStreamingToken table through statement holders built
 * once in the constructor, each an anonymous subclass that returns its SQL text from e() and fills
 * positional parameters in bind(). Binding turns the token type into a name string with
 * typeToString and splits the optional validation result into a 0/1 flag and a nullable reason.
 * Each public write method wraps one adapter call in a Callable that calls __db.e(), then the
 * adapter, then __db.F(), with __db.j() in a finally block, and passes that Callable and the
 * continuation to androidx.room.a_2.c. The generic overrides only cast their Object argument and
 * delegate.
 */
package app.conversation.dao;

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenValidationResult;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import n6.r_2;
import n6.x_2;

import r6.k_2;

import streaming.StreamingToken;

public final class StreamingTokenDao extends ChatDaoBase {
    private final n6.i_2 __deletionAdapterOfStreamingToken;
    private final n6.j_2 __insertionAdapterOfStreamingToken;
    private final n6.i_2 __updateAdapterOfStreamingToken;
    /**
     * Shared by every statement holder and every Callable below, so all of them act on the same
     * database.
     */
    private final r_2 __db;
    private final x_2 __preparedStmtOfDeleteByTokenType;

    // Type converters this DAO depends on; there are none.
    public static List emptyList() {
        // The shared immutable empty list is returned, so a caller that tries to add to it gets
        // UnsupportedOperationException.
        return Collections.EMPTY_LIST;
    }

    public StreamingTokenDao(r_2 database) {
        this.__db = database;
        this.__insertionAdapterOfStreamingToken = new n6.j_2(database) {
            @Override
            protected String e() {
                // Under SQLite's OR IGNORE, an insert that would break a unique or primary-key
                // constraint is skipped without an error, so re-inserting an existing token leaves
                // the stored row as it was.
                return "INSERT OR IGNORE INTO `DatabaseStreamingToken` (`tokenType`,`sequenceNumber`,`timestamp`,`targetMessageIdentifier`,`text`,`valid`,`reason`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void i(k_2 statement, Object entity) {
                // Any entity that is not a StreamingToken fails here with ClassCastException.
                bind(statement, (StreamingToken) entity);
            }

            protected void bind(k_2 statement, StreamingToken entity) {
                // Positions 1 to 7 follow the column order in the INSERT text; tokenType goes in
                // as a name string, so an unmapped or null type throws before the statement runs.
                statement.w(1, StreamingTokenDao.this.typeToString(entity.getTokenType()));
                statement.h1(2, entity.getSequenceNumber());
                statement.h1(3, entity.getTimestamp());
                statement.w(4, entity.getTargetMessageIdentifier());
                // Text is optional: a null text gets H1 at position 5 instead of a string.
                if (entity.getText() == null) {
                    statement.H1(5);
                } else {
                    statement.w(5, entity.getText());
                }
                // Example: valid=false with reason "late" binds 0 at 6 and "late" at 7; valid=true
                // with no reason binds 1 at 6 and H1 at 7.
                StreamingTokenValidationResult validation = entity.getValidationResult();
                if (validation != null) {
                    statement.h1(6, validation.getValid() ? 1L : 0L);
                    if (validation.getReason() == null) {
                        statement.H1(7);
                        // Returning here skips the two H1 calls at the end, so those run only when
                        // there is no validation result.
                        return;
                    } else {
                        statement.w(7, validation.getReason());
                        return;
                    }
                }
                statement.H1(6);
                statement.H1(7);
            }
        };
        this.__deletionAdapterOfStreamingToken = new n6.i_2(database) {
            @Override
            protected String e() {
                // Rows are keyed by the pair targetMessageIdentifier and sequenceNumber, the same
                // pair the update's WHERE uses, so bind fills only those two.
                return "DELETE FROM `DatabaseStreamingToken` WHERE `targetMessageIdentifier` = ? AND `sequenceNumber` = ?";
            }

            @Override
            protected void i(k_2 statement, Object entity) {
                bind(statement, (StreamingToken) entity);
            }

            protected void bind(k_2 statement, StreamingToken entity) {
                statement.w(1, entity.getTargetMessageIdentifier());
                statement.h1(2, entity.getSequenceNumber());
            }
        };
        this.__updateAdapterOfStreamingToken = new n6.i_2(database) {
            @Override
            protected String e() {
                // Under SQLite's OR ABORT, a constraint violation stops this statement and undoes
                // its changes.
                return "UPDATE OR ABORT `DatabaseStreamingToken` SET `tokenType` = ?,`sequenceNumber` = ?,`timestamp` = ?,`targetMessageIdentifier` = ?,`text` = ?,`valid` = ?,`reason` = ? WHERE `targetMessageIdentifier` = ? AND `sequenceNumber` = ?";
            }

            @Override
            protected void i(k_2 statement, Object entity) {
                bind(statement, (StreamingToken) entity);
            }

            protected void bind(k_2 statement, StreamingToken entity) {
                statement.w(1, StreamingTokenDao.this.typeToString(entity.getTokenType()));
                statement.h1(2, entity.getSequenceNumber());
                statement.h1(3, entity.getTimestamp());
                statement.w(4, entity.getTargetMessageIdentifier());
                if (entity.getText() == null) {
                    statement.H1(5);
                } else {
                    statement.w(5, entity.getText());
                }
                // An if/else is used instead of the insert binder's early return, because
                // positions 8 and 9 must still be bound after the validation columns.
                StreamingTokenValidationResult validation = entity.getValidationResult();
                if (validation != null) {
                    statement.h1(6, validation.getValid() ? 1L : 0L);
                    if (validation.getReason() == null) {
                        statement.H1(7);
                    } else {
                        statement.w(7, validation.getReason());
                    }
                } else {
                    statement.H1(6);
                    statement.H1(7);
                }
                // The WHERE key comes from the same entity as the SET values, so the update
                // matches the row with the entity's own key and writes that key back unchanged; it
                // cannot move a token to a new key.
                statement.w(8, entity.getTargetMessageIdentifier());
                statement.h1(9, entity.getSequenceNumber());
            }
        };
        this.__preparedStmtOfDeleteByTokenType = new x_2(database) {
            @Override
            public String e() {
                // Drops every token of one type for one message; its two parameters are bound
                // elsewhere, and the type argument matches stored rows only if it is one of the
                // strings typeToString writes.
                return "DELETE FROM DatabaseStreamingToken WHERE targetMessageIdentifier = ? AND tokenType = ?";
            }
        };
    }

    /**
     * Each mapped constant becomes its own name, e.g. MessageStreamingToken becomes
     * "MessageStreamingToken"; a null argument throws NullPointerException at the switch.
     */
    private String typeToString(StreamingTokenType tokenType) {
        switch (tokenType) {
            case StreamingTokenValidation:
                return "StreamingTokenValidation";
            case MessageStreamingToken:
                return "MessageStreamingToken";
            default:
                // Reached for any StreamingTokenType constant other than the two listed.
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + tokenType);
        }
    }

    @Override
    public Object insertGeneric(Object streamingToken, g60.e_2 continuation) {
        // Casts and delegates, so a wrong argument type fails with ClassCastException.
        return insertToken((StreamingToken) streamingToken, continuation);
    }

    @Override
    public Object updateGeneric(Object streamingToken, g60.e_2 continuation) {
        return updateToken((StreamingToken) streamingToken, continuation);
    }

    @Override
    public Object insertAllGeneric(final List list, g60.e_2 continuation) {
        // The whole list goes through one adapter call inside a single e()/F()/j() bracket rather
        // than one bracket per element.
        return androidx.room.a_2.c(this.__db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                StreamingTokenDao.this.__db.e();
                try {
                    List<Long> ids = StreamingTokenDao.this.__insertionAdapterOfStreamingToken.l(list);
                    // Reached only if l(list) returns without throwing.
                    StreamingTokenDao.this.__db.F();
                    return ids;
                } finally {
                    // In finally, so it runs whether the adapter call returns or throws.
                    StreamingTokenDao.this.__db.j();
                }
            }
        }, continuation);
    }

    public Object insertToken(final StreamingToken streamingToken, g60.e_2 continuation) {
        return androidx.room.a_2.c(this.__db, true, new Callable<Long>() {
            @Override
            public Long call() {
                StreamingTokenDao.this.__db.e();
                try {
                    // Same bracket as insertAllGeneric, applied to a single entity; the adapter's
                    // Long result is returned as is.
                    Long id = StreamingTokenDao.this.__insertionAdapterOfStreamingToken.k(streamingToken);
                    StreamingTokenDao.this.__db.F();
                    return id;
                } finally {
                    StreamingTokenDao.this.__db.j();
                }
            }
        }, continuation);
    }

    public Object updateToken(final StreamingToken streamingToken, g60.e_2 continuation) {
        return androidx.room.a_2.c(this.__db, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                StreamingTokenDao.this.__db.e();
                try {
                    // The int from the update adapter is boxed so the Callable can return it as
                    // Integer.
                    int count = StreamingTokenDao.this.__updateAdapterOfStreamingToken.j(streamingToken);
                    StreamingTokenDao.this.__db.F();
                    return Integer.valueOf(count);
                } finally {
                    StreamingTokenDao.this.__db.j();
                }
            }
        }, continuation);
    }
}
