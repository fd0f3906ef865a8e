/*
 * Stores DatabaseConversation rows through Room and rebuilds each conversation, with rows from
 * many linked tables, as ConversationWithRelations objects. Each write runs one adapter or shared
 * statement, built once in the constructor, inside its own transaction on Room's coroutine
 * executor. Each read scans the conversation cursor to collect keys into maps. Private load
 * helpers then run one IN query each and fill those maps in place, and the cursor is rewound to
 * build the results from the filled maps. The helpers nest the same way, so an entry pulls in its
 * message, which pulls in attachments, carousels, forms and option items, while the string-to-enum
 * converters turn stored names back into constants.
 */
package app.conversation.dao;

import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.room.util.UUIDUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import chat.prechat.DatabaseChoiceListValue;
import choicelist.PreChatFieldWithChoices;

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.RoutingType;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormError;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenValidationResult;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType;
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType;
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType;
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels;

import component.CarouselWithItems;
import component.DatabaseAttachment;
import component.DatabaseCarousel;
import component.DatabaseItemWithInteractions;
import component.DatabaseOptionItem;
import component.DatabaseRichLink;
import component.DatabaseWebView;
import component.ItemWithOptions;

import converter.EntryStatusConverter;
import converter.FormatTypeConverter;
import converter.MapConverter;
import converter.PreChatErrorTypeConverter;
import converter.UriConverter;

import entity.ConversationEntryWithRelations;
import entity.ConversationParticipant;
import entity.ConversationWithRelations;
import entity.DatabaseConversation;
import entity.DatabaseConversationEntry;
import entity.EntryError;
import entity.ParticipantEntity;

import event.DatabaseEntries;
import event.DatabaseParticipantMenu;
import event.DatabaseRoutingResult;
import event.DatabaseRoutingWorkResult;
import event.DatabaseUnknownEntry;
import event.EntriesWithRelations;
import event.ParticipantMenuWithOptions;

import form.FormModel;
import form.InputModel;
import form.InputSectionModel;
import form.InputSectionWrapper;
import form.InputValueModel;
import form.InputValueWithOptions;
import form.InputsFormModel;

import formresult.DatabaseFormError;
import formresult.DatabaseFormResponse;
import formresult.DatabaseRecordResult;
import formresult.FormResponseWithRelations;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import message.DatabaseMessage;
import message.MessageWithRelations;

import participant.DatabaseActiveParticipant;

import prechat.DatabasePreChatField;
import prechat.TermsAndConditions;

import streaming.DatabaseStreamingToken;

import watermark.InboundWatermark;
import watermark.OutboundWatermark;

/**
 * Room DAO implementation for the conversation table; the public overrides bridge the superclass's
 * untyped insert/update signatures and the query methods declared there, and everything else is
 * private relation loading.
 */
public final class ConversationDaoImpl extends ConfirmationItem {
    /**
     * Every statement, cursor and transaction in this class runs against this database; any
     * beginTransaction on it is paired with endTransaction in a finally block so an exception
     * rolls the work back instead of leaving a transaction open.
     */
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDatabaseConversation;
    /**
     * Partial-update adapter that rewrites only the inbound watermark column of one conversation,
     * matched by identifier.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfInboundWatermark;
    /**
     * Partial-update adapter that rewrites only the outbound watermark column of one conversation,
     * matched by identifier.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfOutboundWatermark;
    /**
     * Insertion adapter shared by insertConversation and insertAll; its statement ignores rows
     * whose key already exists.
     */
    private final EntityInsertionAdapter __insertionAdapterOfDatabaseConversation;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByDeveloperName;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByIdentifier;
    /**
     * Compiled once and reused by updateLastActivity through acquire/release, so each call only
     * rebinds its three placeholders.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateLastActivity;
    /**
     * Whole-row update adapter used by updateConversation; every column, including the embedded
     * terms-and-conditions fields, is overwritten from the passed object.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfDatabaseConversation;

    /**
     * Builds each adapter and shared statement once; Room compiles and caches their SQL, so later
     * calls only bind values and execute.
     */
    public ConversationDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfDatabaseConversation = new EntityInsertionAdapter(database) {
            @Override
            protected String createQuery() {
                // OR IGNORE makes an insert whose key already exists a silent no-op that keeps the
                // stored row, and Room then reports -1 as the row id. The column order here fixes
                // placeholder numbers 1 to 12, which bindEntity below must follow exactly.
                return "INSERT OR IGNORE INTO `DatabaseConversation` (`identifier`,`developerName`,`createdAt`,`inboundHighWatermarkEntryId`,`outboundHighWatermarkEntryId`,`lastActivityTimestamp`,`preChatSubmissionTimestamp`,`isTermsAndConditionsEnabled`,`isTermsAndConditionsRequired`,`label`,`isChecked`,`errorType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object obj) {
                // Room hands the entity in untyped, so it is cast here; passing anything other
                // than a DatabaseConversation throws ClassCastException.
                bindEntity(statement, (DatabaseConversation) obj);
            }

            protected void bindEntity(SupportSQLiteStatement statement, DatabaseConversation databaseConversation) {
                // The UUID key is stored as a byte blob; every query in this class binds
                // identifiers through the same UUIDUtil conversion so blob comparisons match.
                statement.bindBlob(1, UUIDUtil.convertUUIDToByte(databaseConversation.getIdentifier()));
                statement.bindString(2, databaseConversation.getDeveloperName());
                // Nullable Long columns are bound as SQL NULL explicitly, because unboxing a null
                // Long for bindLong would throw NullPointerException.
                if (databaseConversation.getCreatedAt() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, databaseConversation.getCreatedAt().longValue());
                }
                if (databaseConversation.getInboundHighWatermarkEntryId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, databaseConversation.getInboundHighWatermarkEntryId());
                }
                if (databaseConversation.getOutboundHighWatermarkEntryId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, databaseConversation.getOutboundHighWatermarkEntryId());
                }
                // lastActivityTimestamp is a primitive and is always bound as a number, so the
                // column never receives NULL from this adapter.
                statement.bindLong(6, databaseConversation.getLastActivityTimestamp());
                if (databaseConversation.getPreChatSubmissionTimestamp() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, databaseConversation.getPreChatSubmissionTimestamp().longValue());
                }
                // TermsAndConditions is embedded: its five fields are flattened into columns 8 to
                // 12 of the same row instead of living in a separate table.
                TermsAndConditions termsAndConditions = databaseConversation.getTermsAndConditions();
                // A missing TermsAndConditions is written as NULL in all five columns; the readers
                // below treat all five being NULL as the absent object, so null round-trips to
                // null.
                if (termsAndConditions == null) {
                    statement.bindNull(8);
                    statement.bindNull(9);
                    statement.bindNull(10);
                    statement.bindNull(11);
                    statement.bindNull(12);
                    // Returning early is allowed here because 12 is the last placeholder of the
                    // INSERT; the update adapter further down cannot do this.
                    return;
                }
                statement.bindLong(8, termsAndConditions.isEnabled() ? 1L : 0L);
                // isRequired has three states: null binds NULL, true binds 1 and false binds 0, so
                // the reader can tell "not set" apart from false.
                Integer termsAndConditionsRequired = termsAndConditions.isRequired() == null ? null : Integer.valueOf(termsAndConditions.isRequired().booleanValue() ? 1 : 0);
                if (termsAndConditionsRequired == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, termsAndConditionsRequired.intValue());
                }
                if (termsAndConditions.getLabel() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, termsAndConditions.getLabel());
                }
                // Booleans are stored as 1 or 0; isEnabled and isChecked are primitives here and
                // never produce NULL.
                statement.bindLong(11, termsAndConditions.isChecked() ? 1L : 0L);
                PreChatErrorTypeConverter converter = PreChatErrorTypeConverter.INSTANCE;
                // The error type is turned into its stored string by the converter and bound with
                // bindString, so it is never written as NULL from a present TermsAndConditions.
                statement.bindString(12, PreChatErrorTypeConverter.fromErrorType(termsAndConditions.getErrorType()));
            }
        };
        this.__deletionAdapterOfDatabaseConversation = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `DatabaseConversation` WHERE `identifier` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object obj) {
                bindEntity(statement, (DatabaseConversation) obj);
            }

            protected void bindEntity(SupportSQLiteStatement statement, DatabaseConversation databaseConversation) {
                statement.bindBlob(1, UUIDUtil.convertUUIDToByte(databaseConversation.getIdentifier()));
            }
        };
        this.__updateAdapterOfInboundWatermark = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            protected String createQuery() {
                // Writes the identifier back to its own value and replaces only the inbound
                // watermark; placeholders 1 and 3 both come from the same identifier, and no
                // matching row means zero rows changed rather than an error.
                return "UPDATE OR ABORT `DatabaseConversation` SET `identifier` = ?,`inboundHighWatermarkEntryId` = ? WHERE `identifier` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object obj) {
                bindEntity(statement, (InboundWatermark) obj);
            }

            protected void bindEntity(SupportSQLiteStatement statement, InboundWatermark inboundWatermark) {
                statement.bindBlob(1, UUIDUtil.convertUUIDToByte(inboundWatermark.getIdentifier()));
                // The watermark id is bound with bindString without a null check, so the watermark
                // object must carry a non-null id.
                statement.bindString(2, inboundWatermark.getInboundHighWatermarkEntryId());
                statement.bindBlob(3, UUIDUtil.convertUUIDToByte(inboundWatermark.getIdentifier()));
            }
        };
        this.__updateAdapterOfOutboundWatermark = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            protected String createQuery() {
                // Same shape as the inbound update but targets the outbound watermark column; the
                // other columns of the row stay as stored.
                return "UPDATE OR ABORT `DatabaseConversation` SET `identifier` = ?,`outboundHighWatermarkEntryId` = ? WHERE `identifier` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object obj) {
                bindEntity(statement, (OutboundWatermark) obj);
            }

            protected void bindEntity(SupportSQLiteStatement statement, OutboundWatermark outboundWatermark) {
                statement.bindBlob(1, UUIDUtil.convertUUIDToByte(outboundWatermark.getIdentifier()));
                // As with the inbound adapter, the outbound id is bound without a null branch and
                // must be non-null.
                statement.bindString(2, outboundWatermark.getOutboundHighWatermarkEntryId());
                statement.bindBlob(3, UUIDUtil.convertUUIDToByte(outboundWatermark.getIdentifier()));
            }
        };
        this.__updateAdapterOfDatabaseConversation = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            protected String createQuery() {
                // OR ABORT makes a constraint violation throw out of the statement; because that
                // happens inside updateConversation's transaction before it is marked successful,
                // endTransaction then rolls the change back.
                return "UPDATE OR ABORT `DatabaseConversation` SET `identifier` = ?,`developerName` = ?,`createdAt` = ?,`inboundHighWatermarkEntryId` = ?,`outboundHighWatermarkEntryId` = ?,`lastActivityTimestamp` = ?,`preChatSubmissionTimestamp` = ?,`isTermsAndConditionsEnabled` = ?,`isTermsAndConditionsRequired` = ?,`label` = ?,`isChecked` = ?,`errorType` = ? WHERE `identifier` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object obj) {
                bindEntity(statement, (DatabaseConversation) obj);
            }

            protected void bindEntity(SupportSQLiteStatement statement, DatabaseConversation databaseConversation) {
                statement.bindBlob(1, UUIDUtil.convertUUIDToByte(databaseConversation.getIdentifier()));
                statement.bindString(2, databaseConversation.getDeveloperName());
                if (databaseConversation.getCreatedAt() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, databaseConversation.getCreatedAt().longValue());
                }
                if (databaseConversation.getInboundHighWatermarkEntryId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, databaseConversation.getInboundHighWatermarkEntryId());
                }
                if (databaseConversation.getOutboundHighWatermarkEntryId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, databaseConversation.getOutboundHighWatermarkEntryId());
                }
                statement.bindLong(6, databaseConversation.getLastActivityTimestamp());
                if (databaseConversation.getPreChatSubmissionTimestamp() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, databaseConversation.getPreChatSubmissionTimestamp().longValue());
                }
                TermsAndConditions termsAndConditions = databaseConversation.getTermsAndConditions();
                // Unlike the insert binder, this branch cannot return early, because placeholder
                // 13, the WHERE key, still has to be bound after the terms-and-conditions columns.
                if (termsAndConditions == null) {
                    statement.bindNull(8);
                    statement.bindNull(9);
                    statement.bindNull(10);
                    statement.bindNull(11);
                    statement.bindNull(12);
                } else {
                    statement.bindLong(8, termsAndConditions.isEnabled() ? 1L : 0L);
                    Integer termsAndConditionsRequired = termsAndConditions.isRequired() == null ? null : Integer.valueOf(termsAndConditions.isRequired().booleanValue() ? 1 : 0);
                    if (termsAndConditionsRequired == null) {
                        statement.bindNull(9);
                    } else {
                        statement.bindLong(9, termsAndConditionsRequired.intValue());
                    }
                    if (termsAndConditions.getLabel() == null) {
                        statement.bindNull(10);
                    } else {
                        statement.bindString(10, termsAndConditions.getLabel());
                    }
                    statement.bindLong(11, termsAndConditions.isChecked() ? 1L : 0L);
                    PreChatErrorTypeConverter converter = PreChatErrorTypeConverter.INSTANCE;
                    statement.bindString(12, PreChatErrorTypeConverter.fromErrorType(termsAndConditions.getErrorType()));
                }
                // The WHERE key uses the same identifier as the SET clause, so the update never
                // moves a row to a different key.
                statement.bindBlob(13, UUIDUtil.convertUUIDToByte(databaseConversation.getIdentifier()));
            }
        };
        this.__preparedStmtOfDeleteByIdentifier = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM DatabaseConversation WHERE identifier = ?";
            }
        };
        this.__preparedStmtOfDeleteByDeveloperName = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM DatabaseConversation WHERE developerName = ?";
            }
        };
        this.__preparedStmtOfUpdateLastActivity = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Only moves the timestamp forward: with a stored value of 1000, passing 1200
                // updates one row, while passing 900 or 1000 updates none. Placeholders 1 and 3
                // both take the new timestamp.
                return "\n        UPDATE DatabaseConversation SET lastActivityTimestamp = ? \n        WHERE identifier = ? AND lastActivityTimestamp < ?\n    ";
            }
        };
    }

    @Override
    public Object insert(Object databaseConversation, Continuation continuation) {
        // Bridges the superclass's generic insert to the typed version; a non-DatabaseConversation
        // argument fails with ClassCastException.
        return insertConversation((DatabaseConversation) databaseConversation, continuation);
    }

    @Override
    public Object update(Object databaseConversation, Continuation continuation) {
        // Bridges the generic update to updateConversation with the same cast rule as insert.
        return updateConversation((DatabaseConversation) databaseConversation, continuation);
    }

    /**
     * Inserts every conversation in the list inside a single transaction and resolves with one row
     * id per input, in input order. Rows whose key already exists get -1, so three inputs where
     * the second already exists yield [id, -1, id].
     */
    @Override
    public Object insertAll(final List list, Continuation continuation) {
        // The true flag asks Room to run the callable on its transaction executor, off the
        // caller's thread, and resume the coroutine with the result.
        return CoroutinesRoom.execute(this.__db, true, new Callable<List>() {
            @Override
            public List call() {
                ConversationDaoImpl.this.__db.beginTransaction();
                List ids;
                try {
                    ids = ConversationDaoImpl.this.__insertionAdapterOfDatabaseConversation.insertAndReturnIdsList(list);
                    // Marking success is what makes endTransaction commit; if the insert throws
                    // before this line, the whole batch is rolled back and no row from the list
                    // stays inserted.
                    ConversationDaoImpl.this.__db.setTransactionSuccessful();
                } finally {
                    // Runs on both success and failure, so the transaction is always closed and a
                    // failed batch is undone rather than left pending.
                    ConversationDaoImpl.this.__db.endTransaction();
                }
                return ids;
            }
        }, continuation);
    }

    @Override
    public Object getConversation(final UUID conversationId, Continuation continuation) {
        // LIMIT 1 bounds the result to at most one row; the pooled query object is released in the
        // inner finally once the cursor is done.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DatabaseConversation WHERE identifier = ? LIMIT 1", 1);
        query.bindBlob(1, UUIDUtil.convertUUIDToByte(conversationId));
        // The signal ties the database work to the coroutine, so cancelling the caller can cancel
        // the running query.
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, true, cancellationSignal, new Callable<ConversationWithRelations>() {
            @Override
            public ConversationWithRelations call() {
                ConversationDaoImpl.this.__db.beginTransaction();
                ConversationWithRelations result;
                try {
                    // The cursor is read twice: once to collect relation keys and once, after the
                    // loaders have run, to build the result.
                    Cursor cursor = DBUtil.query(ConversationDaoImpl.this.__db, query, true, null);
                    try {
                        // Column indexes are resolved by name once, before the loops; a missing
                        // column throws here rather than producing wrong data later.
                        int identifierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "identifier");
                        int developerNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "developerName");
                        int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                        int inboundEntryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "inboundHighWatermarkEntryId");
                        int outboundEntryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "outboundHighWatermarkEntryId");
                        int lastActivityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastActivityTimestamp");
                        int preChatSubmissionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "preChatSubmissionTimestamp");
                        int termsEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTermsAndConditionsEnabled");
                        int termsRequiredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTermsAndConditionsRequired");
                        int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
                        int isCheckedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isChecked");
                        int errorTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "errorType");
                        // Each map is keyed by one relation's join value. List-valued relations
                        // start with an empty ArrayList so a conversation with no related rows
                        // gets an empty list, and single-valued relations start with null so a
                        // missing row stays null.
                        ArrayMap participantsMap = new ArrayMap();
                        ArrayMap preChatFieldsMap = new ArrayMap();
                        ArrayMap inboundEntryMap = new ArrayMap();
                        ArrayMap outboundEntryMap = new ArrayMap();
                        ArrayMap activeParticipantsMap = new ArrayMap();
                        // The last-activity relation is keyed by a long timestamp, so it uses a
                        // LongSparseArray instead of an ArrayMap.
                        LongSparseArray lastActivityEntryMap = new LongSparseArray();
                        ArrayMap activeEntriesMap = new ArrayMap();
                        while (cursor.moveToNext()) {
                            // The blob is wrapped in a ByteBuffer because byte arrays compare by
                            // identity, while ByteBuffer equals and hashCode compare contents; two
                            // reads of the same identifier must land on the same map key.
                            ByteBuffer participantsKey = ByteBuffer.wrap(cursor.getBlob(identifierIndex));
                            // Only the first row for a key creates the list, so duplicate
                            // identifiers share one list instead of replacing it.
                            if (!participantsMap.containsKey(participantsKey)) {
                                participantsMap.put(participantsKey, new ArrayList());
                            }
                            ByteBuffer preChatFieldsKey = ByteBuffer.wrap(cursor.getBlob(identifierIndex));
                            if (!preChatFieldsMap.containsKey(preChatFieldsKey)) {
                                preChatFieldsMap.put(preChatFieldsKey, new ArrayList());
                            }
                            // Conversations without an inbound watermark add no key, so the entry
                            // loader never queries for a null id.
                            String inboundEntryId = cursor.isNull(inboundEntryIdIndex) ? null : cursor.getString(inboundEntryIdIndex);
                            if (inboundEntryId != null) {
                                inboundEntryMap.put(inboundEntryId, null);
                            }
                            String outboundEntryId = cursor.isNull(outboundEntryIdIndex) ? null : cursor.getString(outboundEntryIdIndex);
                            if (outboundEntryId != null) {
                                outboundEntryMap.put(outboundEntryId, null);
                            }
                            ByteBuffer activeParticipantsKey = ByteBuffer.wrap(cursor.getBlob(identifierIndex));
                            if (!activeParticipantsMap.containsKey(activeParticipantsKey)) {
                                activeParticipantsMap.put(activeParticipantsKey, new ArrayList());
                            }
                            // Keys the last-activity lookup by the conversation's
                            // lastActivityTimestamp; the loader later attaches the entry whose
                            // transcriptedTimestamp equals that number, so a value of 1700 picks
                            // the entry transcribed at 1700.
                            lastActivityEntryMap.put(cursor.getLong(lastActivityIndex), null);
                            ByteBuffer activeEntriesKey = ByteBuffer.wrap(cursor.getBlob(identifierIndex));
                            if (!activeEntriesMap.containsKey(activeEntriesKey)) {
                                activeEntriesMap.put(activeEntriesKey, new ArrayList());
                            }
                        }
                        // Rewinds to before the first row; the build step then moves to the first
                        // row again after the loaders have used the database.
                        cursor.moveToPosition(-1);
                        // Each loader runs its own IN query and fills its map in place; all of
                        // them must finish before the build step reads the maps.
                        ConversationDaoImpl.this.loadConversationParticipants(participantsMap);
                        ConversationDaoImpl.this.loadPreChatFields(preChatFieldsMap);
                        ConversationDaoImpl.this.loadEntriesByIdentifier(inboundEntryMap);
                        ConversationDaoImpl.this.loadEntriesByIdentifier(outboundEntryMap);
                        ConversationDaoImpl.this.loadActiveParticipants(activeParticipantsMap);
                        ConversationDaoImpl.this.loadEntriesByTranscriptTime(lastActivityEntryMap);
                        ConversationDaoImpl.this.loadEntriesByParticipant(activeEntriesMap);
                        // No matching row leaves the cursor empty, and the method then resolves to
                        // null instead of throwing.
                        if (cursor.moveToFirst()) {
                            UUID identifier = UUIDUtil.convertByteToUUID(cursor.getBlob(identifierIndex));
                            String developerName = cursor.getString(developerNameIndex);
                            Long createdAt = cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex));
                            String inboundEntryId = cursor.isNull(inboundEntryIdIndex) ? null : cursor.getString(inboundEntryIdIndex);
                            String outboundEntryId = cursor.isNull(outboundEntryIdIndex) ? null : cursor.getString(outboundEntryIdIndex);
                            long lastActivityTimestamp = cursor.getLong(lastActivityIndex);
                            Long preChatSubmissionTimestamp = cursor.isNull(preChatSubmissionIndex) ? null : Long.valueOf(cursor.getLong(preChatSubmissionIndex));
                            TermsAndConditions termsAndConditions;
                            // The five terms-and-conditions columns being NULL together is how an
                            // absent TermsAndConditions was stored, so that case maps back to
                            // null.
                            if (cursor.isNull(termsEnabledIndex) && cursor.isNull(termsRequiredIndex) && cursor.isNull(labelIndex) && cursor.isNull(isCheckedIndex) && cursor.isNull(errorTypeIndex)) {
                                termsAndConditions = null;
                            } else {
                                // getInt on a NULL column yields 0, so a NULL enabled flag reads
                                // as false when only some terms columns are set.
                                boolean enabled = cursor.getInt(termsEnabledIndex) != 0;
                                // NULL stays null here, preserving the three-state required flag
                                // written by the binders.
                                Boolean required = cursor.isNull(termsRequiredIndex) ? null : Boolean.valueOf(cursor.getInt(termsRequiredIndex) != 0);
                                String label = cursor.isNull(labelIndex) ? null : cursor.getString(labelIndex);
                                boolean checked = cursor.getInt(isCheckedIndex) != 0;
                                PreChatErrorType errorType = PreChatErrorTypeConverter.toErrorType(cursor.getString(errorTypeIndex));
                                termsAndConditions = new TermsAndConditions(enabled, required, label, checked, errorType);
                            }
                            DatabaseConversation conversation = new DatabaseConversation(identifier, developerName, createdAt, inboundEntryId, outboundEntryId, lastActivityTimestamp, preChatSubmissionTimestamp, termsAndConditions);
                            // The key is re-wrapped from the row blob so lookups use content
                            // equality; this list always exists because the first pass created one
                            // for every row.
                            ArrayList participants = (ArrayList) participantsMap.get(ByteBuffer.wrap(cursor.getBlob(identifierIndex)));
                            ArrayList preChatFields = (ArrayList) preChatFieldsMap.get(ByteBuffer.wrap(cursor.getBlob(identifierIndex)));
                            String inboundKey = cursor.isNull(inboundEntryIdIndex) ? null : cursor.getString(inboundEntryIdIndex);
                            // Null when the conversation has no inbound watermark id or no entry
                            // row with that identifier exists.
                            ConversationEntryWithRelations inboundEntry = inboundKey != null ? (ConversationEntryWithRelations) inboundEntryMap.get(inboundKey) : null;
                            String outboundKey = cursor.isNull(outboundEntryIdIndex) ? null : cursor.getString(outboundEntryIdIndex);
                            ConversationEntryWithRelations outboundEntry = outboundKey != null ? (ConversationEntryWithRelations) outboundEntryMap.get(outboundKey) : null;
                            ArrayList activeParticipants = (ArrayList) activeParticipantsMap.get(ByteBuffer.wrap(cursor.getBlob(identifierIndex)));
                            // LongSparseArray.get returns null when the loader found no entry for
                            // this timestamp, so lastActivityEntry can be null.
                            ConversationEntryWithRelations lastActivityEntry = (ConversationEntryWithRelations) lastActivityEntryMap.get(cursor.getLong(lastActivityIndex));
                            ArrayList activeEntries = (ArrayList) activeEntriesMap.get(ByteBuffer.wrap(cursor.getBlob(identifierIndex)));
                            result = new ConversationWithRelations(conversation, participants, preChatFields, inboundEntry, outboundEntry, activeParticipants, lastActivityEntry, activeEntries);
                        } else {
                            result = null;
                        }
                        // Reads also end the transaction; marking it successful lets it close
                        // normally instead of as a rollback.
                        ConversationDaoImpl.this.__db.setTransactionSuccessful();
                    } finally {
                        // The cursor is closed and the pooled query released even when building
                        // the result throws, so neither leaks.
                        cursor.close();
                        query.release();
                    }
                } finally {
                    ConversationDaoImpl.this.__db.endTransaction();
                }
                return result;
            }
        }, continuation);
    }

    @Override
    public Flow observeConversations(final int limit, final UUID conversationId, final long timestamp, final boolean sortByActivity, final boolean olderThan) {
        // With olderThan 1 the filter keeps createdAt below the timestamp, otherwise above it, and
        // a NULL createdAt counts as 0, so timestamp 0 with olderThan false drops rows with no
        // createdAt. A NULL id matches every row. With sortByActivity off, the CASE is NULL for
        // all rows and only createdAt DESC orders them. A limit of 0 becomes LIMIT -1, which
        // SQLite treats as no limit.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n            \n            SELECT * FROM DatabaseConversation\n            WHERE\n                CASE WHEN ? THEN IFNULL(createdAt, 0) < ?\n                    ELSE IFNULL(createdAt, 0) > ? END\n                AND CASE WHEN ? IS NOT NULL THEN identifier = ?\n                    ELSE identifier = identifier END\n            ORDER BY\n                CASE WHEN ? THEN lastActivityTimestamp END DESC,\n                createdAt DESC\n        \n            LIMIT CASE WHEN ? = 0 THEN -1\n                ELSE ? END\n        ", 8);
        // SQLite has no boolean type, so the flag is bound as 1 or 0 for the CASE WHEN test.
        query.bindLong(1, olderThan ? 1L : 0L);
        // The timestamp is bound twice because each branch of the CASE has its own placeholder.
        query.bindLong(2, timestamp);
        query.bindLong(3, timestamp);
        // The id is bound twice, once for the IS NOT NULL test and once for the comparison; both
        // must be NULL together for the "all conversations" branch.
        if (conversationId == null) {
            query.bindNull(4);
        } else {
            query.bindBlob(4, UUIDUtil.convertUUIDToByte(conversationId));
        }
        if (conversationId == null) {
            query.bindNull(5);
        } else {
            query.bindBlob(5, UUIDUtil.convertUUIDToByte(conversationId));
        }
        query.bindLong(6, sortByActivity ? 1L : 0L);
        // The limit also fills two placeholders: one for the "= 0" test and one for the LIMIT
        // value used otherwise.
        long limitValue = limit;
        query.bindLong(7, limitValue);
        query.bindLong(8, limitValue);
        // Room re-runs the callable whenever any of these tables is invalidated; the list covers
        // every table read by the nested loaders, so a change to a message, form or participant
        // also emits a fresh list.
        return CoroutinesRoom.createFlow(this.__db, true, new String[]{"DatabaseConversationParticipantCrossRef", "DatabaseParticipant", "DatabaseChoiceListCrossRef", "DatabaseChoiceListValue", "DatabasePreChatField", "DatabaseConversationEntryParticipantCrossRef", "DatabaseAttachment", "DatabaseOptionItem", "DatabaseChoicesResponse", "DatabaseItemWithInteractionsCrossRef", "DatabaseItemWithInteractions", "DatabaseCarousel", "DatabaseRichLink", "DatabaseWebView", "DatabaseFormOptionItemCrossRef", "DatabaseSelectInput", "DatabaseDatePickerInput", "DatabaseTextInput", "DatabaseSingleInputSection", "DatabaseFormInputs", "DatabaseFormOptionItemSelectionCrossRef", "DatabaseInputValue", "DatabaseRecordResult", "DatabaseFormError", "DatabaseFormResponse", "DatabaseMessage", "DatabaseEntriesParticipantCrossRef", "DatabaseParticipantMenu", "DatabaseEntries", "DatabaseRoutingResult", "DatabaseRoutingWorkResult", "DatabaseStreamingToken", "DatabaseUnknownEntry", "DatabaseConversationEntry", "DatabaseActiveParticipant", "DatabaseConversation"}, new Callable<List<ConversationWithRelations>>() {
            @Override
            public List<ConversationWithRelations> call() {
                // Each emission opens its own transaction so the conversation rows and all
                // relations come from one snapshot.
                ConversationDaoImpl.this.__db.beginTransaction();
                List<ConversationWithRelations> list;
                try {
                    Cursor cursor = DBUtil.query(ConversationDaoImpl.this.__db, query, true, null);
                    try {
                        int identifierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "identifier");
                        int developerNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "developerName");
                        int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                        int inboundEntryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "inboundHighWatermarkEntryId");
                        int outboundEntryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "outboundHighWatermarkEntryId");
                        int lastActivityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastActivityTimestamp");
                        int preChatSubmissionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "preChatSubmissionTimestamp");
                        int termsEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTermsAndConditionsEnabled");
                        int termsRequiredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTermsAndConditionsRequired");
                        int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
                        int isCheckedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isChecked");
                        int errorTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "errorType");
                        ArrayMap participantsMap = new ArrayMap();
                        ArrayMap preChatFieldsMap = new ArrayMap();
                        ArrayMap inboundEntryMap = new ArrayMap();
                        ArrayMap outboundEntryMap = new ArrayMap();
                        ArrayMap activeParticipantsMap = new ArrayMap();
                        LongSparseArray lastActivityEntryMap = new LongSparseArray();
                        ArrayMap activeEntriesMap = new ArrayMap();
                        while (cursor.moveToNext()) {
                            ByteBuffer participantsKey = ByteBuffer.wrap(cursor.getBlob(identifierIndex));
                            if (!participantsMap.containsKey(participantsKey)) {
                                participantsMap.put(participantsKey, new ArrayList());
                            }
                            ByteBuffer preChatFieldsKey = ByteBuffer.wrap(cursor.getBlob(identifierIndex));
                            if (!preChatFieldsMap.containsKey(preChatFieldsKey)) {
                                preChatFieldsMap.put(preChatFieldsKey, new ArrayList());
                            }
                            String inboundEntryId = cursor.isNull(inboundEntryIdIndex) ? null : cursor.getString(inboundEntryIdIndex);
                            if (inboundEntryId != null) {
                                inboundEntryMap.put(inboundEntryId, null);
                            }
                            String outboundEntryId = cursor.isNull(outboundEntryIdIndex) ? null : cursor.getString(outboundEntryIdIndex);
                            if (outboundEntryId != null) {
                                outboundEntryMap.put(outboundEntryId, null);
                            }
                            ByteBuffer activeParticipantsKey = ByteBuffer.wrap(cursor.getBlob(identifierIndex));
                            if (!activeParticipantsMap.containsKey(activeParticipantsKey)) {
                                activeParticipantsMap.put(activeParticipantsKey, new ArrayList());
                            }
                            lastActivityEntryMap.put(cursor.getLong(lastActivityIndex), null);
                            ByteBuffer activeEntriesKey = ByteBuffer.wrap(cursor.getBlob(identifierIndex));
                            if (!activeEntriesMap.containsKey(activeEntriesKey)) {
                                activeEntriesMap.put(activeEntriesKey, new ArrayList());
                            }
                        }
                        cursor.moveToPosition(-1);
                        ConversationDaoImpl.this.loadConversationParticipants(participantsMap);
                        ConversationDaoImpl.this.loadPreChatFields(preChatFieldsMap);
                        ConversationDaoImpl.this.loadEntriesByIdentifier(inboundEntryMap);
                        ConversationDaoImpl.this.loadEntriesByIdentifier(outboundEntryMap);
                        ConversationDaoImpl.this.loadActiveParticipants(activeParticipantsMap);
                        ConversationDaoImpl.this.loadEntriesByTranscriptTime(lastActivityEntryMap);
                        ConversationDaoImpl.this.loadEntriesByParticipant(activeEntriesMap);
                        // The result is sized to the row count; an empty cursor yields an empty
                        // list, not null.
                        list = new ArrayList<>(cursor.getCount());
                        // The cursor sits before the first row after the rewind above, so this
                        // loop visits every row once in query order.
                        while (cursor.moveToNext()) {
                            UUID identifier = UUIDUtil.convertByteToUUID(cursor.getBlob(identifierIndex));
                            String developerName = cursor.getString(developerNameIndex);
                            Long createdAt = cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex));
                            String inboundEntryId = cursor.isNull(inboundEntryIdIndex) ? null : cursor.getString(inboundEntryIdIndex);
                            String outboundEntryId = cursor.isNull(outboundEntryIdIndex) ? null : cursor.getString(outboundEntryIdIndex);
                            long lastActivityTimestamp = cursor.getLong(lastActivityIndex);
                            Long preChatSubmissionTimestamp = cursor.isNull(preChatSubmissionIndex) ? null : Long.valueOf(cursor.getLong(preChatSubmissionIndex));
                            TermsAndConditions termsAndConditions;
                            if (cursor.isNull(termsEnabledIndex) && cursor.isNull(termsRequiredIndex) && cursor.isNull(labelIndex) && cursor.isNull(isCheckedIndex) && cursor.isNull(errorTypeIndex)) {
                                termsAndConditions = null;
                            } else {
                                boolean enabled = cursor.getInt(termsEnabledIndex) != 0;
                                Boolean required = cursor.isNull(termsRequiredIndex) ? null : Boolean.valueOf(cursor.getInt(termsRequiredIndex) != 0);
                                String label = cursor.isNull(labelIndex) ? null : cursor.getString(labelIndex);
                                boolean checked = cursor.getInt(isCheckedIndex) != 0;
                                PreChatErrorType errorType = PreChatErrorTypeConverter.toErrorType(cursor.getString(errorTypeIndex));
                                termsAndConditions = new TermsAndConditions(enabled, required, label, checked, errorType);
                            }
                            DatabaseConversation conversation = new DatabaseConversation(identifier, developerName, createdAt, inboundEntryId, outboundEntryId, lastActivityTimestamp, preChatSubmissionTimestamp, termsAndConditions);
                            ArrayList participants = (ArrayList) participantsMap.get(ByteBuffer.wrap(cursor.getBlob(identifierIndex)));
                            ArrayList preChatFields = (ArrayList) preChatFieldsMap.get(ByteBuffer.wrap(cursor.getBlob(identifierIndex)));
                            String inboundKey = cursor.isNull(inboundEntryIdIndex) ? null : cursor.getString(inboundEntryIdIndex);
                            ConversationEntryWithRelations inboundEntry = inboundKey != null ? (ConversationEntryWithRelations) inboundEntryMap.get(inboundKey) : null;
                            String outboundKey = cursor.isNull(outboundEntryIdIndex) ? null : cursor.getString(outboundEntryIdIndex);
                            ConversationEntryWithRelations outboundEntry = outboundKey != null ? (ConversationEntryWithRelations) outboundEntryMap.get(outboundKey) : null;
                            ArrayList activeParticipants = (ArrayList) activeParticipantsMap.get(ByteBuffer.wrap(cursor.getBlob(identifierIndex)));
                            ConversationEntryWithRelations lastActivityEntry = (ConversationEntryWithRelations) lastActivityEntryMap.get(cursor.getLong(lastActivityIndex));
                            ArrayList activeEntries = (ArrayList) activeEntriesMap.get(ByteBuffer.wrap(cursor.getBlob(identifierIndex)));
                            // One ConversationWithRelations per row, kept in the ORDER BY order of
                            // the query.
                            list.add(new ConversationWithRelations(conversation, participants, preChatFields, inboundEntry, outboundEntry, activeParticipants, lastActivityEntry, activeEntries));
                        }
                        ConversationDaoImpl.this.__db.setTransactionSuccessful();
                    } finally {
                        cursor.close();
                    }
                } finally {
                    ConversationDaoImpl.this.__db.endTransaction();
                }
                return list;
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Object updateLastActivity(final UUID conversationId, final long timestamp, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                // Takes the shared compiled statement; the outer finally gives it back even when
                // binding or executing fails, so the next caller can acquire it.
                SupportSQLiteStatement statement = ConversationDaoImpl.this.__preparedStmtOfUpdateLastActivity.acquire();
                // Placeholder order follows the SQL: new value, identifier, then the same
                // timestamp again for the "only if newer" test.
                statement.bindLong(1, timestamp);
                statement.bindBlob(2, UUIDUtil.convertUUIDToByte(conversationId));
                statement.bindLong(3, timestamp);
                try {
                    ConversationDaoImpl.this.__db.beginTransaction();
                    try {
                        // Returns the changed-row count; 0 covers both a missing conversation and
                        // a timestamp that is not newer.
                        Integer updated = statement.executeUpdateDelete();
                        ConversationDaoImpl.this.__db.setTransactionSuccessful();
                        return updated;
                    } finally {
                        ConversationDaoImpl.this.__db.endTransaction();
                    }
                } finally {
                    ConversationDaoImpl.this.__preparedStmtOfUpdateLastActivity.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object updateInboundWatermark(final InboundWatermark inboundWatermark, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                ConversationDaoImpl.this.__db.beginTransaction();
                try {
                    // handle binds the object into the adapter's UPDATE and returns the number of
                    // rows it changed.
                    int updated = ConversationDaoImpl.this.__updateAdapterOfInboundWatermark.handle(inboundWatermark);
                    ConversationDaoImpl.this.__db.setTransactionSuccessful();
                    return Integer.valueOf(updated);
                } finally {
                    ConversationDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateOutboundWatermark(final OutboundWatermark outboundWatermark, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                ConversationDaoImpl.this.__db.beginTransaction();
                try {
                    int updated = ConversationDaoImpl.this.__updateAdapterOfOutboundWatermark.handle(outboundWatermark);
                    ConversationDaoImpl.this.__db.setTransactionSuccessful();
                    return Integer.valueOf(updated);
                } finally {
                    ConversationDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Inserts one conversation in its own transaction and resolves with the new row id, or -1 when
     * a row with the same key already exists and the insert was ignored.
     */
    public Object insertConversation(final DatabaseConversation databaseConversation, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            @Override
            public Long call() {
                ConversationDaoImpl.this.__db.beginTransaction();
                Long id;
                try {
                    id = ConversationDaoImpl.this.__insertionAdapterOfDatabaseConversation.insertAndReturnId(databaseConversation);
                    ConversationDaoImpl.this.__db.setTransactionSuccessful();
                } finally {
                    ConversationDaoImpl.this.__db.endTransaction();
                }
                return id;
            }
        }, continuation);
    }

    /**
     * Overwrites every column of the stored conversation with the same identifier and resolves
     * with the changed-row count; a missing row gives 0, and a constraint failure throws and rolls
     * back.
     */
    public Object updateConversation(final DatabaseConversation databaseConversation, Continuation continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                ConversationDaoImpl.this.__db.beginTransaction();
                try {
                    int updated = ConversationDaoImpl.this.__updateAdapterOfDatabaseConversation.handle(databaseConversation);
                    ConversationDaoImpl.this.__db.setTransactionSuccessful();
                    return Integer.valueOf(updated);
                } finally {
                    ConversationDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getConversations(final int limit, final UUID conversationId, final long timestamp, final boolean sortByActivity, final boolean olderThan, Continuation continuation) {
        // Filtering and ordering match observeConversations: olderThan picks the side of the
        // timestamp, a NULL id means all conversations, and a limit of 0 means no limit.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n            \n            SELECT * FROM DatabaseConversation\n            WHERE\n                CASE WHEN ? THEN IFNULL(createdAt, 0) < ?\n                    ELSE IFNULL(createdAt, 0) > ? END\n                AND CASE WHEN ? IS NOT NULL THEN identifier = ?\n                    ELSE identifier = identifier END\n            ORDER BY\n                CASE WHEN ? THEN lastActivityTimestamp END DESC,\n                createdAt DESC\n        \n            LIMIT CASE WHEN ? = 0 THEN -1\n                ELSE ? END\n        ", 8);
        query.bindLong(1, olderThan ? 1L : 0L);
        query.bindLong(2, timestamp);
        query.bindLong(3, timestamp);
        if (conversationId == null) {
            query.bindNull(4);
        } else {
            query.bindBlob(4, UUIDUtil.convertUUIDToByte(conversationId));
        }
        if (conversationId == null) {
            query.bindNull(5);
        } else {
            query.bindBlob(5, UUIDUtil.convertUUIDToByte(conversationId));
        }
        query.bindLong(6, sortByActivity ? 1L : 0L);
        long limitValue = limit;
        query.bindLong(7, limitValue);
        query.bindLong(8, limitValue);
        // Unlike the Flow version, this query runs once, so it can be released right after its
        // cursor is closed.
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, true, cancellationSignal, new Callable<List<ConversationWithRelations>>() {
            @Override
            public List<ConversationWithRelations> call() {
                ConversationDaoImpl.this.__db.beginTransaction();
                List<ConversationWithRelations> list;
                try {
                    Cursor cursor = DBUtil.query(ConversationDaoImpl.this.__db, query, true, null);
                    try {
                        int identifierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "identifier");
                        int developerNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "developerName");
                        int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                        int inboundEntryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "inboundHighWatermarkEntryId");
                        int outboundEntryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "outboundHighWatermarkEntryId");
                        int lastActivityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastActivityTimestamp");
                        int preChatSubmissionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "preChatSubmissionTimestamp");
                        int termsEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTermsAndConditionsEnabled");
                        int termsRequiredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTermsAndConditionsRequired");
                        int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
                        int isCheckedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isChecked");
                        int errorTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "errorType");
                        ArrayMap participantsMap = new ArrayMap();
                        ArrayMap preChatFieldsMap = new ArrayMap();
                        ArrayMap inboundEntryMap = new ArrayMap();
                        ArrayMap outboundEntryMap = new ArrayMap();
                        ArrayMap activeParticipantsMap = new ArrayMap();
                        LongSparseArray lastActivityEntryMap = new LongSparseArray();
                        ArrayMap activeEntriesMap = new ArrayMap();
                        while (cursor.moveToNext()) {
                            ByteBuffer participantsKey = ByteBuffer.wrap(cursor.getBlob(identifierIndex));
                            if (!participantsMap.containsKey(participantsKey)) {
                                participantsMap.put(participantsKey, new ArrayList());
                            }
                            ByteBuffer preChatFieldsKey = ByteBuffer.wrap(cursor.getBlob(identifierIndex));
                            if (!preChatFieldsMap.containsKey(preChatFieldsKey)) {
                                preChatFieldsMap.put(preChatFieldsKey, new ArrayList());
                            }
                            String inboundEntryId = cursor.isNull(inboundEntryIdIndex) ? null : cursor.getString(inboundEntryIdIndex);
                            if (inboundEntryId != null) {
                                inboundEntryMap.put(inboundEntryId, null);
                            }
                            String outboundEntryId = cursor.isNull(outboundEntryIdIndex) ? null : cursor.getString(outboundEntryIdIndex);
                            if (outboundEntryId != null) {
                                outboundEntryMap.put(outboundEntryId, null);
                            }
                            ByteBuffer activeParticipantsKey = ByteBuffer.wrap(cursor.getBlob(identifierIndex));
                            if (!activeParticipantsMap.containsKey(activeParticipantsKey)) {
                                activeParticipantsMap.put(activeParticipantsKey, new ArrayList());
                            }
                            lastActivityEntryMap.put(cursor.getLong(lastActivityIndex), null);
                            ByteBuffer activeEntriesKey = ByteBuffer.wrap(cursor.getBlob(identifierIndex));
                            if (!activeEntriesMap.containsKey(activeEntriesKey)) {
                                activeEntriesMap.put(activeEntriesKey, new ArrayList());
                            }
                        }
                        cursor.moveToPosition(-1);
                        ConversationDaoImpl.this.loadConversationParticipants(participantsMap);
                        ConversationDaoImpl.this.loadPreChatFields(preChatFieldsMap);
                        ConversationDaoImpl.this.loadEntriesByIdentifier(inboundEntryMap);
                        ConversationDaoImpl.this.loadEntriesByIdentifier(outboundEntryMap);
                        ConversationDaoImpl.this.loadActiveParticipants(activeParticipantsMap);
                        ConversationDaoImpl.this.loadEntriesByTranscriptTime(lastActivityEntryMap);
                        ConversationDaoImpl.this.loadEntriesByParticipant(activeEntriesMap);
                        // Built in query order after all loaders have filled their maps; an empty
                        // result gives an empty list.
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            UUID identifier = UUIDUtil.convertByteToUUID(cursor.getBlob(identifierIndex));
                            String developerName = cursor.getString(developerNameIndex);
                            Long createdAt = cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex));
                            String inboundEntryId = cursor.isNull(inboundEntryIdIndex) ? null : cursor.getString(inboundEntryIdIndex);
                            String outboundEntryId = cursor.isNull(outboundEntryIdIndex) ? null : cursor.getString(outboundEntryIdIndex);
                            long lastActivityTimestamp = cursor.getLong(lastActivityIndex);
                            Long preChatSubmissionTimestamp = cursor.isNull(preChatSubmissionIndex) ? null : Long.valueOf(cursor.getLong(preChatSubmissionIndex));
                            TermsAndConditions termsAndConditions;
                            if (cursor.isNull(termsEnabledIndex) && cursor.isNull(termsRequiredIndex) && cursor.isNull(labelIndex) && cursor.isNull(isCheckedIndex) && cursor.isNull(errorTypeIndex)) {
                                termsAndConditions = null;
                            } else {
                                boolean enabled = cursor.getInt(termsEnabledIndex) != 0;
                                Boolean required = cursor.isNull(termsRequiredIndex) ? null : Boolean.valueOf(cursor.getInt(termsRequiredIndex) != 0);
                                String label = cursor.isNull(labelIndex) ? null : cursor.getString(labelIndex);
                                boolean checked = cursor.getInt(isCheckedIndex) != 0;
                                PreChatErrorType errorType = PreChatErrorTypeConverter.toErrorType(cursor.getString(errorTypeIndex));
                                termsAndConditions = new TermsAndConditions(enabled, required, label, checked, errorType);
                            }
                            DatabaseConversation conversation = new DatabaseConversation(identifier, developerName, createdAt, inboundEntryId, outboundEntryId, lastActivityTimestamp, preChatSubmissionTimestamp, termsAndConditions);
                            ArrayList participants = (ArrayList) participantsMap.get(ByteBuffer.wrap(cursor.getBlob(identifierIndex)));
                            ArrayList preChatFields = (ArrayList) preChatFieldsMap.get(ByteBuffer.wrap(cursor.getBlob(identifierIndex)));
                            String inboundKey = cursor.isNull(inboundEntryIdIndex) ? null : cursor.getString(inboundEntryIdIndex);
                            ConversationEntryWithRelations inboundEntry = inboundKey != null ? (ConversationEntryWithRelations) inboundEntryMap.get(inboundKey) : null;
                            String outboundKey = cursor.isNull(outboundEntryIdIndex) ? null : cursor.getString(outboundEntryIdIndex);
                            ConversationEntryWithRelations outboundEntry = outboundKey != null ? (ConversationEntryWithRelations) outboundEntryMap.get(outboundKey) : null;
                            ArrayList activeParticipants = (ArrayList) activeParticipantsMap.get(ByteBuffer.wrap(cursor.getBlob(identifierIndex)));
                            ConversationEntryWithRelations lastActivityEntry = (ConversationEntryWithRelations) lastActivityEntryMap.get(cursor.getLong(lastActivityIndex));
                            ArrayList activeEntries = (ArrayList) activeEntriesMap.get(ByteBuffer.wrap(cursor.getBlob(identifierIndex)));
                            list.add(new ConversationWithRelations(conversation, participants, preChatFields, inboundEntry, outboundEntry, activeParticipants, lastActivityEntry, activeEntries));
                        }
                        ConversationDaoImpl.this.__db.setTransactionSuccessful();
                    } finally {
                        cursor.close();
                        // Released here because this query object is used for a single execution
                        // only.
                        query.release();
                    }
                } finally {
                    ConversationDaoImpl.this.__db.endTransaction();
                }
                return list;
            }
        }, continuation);
    }

    /**
     * Maps a stored work-type name to its enum constant by exact, case-sensitive match, so
     * "Accepted" converts while "accepted" throws IllegalArgumentException.
     */
    private RoutingWorkType toRoutingWorkType(String status) {
        // Dereferencing the argument makes a null string fail at once with NullPointerException
        // before the switch.
        status.getClass();
        switch (status) {
            case "Accepted":
                return RoutingWorkType.Accepted;
            case "Assigned":
                return RoutingWorkType.Assigned;
            case "Closed":
                return RoutingWorkType.Closed;
            case "Declined":
                return RoutingWorkType.Declined;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + status);
        }
    }

    /**
     * Turns a stored value-type name into Value.ValueType; callers check the column for NULL
     * first, so a missing type becomes null while an unknown name throws.
     */
    private Value.ValueType toValueType(String name) {
        name.getClass();
        switch (name) {
            case "DateTimeValue":
                return Value.ValueType.DateTimeValue;
            case "DateValue":
                return Value.ValueType.DateValue;
            case "DoubleValue":
                return Value.ValueType.DoubleValue;
            case "IntegerValue":
                return Value.ValueType.IntegerValue;
            case "TextValue":
                return Value.ValueType.TextValue;
            case "UrlValue":
                return Value.ValueType.UrlValue;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + name);
        }
    }

    /**
     * Only one section type is known; any other stored name, such as a new server-side type,
     * throws instead of converting.
     */
    private InputSection.SectionType toSectionType(String type) {
        type.getClass();
        if (type.equals("SingleInputSection")) {
            return InputSection.SectionType.SingleInputSection;
        }
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + type);
    }

    /**
     * Two accepted names; anything else throws IllegalArgumentException, which aborts the whole
     * load that reached this input value.
     */
    private InputValue.InputValueType toInputValueType(String typename) {
        typename.getClass();
        if (typename.equals("SelectedOptionsInputValue")) {
            return InputValue.InputValueType.SelectedOptionsInputValue;
        }
        if (typename.equals("SingleInputValue")) {
            return InputValue.InputValueType.SingleInputValue;
        }
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + typename);
    }

    /**
     * Shared by the select, date-picker and text-input loaders, each of which stores its own input
     * type name in an inputType column.
     */
    private Input.InputType toInputType(String type) {
        type.getClass();
        switch (type) {
            case "DatePickerInput":
                return Input.InputType.DatePickerInput;
            case "OptionPickerInput":
                return Input.InputType.OptionPickerInput;
            case "SelectInput":
                return Input.InputType.SelectInput;
            case "TextInput":
                return Input.InputType.TextInput;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + type);
        }
    }

    /**
     * Used only when the textInputType column is not NULL; a non-NULL value that is neither name
     * throws.
     */
    private Input.TextInput.TextInputType toTextInputType(String value) {
        value.getClass();
        if (value.equals("Multiline")) {
            return Input.TextInput.TextInputType.Multiline;
        }
        if (value.equals("Singleline")) {
            return Input.TextInput.TextInputType.Singleline;
        }
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }

    /**
     * Keyboard names must match exactly; "URL" is upper case here, so "Url" would not convert.
     */
    private Input.TextInput.TextKeyboardType toTextKeyboardType(String name) {
        name.getClass();
        switch (name) {
            case "AsciiCapable":
                return Input.TextInput.TextKeyboardType.AsciiCapable;
            case "Default":
                return Input.TextInput.TextKeyboardType.Default;
            case "DecimalPad":
                return Input.TextInput.TextKeyboardType.DecimalPad;
            case "EmailAddress":
                return Input.TextInput.TextKeyboardType.EmailAddress;
            case "NamePhonePad":
                return Input.TextInput.TextKeyboardType.NamePhonePad;
            case "NumberPad":
                return Input.TextInput.TextKeyboardType.NumberPad;
            case "NumbersAndPunctuation":
                return Input.TextInput.TextKeyboardType.NumbersAndPunctuation;
            case "PhonePad":
                return Input.TextInput.TextKeyboardType.PhonePad;
            case "Twitter":
                return Input.TextInput.TextKeyboardType.Twitter;
            case "URL":
                return Input.TextInput.TextKeyboardType.URL;
            case "WebSearch":
                return Input.TextInput.TextKeyboardType.WebSearch;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + name);
        }
    }

    /**
     * Long, exact-match table of content-type names; the text-input loader calls it only for
     * non-NULL columns.
     */
    private Input.TextInput.TextContentType toTextContentType(String value) {
        value.getClass();
        switch (value) {
            case "AddressCity":
                return Input.TextInput.TextContentType.AddressCity;
            case "AddressCityAndState":
                return Input.TextInput.TextContentType.AddressCityAndState;
            case "AddressState":
                return Input.TextInput.TextContentType.AddressState;
            case "CountryName":
                return Input.TextInput.TextContentType.CountryName;
            case "CreditCardNumber":
                return Input.TextInput.TextContentType.CreditCardNumber;
            case "EmailAddress":
                return Input.TextInput.TextContentType.EmailAddress;
            case "FamilyName":
                return Input.TextInput.TextContentType.FamilyName;
            case "FullStreetAddress":
                return Input.TextInput.TextContentType.FullStreetAddress;
            case "GivenName":
                return Input.TextInput.TextContentType.GivenName;
            case "JobTitle":
                return Input.TextInput.TextContentType.JobTitle;
            case "Location":
                return Input.TextInput.TextContentType.Location;
            case "MiddleName":
                return Input.TextInput.TextContentType.MiddleName;
            case "Name":
                return Input.TextInput.TextContentType.Name;
            case "NamePrefix":
                return Input.TextInput.TextContentType.NamePrefix;
            case "NameSuffix":
                return Input.TextInput.TextContentType.NameSuffix;
            case "Nickname":
                return Input.TextInput.TextContentType.Nickname;
            case "NewPassword":
                return Input.TextInput.TextContentType.NewPassword;
            case "OneTimeCode":
                return Input.TextInput.TextContentType.OneTimeCode;
            case "OrganizationName":
                return Input.TextInput.TextContentType.OrganizationName;
            case "Password":
                return Input.TextInput.TextContentType.Password;
            case "PostalCode":
                return Input.TextInput.TextContentType.PostalCode;
            case "Sublocality":
                return Input.TextInput.TextContentType.Sublocality;
            case "StreetAddressLine1":
                return Input.TextInput.TextContentType.StreetAddressLine1;
            case "StreetAddressLine2":
                return Input.TextInput.TextContentType.StreetAddressLine2;
            case "TelephoneNumber":
                return Input.TextInput.TextContentType.TelephoneNumber;
            case "URL":
                return Input.TextInput.TextContentType.URL;
            case "Username":
                return Input.TextInput.TextContentType.Username;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Converts a streaming token's stored type; an unknown type throws while the token list is
     * being built.
     */
    private StreamingTokenType toStreamingTokenType(String tokenType) {
        tokenType.getClass();
        if (tokenType.equals("MessageStreamingToken")) {
            return StreamingTokenType.MessageStreamingToken;
        }
        if (tokenType.equals("StreamingTokenValidation")) {
            return StreamingTokenType.StreamingTokenValidation;
        }
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + tokenType);
    }

    /**
     * The stored failure type must be one of five names; "None" is itself a valid stored value and
     * converts to a constant rather than to null.
     */
    private RoutingFailureType toRoutingFailureType(String routingFailureType) {
        routingFailureType.getClass();
        switch (routingFailureType) {
            case "Cancelled":
                return RoutingFailureType.Cancelled;
            case "None":
                return RoutingFailureType.None;
            case "RoutingError":
                return RoutingFailureType.RoutingError;
            case "SubmissionError":
                return RoutingFailureType.SubmissionError;
            case "Unknown":
                return RoutingFailureType.Unknown;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + routingFailureType);
        }
    }

    /**
     * Only "Initial" and "Transfer" convert; other names throw.
     */
    private RoutingType toRoutingType(String type) {
        type.getClass();
        if (type.equals("Initial")) {
            return RoutingType.Initial;
        }
        if (type.equals("Transfer")) {
            return RoutingType.Transfer;
        }
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + type);
    }

    /**
     * Converts the messageType column read by both message loaders; an unknown name throws and
     * stops loading the whole result.
     */
    private Message.ConversationEntryMessageType toConversationEntryMessageType(String value) {
        value.getClass();
        switch (value) {
            case "ChoicesMessage":
                return Message.ConversationEntryMessageType.ChoicesMessage;
            case "ChoicesResponseMessage":
                return Message.ConversationEntryMessageType.ChoicesResponseMessage;
            case "FormMessage":
                return Message.ConversationEntryMessageType.FormMessage;
            case "FormResponseMessage":
                return Message.ConversationEntryMessageType.FormResponseMessage;
            case "StaticContentMessage":
                return Message.ConversationEntryMessageType.StaticContentMessage;
            case "StreamingToken":
                return Message.ConversationEntryMessageType.StreamingToken;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Converts the entryType column for every entry loader; all three entry loaders depend on the
     * stored name matching one of these cases.
     */
    private ConversationEntryType toConversationEntryType(String type) {
        type.getClass();
        switch (type) {
            case "DeliveryAcknowledgement":
                return ConversationEntryType.DeliveryAcknowledgement;
            case "Message":
                return ConversationEntryType.Message;
            case "ParticipantChanged":
                return ConversationEntryType.ParticipantChanged;
            case "ProgressIndicator":
                return ConversationEntryType.ProgressIndicator;
            case "ReadAcknowledgement":
                return ConversationEntryType.ReadAcknowledgement;
            case "RoutingResult":
                return ConversationEntryType.RoutingResult;
            case "RoutingWorkResult":
                return ConversationEntryType.RoutingWorkResult;
            case "StreamingToken":
                return ConversationEntryType.StreamingToken;
            case "TypingIndicator":
                return ConversationEntryType.TypingIndicator;
            case "TypingStartedIndicator":
                return ConversationEntryType.TypingStartedIndicator;
            case "TypingStoppedIndicator":
                return ConversationEntryType.TypingStoppedIndicator;
            case "UnknownEntry":
                return ConversationEntryType.UnknownEntry;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + type);
        }
    }

    /**
     * Called only when the messageReason column is not NULL, so an absent reason becomes null and
     * an unknown one throws.
     */
    private MessageReason toMessageReason(String value) {
        value.getClass();
        switch (value) {
            case "AutomatedResponse":
                return MessageReason.AutomatedResponse;
            case "Consent":
                return MessageReason.Consent;
            case "Unknown":
                return MessageReason.Unknown;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Converts the operation of a participant-change row; "Unknown" is a valid stored value here.
     */
    private ParticipantChangedOperation toParticipantChangedOperation(String operation) {
        operation.getClass();
        switch (operation) {
            case "Add":
                return ParticipantChangedOperation.Add;
            case "Remove":
                return ParticipantChangedOperation.Remove;
            case "Unknown":
                return ParticipantChangedOperation.Unknown;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + operation);
        }
    }

    /**
     * Converts a pre-chat field type name; the pre-chat loader calls it for every field without a
     * NULL check.
     */
    private PreChatFieldType toPreChatFieldType(String type) {
        type.getClass();
        switch (type) {
            case "Checkbox":
                return PreChatFieldType.Checkbox;
            case "ChoiceList":
                return PreChatFieldType.ChoiceList;
            case "Email":
                return PreChatFieldType.Email;
            case "Number":
                return PreChatFieldType.Number;
            case "Phone":
                return PreChatFieldType.Phone;
            case "Text":
                return PreChatFieldType.Text;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + type);
        }
    }

    /**
     * Converts the per-field pre-chat error name; the conversation's own terms error instead goes
     * through PreChatErrorTypeConverter.
     */
    private PreChatErrorType toPreChatErrorType(String type) {
        type.getClass();
        switch (type) {
            case "EmailFormat":
                return PreChatErrorType.EmailFormat;
            case "None":
                return PreChatErrorType.None;
            case "PhoneFormat":
                return PreChatErrorType.PhoneFormat;
            case "NumberFormat":
                return PreChatErrorType.NumberFormat;
            case "RequiresTermsAccepted":
                return PreChatErrorType.RequiresTermsAccepted;
            case "MaxLength":
                return PreChatErrorType.MaxLength;
            case "RequiredField":
                return PreChatErrorType.RequiredField;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + type);
        }
    }

    /**
     * Converts the resultType column of a form response.
     */
    private FormResult.FormResultType toFormResultType(String type) {
        type.getClass();
        switch (type) {
            case "FormErrorResult":
                return FormResult.FormResultType.FormErrorResult;
            case "FormInputsResponse":
                return FormResult.FormResultType.FormInputsResponse;
            case "FormRecordsResult":
                return FormResult.FormResultType.FormRecordsResult;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + type);
        }
    }

    /**
     * Converts the errorType column of a form error row.
     */
    private FormError.ErrorType toFormErrorType(String type) {
        type.getClass();
        switch (type) {
            case "ApiResultErrorCode":
                return FormError.ErrorType.ApiResultErrorCode;
            case "FormRequestExpired":
                return FormError.ErrorType.FormRequestExpired;
            case "InternalServerError":
                return FormError.ErrorType.InternalServerError;
            case "InvalidFormResponse":
                return FormError.ErrorType.InvalidFormResponse;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + type);
        }
    }

    /**
     * Appends each active participant row to the list stored under its conversation id; the map's
     * keys are ByteBuffer-wrapped id blobs and its values lists created by the caller.
     */
    private void loadActiveParticipants(ArrayMap map) {
        Set keys = map.keySet();
        // No keys means nothing to fetch, and running the query would produce an "IN ()" clause.
        if (keys.isEmpty()) {
            return;
        }
        // Maps with more than 999 keys are handed to RelationUtil, which calls this method again
        // on smaller maps; because each call rechecks the size, no single query binds more than
        // 999 placeholders. List-valued helpers pass true and single-value helpers pass false.
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, batch -> {
                loadActiveParticipants(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `conversationId`,`subject`,`entryId` FROM `DatabaseActiveParticipant` WHERE `conversationId` IN (");
        int size = keys.size();
        // Adds one "?" per key so the placeholder count equals the bound key count.
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        // Placeholders are 1-based, so binding starts at index 1 and follows the key set's
        // iteration order.
        for (ByteBuffer key : (Set<ByteBuffer>) keys) {
            // ByteBuffer.wrap kept the original array, so array() returns the exact identifier
            // bytes to bind.
            query.bindBlob(index, key.array());
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // If the key column is absent the method leaves the map untouched, so callers keep
            // their empty lists.
            int keyIndex = CursorUtil.getColumnIndex(cursor, "conversationId");
            if (keyIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                // Rows whose key is not in the map are skipped; matched rows are read by position
                // in the SELECT column order.
                ArrayList list = (ArrayList) map.get(ByteBuffer.wrap(cursor.getBlob(keyIndex)));
                if (list != null) {
                    UUID conversationId = UUIDUtil.convertByteToUUID(cursor.getBlob(0));
                    String subject = cursor.getString(1);
                    String entryId = cursor.getString(2);
                    list.add(new DatabaseActiveParticipant(conversationId, subject, entryId));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Single-value attachment loader: each parentEntryId key ends up holding one attachment, or
     * stays null when none exists.
     */
    private void loadAttachment(ArrayMap map) {
        Set keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, false, batch -> {
                loadAttachment(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `id`,`name`,`mimeType`,`url`,`parentEntryId` FROM `DatabaseAttachment` WHERE `parentEntryId` IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (String key : (Set<String>) keys) {
            query.bindString(index, key);
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "parentEntryId");
            if (keyIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                String key = cursor.getString(keyIndex);
                if (map.containsKey(key)) {
                    String id = cursor.getString(0);
                    String name = cursor.getString(1);
                    String mimeType = cursor.getString(2);
                    String url = cursor.isNull(3) ? null : cursor.getString(3);
                    String parentEntryId = cursor.getString(4);
                    // put replaces the previous value, so when an entry has several attachment
                    // rows the last row the cursor returns is the one kept.
                    map.put(key, new DatabaseAttachment(id, name, mimeType, url, parentEntryId));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * List-valued counterpart of loadAttachment: every attachment row for a parent is appended,
     * used for carousel attachments.
     */
    private void loadAttachments(ArrayMap map) {
        Set keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, batch -> {
                loadAttachments(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `id`,`name`,`mimeType`,`url`,`parentEntryId` FROM `DatabaseAttachment` WHERE `parentEntryId` IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (String key : (Set<String>) keys) {
            query.bindString(index, key);
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "parentEntryId");
            if (keyIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                ArrayList list = (ArrayList) map.get(cursor.getString(keyIndex));
                if (list != null) {
                    String id = cursor.getString(0);
                    String name = cursor.getString(1);
                    String mimeType = cursor.getString(2);
                    String url = cursor.isNull(3) ? null : cursor.getString(3);
                    String parentEntryId = cursor.getString(4);
                    list.add(new DatabaseAttachment(id, name, mimeType, url, parentEntryId));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Builds each carousel with its items and attachments; a carousel row only holds its
     * parentEntryId, which is also the key for both nested relations.
     */
    private void loadCarousels(ArrayMap map) {
        Set keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, false, batch -> {
                loadCarousels(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `parentEntryId` FROM `DatabaseCarousel` WHERE `parentEntryId` IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (String key : (Set<String>) keys) {
            query.bindString(index, key);
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, true, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "parentEntryId");
            if (keyIndex == -1) {
                return;
            }
            ArrayMap itemsMap = new ArrayMap();
            ArrayMap attachmentsMap = new ArrayMap();
            while (cursor.moveToNext()) {
                // Column 0 is parentEntryId, the same value used as the lookup key, so item and
                // attachment lists are shared per carousel parent.
                String itemsKey = cursor.getString(0);
                if (!itemsMap.containsKey(itemsKey)) {
                    itemsMap.put(itemsKey, new ArrayList());
                }
                String attachmentsKey = cursor.getString(0);
                if (!attachmentsMap.containsKey(attachmentsKey)) {
                    attachmentsMap.put(attachmentsKey, new ArrayList());
                }
            }
            cursor.moveToPosition(-1);
            // Nested loads run before the second pass so each carousel is created with complete
            // item and attachment lists.
            loadItemsWithInteractions(itemsMap);
            loadAttachments(attachmentsMap);
            while (cursor.moveToNext()) {
                String key = cursor.getString(keyIndex);
                if (map.containsKey(key)) {
                    String parentEntryId = cursor.getString(0);
                    DatabaseCarousel carousel = new DatabaseCarousel(parentEntryId);
                    ArrayList items = (ArrayList) itemsMap.get(cursor.getString(0));
                    ArrayList attachments = (ArrayList) attachmentsMap.get(cursor.getString(0));
                    // One carousel per parent entry; a later row with the same key would replace
                    // an earlier one.
                    map.put(key, new CarouselWithItems(carousel, items, attachments));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Loads choice-list values linked to each conversation through DatabaseChoiceListCrossRef,
     * matching on choiceListId, and appends them to that conversation's list.
     */
    private void loadChoiceListValues(ArrayMap map) {
        Set keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, batch -> {
                loadChoiceListValues(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `DatabaseChoiceListValue`.`order` AS `order`,`DatabaseChoiceListValue`.`choiceListValueName` AS `choiceListValueName`,`DatabaseChoiceListValue`.`choiceListValueId` AS `choiceListValueId`,`DatabaseChoiceListValue`.`isDefaultValue` AS `isDefaultValue`,`DatabaseChoiceListValue`.`label` AS `label`,`DatabaseChoiceListValue`.`choiceListId` AS `choiceListId`,`DatabaseChoiceListValue`.`conversationId` AS `conversationId`,_junction.`conversationId` FROM `DatabaseChoiceListCrossRef` AS _junction INNER JOIN `DatabaseChoiceListValue` ON (_junction.`choiceListId` = `DatabaseChoiceListValue`.`choiceListId`) WHERE _junction.`conversationId` IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (ByteBuffer key : (Set<ByteBuffer>) keys) {
            query.bindBlob(index, key.array());
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            while (cursor.moveToNext()) {
                // Column 7 is the junction's conversationId, appended after the value columns, and
                // it decides which list a value joins.
                ArrayList list = (ArrayList) map.get(ByteBuffer.wrap(cursor.getBlob(7)));
                if (list != null) {
                    int order = cursor.getInt(0);
                    String choiceListValueName = cursor.getString(1);
                    String choiceListValueId = cursor.getString(2);
                    boolean isDefaultValue = cursor.getInt(3) != 0;
                    String label = cursor.getString(4);
                    String choiceListId = cursor.getString(5);
                    // Column 6 is the value row's own conversationId, kept on the object
                    // separately from the junction key used for grouping.
                    UUID conversationId = UUIDUtil.convertByteToUUID(cursor.getBlob(6));
                    list.add(new DatabaseChoiceListValue(order, choiceListValueName, choiceListValueId, isDefaultValue, label, choiceListId, conversationId));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Replaces each null placeholder keyed by an entry identifier with that entry and all of its
     * relations. Used for the inbound and outbound watermark entries.
     */
    private void loadEntriesByIdentifier(ArrayMap map) {
        Set keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, false, batch -> {
                loadEntriesByIdentifier(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `senderDisplayName`,`conversationId`,`identifier`,`entryType`,`transcriptedTimestamp`,`timestamp`,`status`,`entryId`,`isDirty`,`errorMessage`,`errorCode` FROM `DatabaseConversationEntry` WHERE `identifier` IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (String key : (Set<String>) keys) {
            query.bindString(index, key);
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, true, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "identifier");
            if (keyIndex == -1) {
                return;
            }
            ArrayMap participantMap = new ArrayMap();
            ArrayMap messageMap = new ArrayMap();
            ArrayMap entriesMap = new ArrayMap();
            ArrayMap replyByEntryIdMap = new ArrayMap();
            ArrayMap replyByIdentifierMap = new ArrayMap();
            ArrayMap routingResultMap = new ArrayMap();
            ArrayMap routingWorkResultMap = new ArrayMap();
            ArrayMap streamingTokensMap = new ArrayMap();
            ArrayMap unknownEntryMap = new ArrayMap();
            // Most nested relations are keyed by entryId (column 7), but replies-by-identifier and
            // streaming tokens use the entry identifier (column 2).
            while (cursor.moveToNext()) {
                participantMap.put(cursor.getString(7), null);
                messageMap.put(cursor.getString(7), null);
                String entriesKey = cursor.getString(7);
                if (!entriesMap.containsKey(entriesKey)) {
                    entriesMap.put(entriesKey, new ArrayList());
                }
                replyByEntryIdMap.put(cursor.getString(7), null);
                replyByIdentifierMap.put(cursor.getString(2), null);
                routingResultMap.put(cursor.getString(7), null);
                routingWorkResultMap.put(cursor.getString(7), null);
                String streamingTokensKey = cursor.getString(2);
                if (!streamingTokensMap.containsKey(streamingTokensKey)) {
                    streamingTokensMap.put(streamingTokensKey, new ArrayList());
                }
                unknownEntryMap.put(cursor.getString(7), null);
            }
            // Every nested map is filled before the second pass, so each entry is assembled from
            // complete data in one step.
            cursor.moveToPosition(-1);
            loadEntryParticipants(participantMap);
            loadMessages(messageMap);
            loadEntries(entriesMap);
            // The same reply loader runs twice: once for messages replying to the entryId and once
            // for those replying to the identifier.
            loadMessagesByReplyTo(replyByEntryIdMap);
            loadMessagesByReplyTo(replyByIdentifierMap);
            loadRoutingResults(routingResultMap);
            loadRoutingWorkResults(routingWorkResultMap);
            loadStreamingTokens(streamingTokensMap);
            loadUnknownEntries(unknownEntryMap);
            while (cursor.moveToNext()) {
                String key = cursor.getString(keyIndex);
                if (map.containsKey(key)) {
                    String senderDisplayName = cursor.getString(0);
                    UUID conversationId = UUIDUtil.convertByteToUUID(cursor.getBlob(1));
                    String identifier = cursor.getString(2);
                    ConversationEntryType entryType = toConversationEntryType(cursor.getString(3));
                    Long transcriptedTimestamp = cursor.isNull(4) ? null : Long.valueOf(cursor.getLong(4));
                    long timestamp = cursor.getLong(5);
                    // Status is stored as an integer code and converted by EntryStatusConverter.
                    ConversationEntryStatus status = EntryStatusConverter.toStatus(cursor.getInt(6));
                    String entryId = cursor.getString(7);
                    boolean isDirty = cursor.getInt(8) != 0;
                    EntryError error;
                    // The error columns are embedded: both NULL means no error object, otherwise
                    // an EntryError carries whichever of message and code is present.
                    if (cursor.isNull(9) && cursor.isNull(10)) {
                        error = null;
                    } else {
                        String errorMessage = cursor.isNull(9) ? null : cursor.getString(9);
                        Integer errorCode = cursor.isNull(10) ? null : Integer.valueOf(cursor.getInt(10));
                        error = new EntryError(errorMessage, errorCode);
                    }
                    DatabaseConversationEntry entry = new DatabaseConversationEntry(senderDisplayName, conversationId, identifier, entryType, transcriptedTimestamp, timestamp, status, error, entryId, isDirty);
                    ParticipantEntity participant = (ParticipantEntity) participantMap.get(cursor.getString(7));
                    MessageWithRelations entryMessage = (MessageWithRelations) messageMap.get(cursor.getString(7));
                    ArrayList entries = (ArrayList) entriesMap.get(cursor.getString(7));
                    MessageWithRelations replyByEntryId = (MessageWithRelations) replyByEntryIdMap.get(cursor.getString(7));
                    MessageWithRelations replyByIdentifier = (MessageWithRelations) replyByIdentifierMap.get(cursor.getString(2));
                    DatabaseRoutingResult routingResult = (DatabaseRoutingResult) routingResultMap.get(cursor.getString(7));
                    DatabaseRoutingWorkResult routingWorkResult = (DatabaseRoutingWorkResult) routingWorkResultMap.get(cursor.getString(7));
                    ArrayList streamingTokens = (ArrayList) streamingTokensMap.get(cursor.getString(2));
                    DatabaseUnknownEntry unknownEntry = (DatabaseUnknownEntry) unknownEntryMap.get(cursor.getString(7));
                    // Stored under the identifier key; a second row with the same identifier would
                    // replace the first.
                    map.put(key, new ConversationEntryWithRelations(entry, participant, entryMessage, entries, replyByEntryId, replyByIdentifier, routingResult, routingWorkResult, streamingTokens, unknownEntry));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Finds entries whose transcriptedTimestamp equals each key; getConversation passes the
     * conversations' lastActivityTimestamp values as keys and stores the matching entry under
     * each.
     */
    private void loadEntriesByTranscriptTime(LongSparseArray map) {
        if (map.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchLongSparseArray(map, false, batch -> {
                loadEntriesByTranscriptTime(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `senderDisplayName`,`conversationId`,`identifier`,`entryType`,`transcriptedTimestamp`,`timestamp`,`status`,`entryId`,`isDirty`,`errorMessage`,`errorCode` FROM `DatabaseConversationEntry` WHERE `transcriptedTimestamp` IN (");
        int size = map.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        // LongSparseArray keys are read by position with keyAt, from 0 to size - 1, and bound to
        // placeholders 1 to size.
        for (int i = 0; i < map.size(); i++) {
            query.bindLong(index, map.keyAt(i));
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, true, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "transcriptedTimestamp");
            if (keyIndex == -1) {
                return;
            }
            ArrayMap participantMap = new ArrayMap();
            ArrayMap messageMap = new ArrayMap();
            ArrayMap entriesMap = new ArrayMap();
            ArrayMap replyByEntryIdMap = new ArrayMap();
            ArrayMap replyByIdentifierMap = new ArrayMap();
            ArrayMap routingResultMap = new ArrayMap();
            ArrayMap routingWorkResultMap = new ArrayMap();
            ArrayMap streamingTokensMap = new ArrayMap();
            ArrayMap unknownEntryMap = new ArrayMap();
            while (cursor.moveToNext()) {
                participantMap.put(cursor.getString(7), null);
                messageMap.put(cursor.getString(7), null);
                String entriesKey = cursor.getString(7);
                if (!entriesMap.containsKey(entriesKey)) {
                    entriesMap.put(entriesKey, new ArrayList());
                }
                replyByEntryIdMap.put(cursor.getString(7), null);
                replyByIdentifierMap.put(cursor.getString(2), null);
                routingResultMap.put(cursor.getString(7), null);
                routingWorkResultMap.put(cursor.getString(7), null);
                String streamingTokensKey = cursor.getString(2);
                if (!streamingTokensMap.containsKey(streamingTokensKey)) {
                    streamingTokensMap.put(streamingTokensKey, new ArrayList());
                }
                unknownEntryMap.put(cursor.getString(7), null);
            }
            cursor.moveToPosition(-1);
            loadEntryParticipants(participantMap);
            loadMessages(messageMap);
            loadEntries(entriesMap);
            loadMessagesByReplyTo(replyByEntryIdMap);
            loadMessagesByReplyTo(replyByIdentifierMap);
            loadRoutingResults(routingResultMap);
            loadRoutingWorkResults(routingWorkResultMap);
            loadStreamingTokens(streamingTokensMap);
            loadUnknownEntries(unknownEntryMap);
            while (cursor.moveToNext()) {
                // Rows with a NULL transcriptedTimestamp cannot match a key and are skipped.
                Long key = cursor.isNull(keyIndex) ? null : Long.valueOf(cursor.getLong(keyIndex));
                if (key != null && map.containsKey(key)) {
                    String senderDisplayName = cursor.getString(0);
                    UUID conversationId = UUIDUtil.convertByteToUUID(cursor.getBlob(1));
                    String identifier = cursor.getString(2);
                    ConversationEntryType entryType = toConversationEntryType(cursor.getString(3));
                    Long transcriptedTimestamp = cursor.isNull(4) ? null : Long.valueOf(cursor.getLong(4));
                    long timestamp = cursor.getLong(5);
                    ConversationEntryStatus status = EntryStatusConverter.toStatus(cursor.getInt(6));
                    String entryId = cursor.getString(7);
                    boolean isDirty = cursor.getInt(8) != 0;
                    EntryError error;
                    if (cursor.isNull(9) && cursor.isNull(10)) {
                        error = null;
                    } else {
                        String errorMessage = cursor.isNull(9) ? null : cursor.getString(9);
                        Integer errorCode = cursor.isNull(10) ? null : Integer.valueOf(cursor.getInt(10));
                        error = new EntryError(errorMessage, errorCode);
                    }
                    DatabaseConversationEntry entry = new DatabaseConversationEntry(senderDisplayName, conversationId, identifier, entryType, transcriptedTimestamp, timestamp, status, error, entryId, isDirty);
                    ParticipantEntity participant = (ParticipantEntity) participantMap.get(cursor.getString(7));
                    MessageWithRelations entryMessage = (MessageWithRelations) messageMap.get(cursor.getString(7));
                    ArrayList entries = (ArrayList) entriesMap.get(cursor.getString(7));
                    MessageWithRelations replyByEntryId = (MessageWithRelations) replyByEntryIdMap.get(cursor.getString(7));
                    MessageWithRelations replyByIdentifier = (MessageWithRelations) replyByIdentifierMap.get(cursor.getString(2));
                    DatabaseRoutingResult routingResult = (DatabaseRoutingResult) routingResultMap.get(cursor.getString(7));
                    DatabaseRoutingWorkResult routingWorkResult = (DatabaseRoutingWorkResult) routingWorkResultMap.get(cursor.getString(7));
                    ArrayList streamingTokens = (ArrayList) streamingTokensMap.get(cursor.getString(2));
                    DatabaseUnknownEntry unknownEntry = (DatabaseUnknownEntry) unknownEntryMap.get(cursor.getString(7));
                    ConversationEntryWithRelations entryWithRelations = new ConversationEntryWithRelations(entry, participant, entryMessage, entries, replyByEntryId, replyByIdentifier, routingResult, routingWorkResult, streamingTokens, unknownEntry);
                    // If two entries share the same transcribed time, the one the cursor returns
                    // last is kept for that timestamp.
                    map.put(key, entryWithRelations);
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Appends every entry reachable from a conversation through DatabaseActiveParticipant, joined
     * on entryId, to that conversation's list.
     */
    private void loadEntriesByParticipant(ArrayMap map) {
        Set keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, batch -> {
                loadEntriesByParticipant(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `DatabaseConversationEntry`.`senderDisplayName` AS `senderDisplayName`,`DatabaseConversationEntry`.`conversationId` AS `conversationId`,`DatabaseConversationEntry`.`identifier` AS `identifier`,`DatabaseConversationEntry`.`entryType` AS `entryType`,`DatabaseConversationEntry`.`transcriptedTimestamp` AS `transcriptedTimestamp`,`DatabaseConversationEntry`.`timestamp` AS `timestamp`,`DatabaseConversationEntry`.`status` AS `status`,`DatabaseConversationEntry`.`entryId` AS `entryId`,`DatabaseConversationEntry`.`isDirty` AS `isDirty`,`DatabaseConversationEntry`.`errorMessage` AS `errorMessage`,`DatabaseConversationEntry`.`errorCode` AS `errorCode`,_junction.`conversationId` FROM `DatabaseActiveParticipant` AS _junction INNER JOIN `DatabaseConversationEntry` ON (_junction.`entryId` = `DatabaseConversationEntry`.`entryId`) WHERE _junction.`conversationId` IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (ByteBuffer key : (Set<ByteBuffer>) keys) {
            query.bindBlob(index, key.array());
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, true, null);
        try {
            ArrayMap participantMap = new ArrayMap();
            ArrayMap messageMap = new ArrayMap();
            ArrayMap entriesMap = new ArrayMap();
            ArrayMap replyByEntryIdMap = new ArrayMap();
            ArrayMap replyByIdentifierMap = new ArrayMap();
            ArrayMap routingResultMap = new ArrayMap();
            ArrayMap routingWorkResultMap = new ArrayMap();
            ArrayMap streamingTokensMap = new ArrayMap();
            ArrayMap unknownEntryMap = new ArrayMap();
            while (cursor.moveToNext()) {
                participantMap.put(cursor.getString(7), null);
                messageMap.put(cursor.getString(7), null);
                String entriesKey = cursor.getString(7);
                if (!entriesMap.containsKey(entriesKey)) {
                    entriesMap.put(entriesKey, new ArrayList());
                }
                replyByEntryIdMap.put(cursor.getString(7), null);
                replyByIdentifierMap.put(cursor.getString(2), null);
                routingResultMap.put(cursor.getString(7), null);
                routingWorkResultMap.put(cursor.getString(7), null);
                String streamingTokensKey = cursor.getString(2);
                if (!streamingTokensMap.containsKey(streamingTokensKey)) {
                    streamingTokensMap.put(streamingTokensKey, new ArrayList());
                }
                unknownEntryMap.put(cursor.getString(7), null);
            }
            cursor.moveToPosition(-1);
            loadEntryParticipants(participantMap);
            loadMessages(messageMap);
            loadEntries(entriesMap);
            loadMessagesByReplyTo(replyByEntryIdMap);
            loadMessagesByReplyTo(replyByIdentifierMap);
            loadRoutingResults(routingResultMap);
            loadRoutingWorkResults(routingWorkResultMap);
            loadStreamingTokens(streamingTokensMap);
            loadUnknownEntries(unknownEntryMap);
            while (cursor.moveToNext()) {
                // Column 11 is the junction's conversationId; it selects the conversation list
                // this entry joins, while column 1 is the entry's own conversation id.
                ArrayList list = (ArrayList) map.get(ByteBuffer.wrap(cursor.getBlob(11)));
                if (list != null) {
                    String senderDisplayName = cursor.getString(0);
                    UUID conversationId = UUIDUtil.convertByteToUUID(cursor.getBlob(1));
                    String identifier = cursor.getString(2);
                    ConversationEntryType entryType = toConversationEntryType(cursor.getString(3));
                    Long transcriptedTimestamp = cursor.isNull(4) ? null : Long.valueOf(cursor.getLong(4));
                    long timestamp = cursor.getLong(5);
                    ConversationEntryStatus status = EntryStatusConverter.toStatus(cursor.getInt(6));
                    String entryId = cursor.getString(7);
                    boolean isDirty = cursor.getInt(8) != 0;
                    EntryError error;
                    if (cursor.isNull(9) && cursor.isNull(10)) {
                        error = null;
                    } else {
                        String errorMessage = cursor.isNull(9) ? null : cursor.getString(9);
                        Integer errorCode = cursor.isNull(10) ? null : Integer.valueOf(cursor.getInt(10));
                        error = new EntryError(errorMessage, errorCode);
                    }
                    DatabaseConversationEntry entry = new DatabaseConversationEntry(senderDisplayName, conversationId, identifier, entryType, transcriptedTimestamp, timestamp, status, error, entryId, isDirty);
                    ParticipantEntity participant = (ParticipantEntity) participantMap.get(cursor.getString(7));
                    MessageWithRelations entryMessage = (MessageWithRelations) messageMap.get(cursor.getString(7));
                    ArrayList entries = (ArrayList) entriesMap.get(cursor.getString(7));
                    MessageWithRelations replyByEntryId = (MessageWithRelations) replyByEntryIdMap.get(cursor.getString(7));
                    MessageWithRelations replyByIdentifier = (MessageWithRelations) replyByIdentifierMap.get(cursor.getString(2));
                    DatabaseRoutingResult routingResult = (DatabaseRoutingResult) routingResultMap.get(cursor.getString(7));
                    DatabaseRoutingWorkResult routingWorkResult = (DatabaseRoutingWorkResult) routingWorkResultMap.get(cursor.getString(7));
                    ArrayList streamingTokens = (ArrayList) streamingTokensMap.get(cursor.getString(2));
                    DatabaseUnknownEntry unknownEntry = (DatabaseUnknownEntry) unknownEntryMap.get(cursor.getString(7));
                    list.add(new ConversationEntryWithRelations(entry, participant, entryMessage, entries, replyByEntryId, replyByIdentifier, routingResult, routingWorkResult, streamingTokens, unknownEntry));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Replaces each section-id placeholder with the date-picker input whose parentSectionId
     * matches; sections without one keep null.
     */
    private void loadDatePickerInputs(LongSparseArray map) {
        if (map.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchLongSparseArray(map, false, batch -> {
                loadDatePickerInputs(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `parentSectionId`,`id`,`label`,`hintText`,`required`,`dateFormat`,`startDate`,`minimumDate`,`maximumDate`,`inputType` FROM `DatabaseDatePickerInput` WHERE `parentSectionId` IN (");
        int size = map.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (int i = 0; i < map.size(); i++) {
            query.bindLong(index, map.keyAt(i));
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "parentSectionId");
            if (keyIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                long key = cursor.getLong(keyIndex);
                if (map.containsKey(key)) {
                    long parentSectionId = cursor.getLong(0);
                    String id = cursor.getString(1);
                    String label = cursor.getString(2);
                    String hintText = cursor.isNull(3) ? null : cursor.getString(3);
                    Boolean required = cursor.isNull(4) ? null : Boolean.valueOf(cursor.getInt(4) != 0);
                    String dateFormat = cursor.isNull(5) ? null : cursor.getString(5);
                    String startDate = cursor.isNull(6) ? null : cursor.getString(6);
                    String minimumDate = cursor.isNull(7) ? null : cursor.getString(7);
                    String maximumDate = cursor.isNull(8) ? null : cursor.getString(8);
                    Input.InputType inputType = toInputType(cursor.getString(9));
                    map.put(key, new InputModel.DatePicker(parentSectionId, id, label, hintText, required, dateFormat, startDate, minimumDate, maximumDate, inputType));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Appends participant-change rows from DatabaseEntries for each entryId, each paired with the
     * participant for its unitId and the menu for its entryId.
     */
    private void loadEntries(ArrayMap map) {
        Set keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, batch -> {
                loadEntries(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `entryId`,`operation`,`displayName`,`unitId` FROM `DatabaseEntries` WHERE `entryId` IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (String key : (Set<String>) keys) {
            query.bindString(index, key);
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, true, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "entryId");
            if (keyIndex == -1) {
                return;
            }
            LongSparseArray participantsByUnit = new LongSparseArray();
            ArrayMap menuMap = new ArrayMap();
            while (cursor.moveToNext()) {
                // Column 3 is unitId, so participants are looked up by unit rather than by entry.
                participantsByUnit.put(cursor.getLong(3), null);
                menuMap.put(cursor.getString(0), null);
            }
            cursor.moveToPosition(-1);
            loadEntriesParticipants(participantsByUnit);
            loadParticipantMenus(menuMap);
            while (cursor.moveToNext()) {
                ArrayList list = (ArrayList) map.get(cursor.getString(keyIndex));
                if (list != null) {
                    String entryId = cursor.getString(0);
                    ParticipantChangedOperation operation = toParticipantChangedOperation(cursor.getString(1));
                    String displayName = cursor.getString(2);
                    long unitId = cursor.getLong(3);
                    DatabaseEntries entries = new DatabaseEntries(entryId, operation, displayName, unitId);
                    ParticipantEntity participant = (ParticipantEntity) participantsByUnit.get(cursor.getLong(3));
                    ParticipantMenuWithOptions menu = (ParticipantMenuWithOptions) menuMap.get(cursor.getString(0));
                    // A missing participant or menu row leaves that field null while the row is
                    // still added.
                    list.add(new EntriesWithRelations(entries, participant, menu));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Appends every form error of a parent entry to that entry's list.
     */
    private void loadFormErrors(ArrayMap map) {
        Set keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, batch -> {
                loadFormErrors(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `parentEntryId`,`errorType`,`errorMessage`,`errorCode` FROM `DatabaseFormError` WHERE `parentEntryId` IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (String key : (Set<String>) keys) {
            query.bindString(index, key);
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "parentEntryId");
            if (keyIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                ArrayList list = (ArrayList) map.get(cursor.getString(keyIndex));
                if (list != null) {
                    String parentEntryId = cursor.getString(0);
                    FormError.ErrorType errorType = toFormErrorType(cursor.getString(1));
                    String errorMessage = cursor.getString(2);
                    // The error code is an optional string column; NULL stays null.
                    String errorCode = cursor.isNull(3) ? null : cursor.getString(3);
                    list.add(new DatabaseFormError(parentEntryId, errorType, errorMessage, errorCode));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Builds one InputsFormModel per parent entry from its DatabaseFormInputs row and the
     * single-input sections stored under the same parentEntryId.
     */
    private void loadFormInputs(ArrayMap map) {
        Set keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, false, batch -> {
                loadFormInputs(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `parentEntryId`,`formTitle`,`message` FROM `DatabaseFormInputs` WHERE `parentEntryId` IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (String key : (Set<String>) keys) {
            query.bindString(index, key);
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, true, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "parentEntryId");
            if (keyIndex == -1) {
                return;
            }
            ArrayMap sectionsMap = new ArrayMap();
            while (cursor.moveToNext()) {
                String sectionsKey = cursor.getString(0);
                if (!sectionsMap.containsKey(sectionsKey)) {
                    sectionsMap.put(sectionsKey, new ArrayList());
                }
            }
            cursor.moveToPosition(-1);
            loadSingleInputSections(sectionsMap);
            while (cursor.moveToNext()) {
                String key = cursor.getString(keyIndex);
                if (map.containsKey(key)) {
                    String parentEntryId = cursor.getString(0);
                    String formTitle = cursor.getString(1);
                    String formMessage = cursor.getString(2);
                    FormModel formModel = new FormModel(parentEntryId, formTitle, formMessage);
                    ArrayList sections = (ArrayList) sectionsMap.get(cursor.getString(0));
                    map.put(key, new InputsFormModel(formModel, sections));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Builds one form response per parent entry with its input values, record results and errors;
     * all three nested lists are keyed by the same parentEntryId from column 0.
     */
    private void loadFormResponses(ArrayMap map) {
        Set keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, false, batch -> {
                loadFormResponses(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `parentEntryId`,`resultType`,`formTitle` FROM `DatabaseFormResponse` WHERE `parentEntryId` IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (String key : (Set<String>) keys) {
            query.bindString(index, key);
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, true, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "parentEntryId");
            if (keyIndex == -1) {
                return;
            }
            ArrayMap inputValuesMap = new ArrayMap();
            ArrayMap recordResultsMap = new ArrayMap();
            ArrayMap formErrorsMap = new ArrayMap();
            while (cursor.moveToNext()) {
                String inputValuesKey = cursor.getString(0);
                if (!inputValuesMap.containsKey(inputValuesKey)) {
                    inputValuesMap.put(inputValuesKey, new ArrayList());
                }
                String recordResultsKey = cursor.getString(0);
                if (!recordResultsMap.containsKey(recordResultsKey)) {
                    recordResultsMap.put(recordResultsKey, new ArrayList());
                }
                String formErrorsKey = cursor.getString(0);
                if (!formErrorsMap.containsKey(formErrorsKey)) {
                    formErrorsMap.put(formErrorsKey, new ArrayList());
                }
            }
            cursor.moveToPosition(-1);
            loadInputValues(inputValuesMap);
            loadRecordResults(recordResultsMap);
            loadFormErrors(formErrorsMap);
            while (cursor.moveToNext()) {
                String key = cursor.getString(keyIndex);
                if (map.containsKey(key)) {
                    String parentEntryId = cursor.getString(0);
                    FormResult.FormResultType resultType = toFormResultType(cursor.getString(1));
                    // formTitle is optional here, unlike on the form inputs row.
                    String formTitle = cursor.isNull(2) ? null : cursor.getString(2);
                    DatabaseFormResponse formResponse = new DatabaseFormResponse(parentEntryId, resultType, formTitle);
                    ArrayList inputValues = (ArrayList) inputValuesMap.get(cursor.getString(0));
                    ArrayList recordResults = (ArrayList) recordResultsMap.get(cursor.getString(0));
                    ArrayList formErrors = (ArrayList) formErrorsMap.get(cursor.getString(0));
                    map.put(key, new FormResponseWithRelations(formResponse, inputValues, recordResults, formErrors));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Appends each stored input value of a parent entry to its list; selected options are looked
     * up by the value's own numeric id in column 6, not by the parent.
     */
    private void loadInputValues(ArrayMap map) {
        Set keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, batch -> {
                loadInputValues(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `parentEntryId`,`inputValueType`,`inputValueId`,`inputValueLabel`,`valueType`,`value`,`id` FROM `DatabaseInputValue` WHERE `parentEntryId` IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (String key : (Set<String>) keys) {
            query.bindString(index, key);
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, true, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "parentEntryId");
            if (keyIndex == -1) {
                return;
            }
            LongSparseArray optionsById = new LongSparseArray();
            while (cursor.moveToNext()) {
                long id = cursor.getLong(6);
                if (!optionsById.containsKey(id)) {
                    optionsById.put(id, new ArrayList());
                }
            }
            cursor.moveToPosition(-1);
            loadSelectedOptionItems(optionsById);
            while (cursor.moveToNext()) {
                ArrayList list = (ArrayList) map.get(cursor.getString(keyIndex));
                if (list != null) {
                    String parentEntryId = cursor.getString(0);
                    InputValue.InputValueType inputValueType = toInputValueType(cursor.getString(1));
                    String inputValueId = cursor.getString(2);
                    String inputValueLabel = cursor.isNull(3) ? null : cursor.getString(3);
                    // A NULL value type becomes null without calling the converter; a non-NULL
                    // unknown name throws.
                    Value.ValueType valueType = cursor.isNull(4) ? null : toValueType(cursor.getString(4));
                    String value = cursor.isNull(5) ? null : cursor.getString(5);
                    long id = cursor.getLong(6);
                    InputValueModel inputValue = new InputValueModel(parentEntryId, inputValueType, inputValueId, inputValueLabel, valueType, value, id);
                    ArrayList options = (ArrayList) optionsById.get(cursor.getLong(6));
                    list.add(new InputValueWithOptions(inputValue, options));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Appends carousel items of a parent entry with their option items, which are looked up by the
     * item's numeric itemId in column 4.
     */
    private void loadItemsWithInteractions(ArrayMap map) {
        Set keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, batch -> {
                loadItemsWithInteractions(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `parentEntryId`,`title`,`subTitle`,`imageId`,`itemId` FROM `DatabaseItemWithInteractions` WHERE `parentEntryId` IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (String key : (Set<String>) keys) {
            query.bindString(index, key);
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, true, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "parentEntryId");
            if (keyIndex == -1) {
                return;
            }
            LongSparseArray optionsByItem = new LongSparseArray();
            while (cursor.moveToNext()) {
                long itemId = cursor.getLong(4);
                if (!optionsByItem.containsKey(itemId)) {
                    optionsByItem.put(itemId, new ArrayList());
                }
            }
            cursor.moveToPosition(-1);
            loadInteractionOptionItems(optionsByItem);
            while (cursor.moveToNext()) {
                ArrayList list = (ArrayList) map.get(cursor.getString(keyIndex));
                if (list != null) {
                    String parentEntryId = cursor.getString(0);
                    String title = cursor.getString(1);
                    String subTitle = cursor.isNull(2) ? null : cursor.getString(2);
                    String imageId = cursor.getString(3);
                    long itemId = cursor.getLong(4);
                    DatabaseItemWithInteractions item = new DatabaseItemWithInteractions(parentEntryId, title, subTitle, imageId, itemId);
                    ArrayList options = (ArrayList) optionsByItem.get(cursor.getLong(4));
                    list.add(new ItemWithOptions(item, options));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Builds the message for each entryId key together with its attachment, option lists,
     * carousel, rich link, web view, form inputs and form response. Every nested relation is keyed
     * by the message's entryId in column 0.
     */
    private void loadMessages(ArrayMap map) {
        Set keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, false, batch -> {
                loadMessages(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `entryId`,`messageType`,`formatType`,`text`,`inReplyToMessageId`,`messageReason`,`identifier` FROM `DatabaseMessage` WHERE `entryId` IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (String key : (Set<String>) keys) {
            query.bindString(index, key);
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, true, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "entryId");
            if (keyIndex == -1) {
                return;
            }
            ArrayMap attachmentMap = new ArrayMap();
            ArrayMap optionItemsMap = new ArrayMap();
            ArrayMap choiceOptionItemsMap = new ArrayMap();
            ArrayMap carouselMap = new ArrayMap();
            ArrayMap richLinkMap = new ArrayMap();
            ArrayMap webViewMap = new ArrayMap();
            ArrayMap formInputsMap = new ArrayMap();
            ArrayMap formResponseMap = new ArrayMap();
            while (cursor.moveToNext()) {
                // Attachment, carousel, rich link, web view and both form relations are single
                // values and start as null; the two option relations are lists and start empty.
                attachmentMap.put(cursor.getString(0), null);
                String optionItemsKey = cursor.getString(0);
                if (!optionItemsMap.containsKey(optionItemsKey)) {
                    optionItemsMap.put(optionItemsKey, new ArrayList());
                }
                String choiceOptionItemsKey = cursor.getString(0);
                if (!choiceOptionItemsMap.containsKey(choiceOptionItemsKey)) {
                    choiceOptionItemsMap.put(choiceOptionItemsKey, new ArrayList());
                }
                carouselMap.put(cursor.getString(0), null);
                richLinkMap.put(cursor.getString(0), null);
                webViewMap.put(cursor.getString(0), null);
                formInputsMap.put(cursor.getString(0), null);
                formResponseMap.put(cursor.getString(0), null);
            }
            cursor.moveToPosition(-1);
            // All eight nested loaders must run before the second pass, since the message object
            // is built once with their results.
            loadAttachment(attachmentMap);
            loadOptionItems(optionItemsMap);
            loadChoiceOptionItems(choiceOptionItemsMap);
            loadCarousels(carouselMap);
            loadRichLinks(richLinkMap);
            loadWebViews(webViewMap);
            loadFormInputs(formInputsMap);
            loadFormResponses(formResponseMap);
            while (cursor.moveToNext()) {
                String key = cursor.getString(keyIndex);
                if (map.containsKey(key)) {
                    String entryId = cursor.getString(0);
                    Message.ConversationEntryMessageType messageType = toConversationEntryMessageType(cursor.getString(1));
                    // Format type strings go through FormatTypeConverter rather than a local
                    // switch.
                    MessageFormat.FormatType formatType = FormatTypeConverter.toFormatType(cursor.getString(2));
                    String text = cursor.isNull(3) ? null : cursor.getString(3);
                    String inReplyToMessageId = cursor.isNull(4) ? null : cursor.getString(4);
                    MessageReason messageReason = cursor.isNull(5) ? null : toMessageReason(cursor.getString(5));
                    String identifier = cursor.getString(6);
                    DatabaseMessage databaseMessage = new DatabaseMessage(entryId, messageType, formatType, text, inReplyToMessageId, messageReason, identifier);
                    DatabaseAttachment attachment = (DatabaseAttachment) attachmentMap.get(cursor.getString(0));
                    ArrayList optionItems = (ArrayList) optionItemsMap.get(cursor.getString(0));
                    ArrayList choiceOptionItems = (ArrayList) choiceOptionItemsMap.get(cursor.getString(0));
                    CarouselWithItems carousel = (CarouselWithItems) carouselMap.get(cursor.getString(0));
                    DatabaseRichLink richLink = (DatabaseRichLink) richLinkMap.get(cursor.getString(0));
                    DatabaseWebView webView = (DatabaseWebView) webViewMap.get(cursor.getString(0));
                    InputsFormModel formInputs = (InputsFormModel) formInputsMap.get(cursor.getString(0));
                    FormResponseWithRelations formResponse = (FormResponseWithRelations) formResponseMap.get(cursor.getString(0));
                    // One message per entryId; a second message row with the same entryId would
                    // replace the first.
                    map.put(key, new MessageWithRelations(databaseMessage, attachment, optionItems, choiceOptionItems, carousel, richLink, webView, formInputs, formResponse));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * For each key, finds a message whose inReplyToMessageId equals it and stores that reply, with
     * all its relations, under the key. Keys may be entry ids or entry identifiers.
     */
    private void loadMessagesByReplyTo(ArrayMap map) {
        Set keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, false, batch -> {
                loadMessagesByReplyTo(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `entryId`,`messageType`,`formatType`,`text`,`inReplyToMessageId`,`messageReason`,`identifier` FROM `DatabaseMessage` WHERE `inReplyToMessageId` IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (String key : (Set<String>) keys) {
            query.bindString(index, key);
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, true, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "inReplyToMessageId");
            if (keyIndex == -1) {
                return;
            }
            ArrayMap attachmentMap = new ArrayMap();
            ArrayMap optionItemsMap = new ArrayMap();
            ArrayMap choiceOptionItemsMap = new ArrayMap();
            ArrayMap carouselMap = new ArrayMap();
            ArrayMap richLinkMap = new ArrayMap();
            ArrayMap webViewMap = new ArrayMap();
            ArrayMap formInputsMap = new ArrayMap();
            ArrayMap formResponseMap = new ArrayMap();
            while (cursor.moveToNext()) {
                attachmentMap.put(cursor.getString(0), null);
                String optionItemsKey = cursor.getString(0);
                if (!optionItemsMap.containsKey(optionItemsKey)) {
                    optionItemsMap.put(optionItemsKey, new ArrayList());
                }
                String choiceOptionItemsKey = cursor.getString(0);
                if (!choiceOptionItemsMap.containsKey(choiceOptionItemsKey)) {
                    choiceOptionItemsMap.put(choiceOptionItemsKey, new ArrayList());
                }
                carouselMap.put(cursor.getString(0), null);
                richLinkMap.put(cursor.getString(0), null);
                webViewMap.put(cursor.getString(0), null);
                formInputsMap.put(cursor.getString(0), null);
                formResponseMap.put(cursor.getString(0), null);
            }
            cursor.moveToPosition(-1);
            loadAttachment(attachmentMap);
            loadOptionItems(optionItemsMap);
            loadChoiceOptionItems(choiceOptionItemsMap);
            loadCarousels(carouselMap);
            loadRichLinks(richLinkMap);
            loadWebViews(webViewMap);
            loadFormInputs(formInputsMap);
            loadFormResponses(formResponseMap);
            while (cursor.moveToNext()) {
                // A message with no reply target cannot match any key and is skipped.
                String key = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                if (key != null && map.containsKey(key)) {
                    String entryId = cursor.getString(0);
                    Message.ConversationEntryMessageType messageType = toConversationEntryMessageType(cursor.getString(1));
                    MessageFormat.FormatType formatType = FormatTypeConverter.toFormatType(cursor.getString(2));
                    String text = cursor.isNull(3) ? null : cursor.getString(3);
                    String inReplyToMessageId = cursor.isNull(4) ? null : cursor.getString(4);
                    MessageReason messageReason = cursor.isNull(5) ? null : toMessageReason(cursor.getString(5));
                    String identifier = cursor.getString(6);
                    DatabaseMessage databaseMessage = new DatabaseMessage(entryId, messageType, formatType, text, inReplyToMessageId, messageReason, identifier);
                    DatabaseAttachment attachment = (DatabaseAttachment) attachmentMap.get(cursor.getString(0));
                    ArrayList optionItems = (ArrayList) optionItemsMap.get(cursor.getString(0));
                    ArrayList choiceOptionItems = (ArrayList) choiceOptionItemsMap.get(cursor.getString(0));
                    CarouselWithItems carousel = (CarouselWithItems) carouselMap.get(cursor.getString(0));
                    DatabaseRichLink richLink = (DatabaseRichLink) richLinkMap.get(cursor.getString(0));
                    DatabaseWebView webView = (DatabaseWebView) webViewMap.get(cursor.getString(0));
                    InputsFormModel formInputs = (InputsFormModel) formInputsMap.get(cursor.getString(0));
                    FormResponseWithRelations formResponse = (FormResponseWithRelations) formResponseMap.get(cursor.getString(0));
                    // Stored under the replied-to key, so when several messages reply to the same
                    // one, only the last row read is kept.
                    map.put(key, new MessageWithRelations(databaseMessage, attachment, optionItems, choiceOptionItems, carousel, richLink, webView, formInputs, formResponse));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Appends option items whose parentId matches each key; used for message options and
     * participant menu options.
     */
    private void loadOptionItems(ArrayMap map) {
        Set keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, batch -> {
                loadOptionItems(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `optionId`,`title`,`type`,`sortId`,`optionValue`,`parentId` FROM `DatabaseOptionItem` WHERE `parentId` IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (String key : (Set<String>) keys) {
            query.bindString(index, key);
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "parentId");
            if (keyIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                ArrayList list = (ArrayList) map.get(cursor.getString(keyIndex));
                if (list != null) {
                    String optionId = cursor.getString(0);
                    String title = cursor.isNull(1) ? null : cursor.getString(1);
                    MessageFormat.FormatType type = FormatTypeConverter.toFormatType(cursor.getString(2));
                    int sortId = cursor.getInt(3);
                    String optionValue = cursor.isNull(4) ? null : cursor.getString(4);
                    String parentId = cursor.getString(5);
                    list.add(new DatabaseOptionItem(optionId, title, type, sortId, optionValue, parentId));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Appends option items chosen in a choices response, found through DatabaseChoicesResponse by
     * matching optionId, grouped by the junction entryId in column 6.
     */
    private void loadChoiceOptionItems(ArrayMap map) {
        Set keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, batch -> {
                loadChoiceOptionItems(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,`DatabaseOptionItem`.`optionValue` AS `optionValue`,`DatabaseOptionItem`.`parentId` AS `parentId`,_junction.`entryId` FROM `DatabaseChoicesResponse` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`optionId` = `DatabaseOptionItem`.`optionId`) WHERE _junction.`entryId` IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (String key : (Set<String>) keys) {
            query.bindString(index, key);
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            while (cursor.moveToNext()) {
                ArrayList list = (ArrayList) map.get(cursor.getString(6));
                if (list != null) {
                    String optionId = cursor.getString(0);
                    String title = cursor.isNull(1) ? null : cursor.getString(1);
                    MessageFormat.FormatType type = FormatTypeConverter.toFormatType(cursor.getString(2));
                    int sortId = cursor.getInt(3);
                    String optionValue = cursor.isNull(4) ? null : cursor.getString(4);
                    String parentId = cursor.getString(5);
                    list.add(new DatabaseOptionItem(optionId, title, type, sortId, optionValue, parentId));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Appends option items for each carousel item id; the junction maps itemId to an option
     * parentId, so all options sharing that parentId are attached.
     */
    private void loadInteractionOptionItems(LongSparseArray map) {
        if (map.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchLongSparseArray(map, true, batch -> {
                loadInteractionOptionItems(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,`DatabaseOptionItem`.`optionValue` AS `optionValue`,`DatabaseOptionItem`.`parentId` AS `parentId`,_junction.`itemId` FROM `DatabaseItemWithInteractionsCrossRef` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`parentId` = `DatabaseOptionItem`.`parentId`) WHERE _junction.`itemId` IN (");
        int size = map.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (int i = 0; i < map.size(); i++) {
            query.bindLong(index, map.keyAt(i));
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            while (cursor.moveToNext()) {
                ArrayList list = (ArrayList) map.get(cursor.getLong(6));
                if (list != null) {
                    String optionId = cursor.getString(0);
                    String title = cursor.isNull(1) ? null : cursor.getString(1);
                    MessageFormat.FormatType type = FormatTypeConverter.toFormatType(cursor.getString(2));
                    int sortId = cursor.getInt(3);
                    String optionValue = cursor.isNull(4) ? null : cursor.getString(4);
                    String parentId = cursor.getString(5);
                    list.add(new DatabaseOptionItem(optionId, title, type, sortId, optionValue, parentId));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Appends option items for each form section id through DatabaseFormOptionItemCrossRef,
     * matched on the option parentId.
     */
    private void loadFormOptionItems(LongSparseArray map) {
        if (map.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchLongSparseArray(map, true, batch -> {
                loadFormOptionItems(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,`DatabaseOptionItem`.`optionValue` AS `optionValue`,`DatabaseOptionItem`.`parentId` AS `parentId`,_junction.`parentSectionId` FROM `DatabaseFormOptionItemCrossRef` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`parentId` = `DatabaseOptionItem`.`parentId`) WHERE _junction.`parentSectionId` IN (");
        int size = map.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (int i = 0; i < map.size(); i++) {
            query.bindLong(index, map.keyAt(i));
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            while (cursor.moveToNext()) {
                ArrayList list = (ArrayList) map.get(cursor.getLong(6));
                if (list != null) {
                    String optionId = cursor.getString(0);
                    String title = cursor.isNull(1) ? null : cursor.getString(1);
                    MessageFormat.FormatType type = FormatTypeConverter.toFormatType(cursor.getString(2));
                    int sortId = cursor.getInt(3);
                    String optionValue = cursor.isNull(4) ? null : cursor.getString(4);
                    String parentId = cursor.getString(5);
                    list.add(new DatabaseOptionItem(optionId, title, type, sortId, optionValue, parentId));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Appends the options a user selected for each input value id, found through
     * DatabaseFormOptionItemSelectionCrossRef by optionId.
     */
    private void loadSelectedOptionItems(LongSparseArray map) {
        if (map.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchLongSparseArray(map, true, batch -> {
                loadSelectedOptionItems(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,`DatabaseOptionItem`.`optionValue` AS `optionValue`,`DatabaseOptionItem`.`parentId` AS `parentId`,_junction.`id` FROM `DatabaseFormOptionItemSelectionCrossRef` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`optionId` = `DatabaseOptionItem`.`optionId`) WHERE _junction.`id` IN (");
        int size = map.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (int i = 0; i < map.size(); i++) {
            query.bindLong(index, map.keyAt(i));
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            while (cursor.moveToNext()) {
                ArrayList list = (ArrayList) map.get(cursor.getLong(6));
                if (list != null) {
                    String optionId = cursor.getString(0);
                    String title = cursor.isNull(1) ? null : cursor.getString(1);
                    MessageFormat.FormatType type = FormatTypeConverter.toFormatType(cursor.getString(2));
                    int sortId = cursor.getInt(3);
                    String optionValue = cursor.isNull(4) ? null : cursor.getString(4);
                    String parentId = cursor.getString(5);
                    list.add(new DatabaseOptionItem(optionId, title, type, sortId, optionValue, parentId));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Replaces each entryId placeholder with the participant linked through
     * DatabaseConversationEntryParticipantCrossRef; the last linked participant read is kept.
     */
    private void loadEntryParticipants(ArrayMap map) {
        Set keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, false, batch -> {
                loadEntryParticipants(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `DatabaseParticipant`.`subject` AS `subject`,`DatabaseParticipant`.`isLocal` AS `isLocal`,`DatabaseParticipant`.`app` AS `app`,`DatabaseParticipant`.`role` AS `role`,`DatabaseParticipant`.`context` AS `context`,`DatabaseParticipant`.`displayName` AS `displayName`,_junction.`entryId` FROM `DatabaseConversationEntryParticipantCrossRef` AS _junction INNER JOIN `DatabaseParticipant` ON (_junction.`subject` = `DatabaseParticipant`.`subject`) WHERE _junction.`entryId` IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (String key : (Set<String>) keys) {
            query.bindString(index, key);
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            while (cursor.moveToNext()) {
                // Column 6 is the junction's entryId, appended after the participant columns.
                String key = cursor.getString(6);
                if (map.containsKey(key)) {
                    String subject = cursor.getString(0);
                    boolean isLocal = cursor.getInt(1) != 0;
                    String app = cursor.isNull(2) ? null : cursor.getString(2);
                    String role = cursor.isNull(3) ? null : cursor.getString(3);
                    String context = cursor.isNull(4) ? null : cursor.getString(4);
                    String displayName = cursor.getString(5);
                    map.put(key, new ParticipantEntity(subject, isLocal, app, role, context, displayName));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Appends every participant linked to a conversation through
     * DatabaseConversationParticipantCrossRef, each wrapped in a ConversationParticipant.
     */
    private void loadConversationParticipants(ArrayMap map) {
        Set keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, batch -> {
                loadConversationParticipants(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `DatabaseParticipant`.`subject` AS `subject`,`DatabaseParticipant`.`isLocal` AS `isLocal`,`DatabaseParticipant`.`app` AS `app`,`DatabaseParticipant`.`role` AS `role`,`DatabaseParticipant`.`context` AS `context`,`DatabaseParticipant`.`displayName` AS `displayName`,_junction.`identifier` FROM `DatabaseConversationParticipantCrossRef` AS _junction INNER JOIN `DatabaseParticipant` ON (_junction.`subject` = `DatabaseParticipant`.`subject`) WHERE _junction.`identifier` IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (ByteBuffer key : (Set<ByteBuffer>) keys) {
            query.bindBlob(index, key.array());
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            while (cursor.moveToNext()) {
                ArrayList list = (ArrayList) map.get(ByteBuffer.wrap(cursor.getBlob(6)));
                if (list != null) {
                    String subject = cursor.getString(0);
                    boolean isLocal = cursor.getInt(1) != 0;
                    String app = cursor.isNull(2) ? null : cursor.getString(2);
                    String role = cursor.isNull(3) ? null : cursor.getString(3);
                    String context = cursor.isNull(4) ? null : cursor.getString(4);
                    String displayName = cursor.getString(5);
                    ParticipantEntity participant = new ParticipantEntity(subject, isLocal, app, role, context, displayName);
                    list.add(new ConversationParticipant(participant));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Replaces each unitId placeholder with the participant linked through
     * DatabaseEntriesParticipantCrossRef.
     */
    private void loadEntriesParticipants(LongSparseArray map) {
        if (map.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchLongSparseArray(map, false, batch -> {
                loadEntriesParticipants(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `DatabaseParticipant`.`subject` AS `subject`,`DatabaseParticipant`.`isLocal` AS `isLocal`,`DatabaseParticipant`.`app` AS `app`,`DatabaseParticipant`.`role` AS `role`,`DatabaseParticipant`.`context` AS `context`,`DatabaseParticipant`.`displayName` AS `displayName`,_junction.`unitId` FROM `DatabaseEntriesParticipantCrossRef` AS _junction INNER JOIN `DatabaseParticipant` ON (_junction.`subject` = `DatabaseParticipant`.`subject`) WHERE _junction.`unitId` IN (");
        int size = map.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (int i = 0; i < map.size(); i++) {
            query.bindLong(index, map.keyAt(i));
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            while (cursor.moveToNext()) {
                long key = cursor.getLong(6);
                if (map.containsKey(key)) {
                    String subject = cursor.getString(0);
                    boolean isLocal = cursor.getInt(1) != 0;
                    String app = cursor.isNull(2) ? null : cursor.getString(2);
                    String role = cursor.isNull(3) ? null : cursor.getString(3);
                    String context = cursor.isNull(4) ? null : cursor.getString(4);
                    String displayName = cursor.getString(5);
                    map.put(key, new ParticipantEntity(subject, isLocal, app, role, context, displayName));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Builds the participant menu for each entryId, with its options loaded by the same entryId as
     * option parentId.
     */
    private void loadParticipantMenus(ArrayMap map) {
        Set keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, false, batch -> {
                loadParticipantMenus(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `entryId` FROM `DatabaseParticipantMenu` WHERE `entryId` IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (String key : (Set<String>) keys) {
            query.bindString(index, key);
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, true, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "entryId");
            if (keyIndex == -1) {
                return;
            }
            ArrayMap optionsMap = new ArrayMap();
            while (cursor.moveToNext()) {
                String optionsKey = cursor.getString(0);
                if (!optionsMap.containsKey(optionsKey)) {
                    optionsMap.put(optionsKey, new ArrayList());
                }
            }
            cursor.moveToPosition(-1);
            loadOptionItems(optionsMap);
            while (cursor.moveToNext()) {
                String key = cursor.getString(keyIndex);
                if (map.containsKey(key)) {
                    String entryId = cursor.getString(0);
                    DatabaseParticipantMenu menu = new DatabaseParticipantMenu(entryId);
                    ArrayList options = (ArrayList) optionsMap.get(cursor.getString(0));
                    map.put(key, new ParticipantMenuWithOptions(menu, options));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Appends each pre-chat field of a conversation, paired with the choice-list values linked to
     * that conversation. Choice values are grouped by conversationId, so every field of one
     * conversation receives the same list object.
     */
    private void loadPreChatFields(ArrayMap map) {
        Set keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, batch -> {
                loadPreChatFields(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `name`,`order`,`type`,`required`,`maxLength`,`userInput`,`errorType`,`isHidden`,`conversationId`,`choiceListId`,`display` FROM `DatabasePreChatField` WHERE `conversationId` IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (ByteBuffer key : (Set<ByteBuffer>) keys) {
            query.bindBlob(index, key.array());
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, true, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "conversationId");
            if (keyIndex == -1) {
                return;
            }
            ArrayMap choiceValuesMap = new ArrayMap();
            while (cursor.moveToNext()) {
                // Column 8 is the field's conversationId, wrapped for content equality like the
                // other blob keys.
                ByteBuffer choiceValuesKey = ByteBuffer.wrap(cursor.getBlob(8));
                if (!choiceValuesMap.containsKey(choiceValuesKey)) {
                    choiceValuesMap.put(choiceValuesKey, new ArrayList());
                }
            }
            cursor.moveToPosition(-1);
            loadChoiceListValues(choiceValuesMap);
            while (cursor.moveToNext()) {
                ArrayList list = (ArrayList) map.get(ByteBuffer.wrap(cursor.getBlob(keyIndex)));
                if (list != null) {
                    String name = cursor.getString(0);
                    int order = cursor.getInt(1);
                    PreChatFieldType type = toPreChatFieldType(cursor.getString(2));
                    boolean required = cursor.getInt(3) != 0;
                    int maxLength = cursor.getInt(4);
                    String userInput = cursor.getString(5);
                    PreChatErrorType errorType = toPreChatErrorType(cursor.getString(6));
                    boolean isHidden = cursor.getInt(7) != 0;
                    UUID conversationId = UUIDUtil.convertByteToUUID(cursor.getBlob(8));
                    String choiceListId = cursor.isNull(9) ? null : cursor.getString(9);
                    String display = cursor.getString(10);
                    // The labels object is built from the display column alone.
                    PreChatLabels labels = new PreChatLabels(display);
                    DatabasePreChatField field = new DatabasePreChatField(name, order, labels, type, required, maxLength, userInput, errorType, isHidden, conversationId, choiceListId);
                    ArrayList choiceValues = (ArrayList) choiceValuesMap.get(ByteBuffer.wrap(cursor.getBlob(8)));
                    list.add(new PreChatFieldWithChoices(field, choiceValues));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Appends each record result of a parent entry; resultMessage is optional.
     */
    private void loadRecordResults(ArrayMap map) {
        Set keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, batch -> {
                loadRecordResults(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `parentEntryId`,`recordReferenceId`,`isCreated`,`resultMessage` FROM `DatabaseRecordResult` WHERE `parentEntryId` IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (String key : (Set<String>) keys) {
            query.bindString(index, key);
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "parentEntryId");
            if (keyIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                ArrayList list = (ArrayList) map.get(cursor.getString(keyIndex));
                if (list != null) {
                    String parentEntryId = cursor.getString(0);
                    String recordReferenceId = cursor.getString(1);
                    boolean isCreated = cursor.getInt(2) != 0;
                    String resultMessage = cursor.isNull(3) ? null : cursor.getString(3);
                    list.add(new DatabaseRecordResult(parentEntryId, recordReferenceId, isCreated, resultMessage));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Single-value loader: each parent entry gets at most one rich link, the last row read for
     * that key.
     */
    private void loadRichLinks(ArrayMap map) {
        Set keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, false, batch -> {
                loadRichLinks(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `imageId`,`title`,`url`,`assetUrl`,`mimeType`,`description`,`name`,`parentEntryId` FROM `DatabaseRichLink` WHERE `parentEntryId` IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (String key : (Set<String>) keys) {
            query.bindString(index, key);
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "parentEntryId");
            if (keyIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                String key = cursor.getString(keyIndex);
                if (map.containsKey(key)) {
                    String imageId = cursor.getString(0);
                    String title = cursor.getString(1);
                    String url = cursor.getString(2);
                    String assetUrl = cursor.getString(3);
                    String mimeType = cursor.getString(4);
                    String description = cursor.isNull(5) ? null : cursor.getString(5);
                    String name = cursor.getString(6);
                    String parentEntryId = cursor.getString(7);
                    map.put(key, new DatabaseRichLink(imageId, title, url, assetUrl, mimeType, description, name, parentEntryId));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Stores one routing result per parent entry, with the embedded estimated wait time.
     */
    private void loadRoutingResults(ArrayMap map) {
        Set keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, false, batch -> {
                loadRoutingResults(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `id`,`recordId`,`failureType`,`routingType`,`failureReason`,`parentEntryId`,`isEWTRequested`,`estimatedWaitTimeInSeconds` FROM `DatabaseRoutingResult` WHERE `parentEntryId` IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (String key : (Set<String>) keys) {
            query.bindString(index, key);
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "parentEntryId");
            if (keyIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                String key = cursor.getString(keyIndex);
                if (map.containsKey(key)) {
                    String id = cursor.getString(0);
                    String recordId = cursor.getString(1);
                    RoutingFailureType failureType = toRoutingFailureType(cursor.getString(2));
                    RoutingType routingType = toRoutingType(cursor.getString(3));
                    String failureReason = cursor.getString(4);
                    String parentEntryId = cursor.getString(5);
                    EstimatedWaitTime estimatedWaitTime;
                    // Both wait-time columns NULL means no EstimatedWaitTime object; otherwise
                    // each part keeps its own null state.
                    if (cursor.isNull(6) && cursor.isNull(7)) {
                        estimatedWaitTime = null;
                    } else {
                        Boolean isEwtRequested = cursor.isNull(6) ? null : Boolean.valueOf(cursor.getInt(6) != 0);
                        Integer estimatedWaitTimeInSeconds = cursor.isNull(7) ? null : Integer.valueOf(cursor.getInt(7));
                        estimatedWaitTime = new EstimatedWaitTime(isEwtRequested, estimatedWaitTimeInSeconds);
                    }
                    map.put(key, new DatabaseRoutingResult(id, recordId, failureType, routingType, failureReason, estimatedWaitTime, parentEntryId));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Stores one routing work result per parent entry; an unknown work type name throws.
     */
    private void loadRoutingWorkResults(ArrayMap map) {
        Set keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, false, batch -> {
                loadRoutingWorkResults(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `id`,`workType`,`parentEntryId` FROM `DatabaseRoutingWorkResult` WHERE `parentEntryId` IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (String key : (Set<String>) keys) {
            query.bindString(index, key);
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "parentEntryId");
            if (keyIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                String key = cursor.getString(keyIndex);
                if (map.containsKey(key)) {
                    String id = cursor.getString(0);
                    RoutingWorkType workType = toRoutingWorkType(cursor.getString(1));
                    String parentEntryId = cursor.getString(2);
                    map.put(key, new DatabaseRoutingWorkResult(id, workType, parentEntryId));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Replaces each section-id placeholder with the select input of that section plus its options,
     * looked up by the same section id.
     */
    private void loadSelectInputs(LongSparseArray map) {
        if (map.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchLongSparseArray(map, false, batch -> {
                loadSelectInputs(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `parentSectionId`,`id`,`label`,`hintText`,`required`,`multipleSelection`,`selectedOptionIndex`,`inputType` FROM `DatabaseSelectInput` WHERE `parentSectionId` IN (");
        int size = map.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (int i = 0; i < map.size(); i++) {
            query.bindLong(index, map.keyAt(i));
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, true, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "parentSectionId");
            if (keyIndex == -1) {
                return;
            }
            LongSparseArray optionsBySection = new LongSparseArray();
            while (cursor.moveToNext()) {
                long sectionId = cursor.getLong(0);
                if (!optionsBySection.containsKey(sectionId)) {
                    optionsBySection.put(sectionId, new ArrayList());
                }
            }
            cursor.moveToPosition(-1);
            loadFormOptionItems(optionsBySection);
            while (cursor.moveToNext()) {
                long key = cursor.getLong(keyIndex);
                if (map.containsKey(key)) {
                    long parentSectionId = cursor.getLong(0);
                    String id = cursor.getString(1);
                    String label = cursor.getString(2);
                    String hintText = cursor.isNull(3) ? null : cursor.getString(3);
                    Boolean required = cursor.isNull(4) ? null : Boolean.valueOf(cursor.getInt(4) != 0);
                    boolean multipleSelection = cursor.getInt(5) != 0;
                    Integer selectedOptionIndex = cursor.isNull(6) ? null : Integer.valueOf(cursor.getInt(6));
                    Input.InputType inputType = toInputType(cursor.getString(7));
                    InputModel.Select select = new InputModel.Select(parentSectionId, id, label, hintText, required, multipleSelection, selectedOptionIndex, inputType);
                    ArrayList options = (ArrayList) optionsBySection.get(cursor.getLong(0));
                    map.put(key, new InputModel.Select.WithOptions(select, options));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Appends each single-input section of a parent entry, together with whichever of its select,
     * date-picker and text inputs exist; the others stay null.
     */
    private void loadSingleInputSections(ArrayMap map) {
        Set keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, batch -> {
                loadSingleInputSections(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `parentEntryId`,`nextSectionInputId`,`submitForm`,`sectionType`,`id` FROM `DatabaseSingleInputSection` WHERE `parentEntryId` IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (String key : (Set<String>) keys) {
            query.bindString(index, key);
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, true, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "parentEntryId");
            if (keyIndex == -1) {
                return;
            }
            LongSparseArray selectInputs = new LongSparseArray();
            LongSparseArray datePickerInputs = new LongSparseArray();
            LongSparseArray textInputs = new LongSparseArray();
            while (cursor.moveToNext()) {
                // Column 4 is the section's numeric id, used as the key for all three input
                // loaders.
                selectInputs.put(cursor.getLong(4), null);
                datePickerInputs.put(cursor.getLong(4), null);
                textInputs.put(cursor.getLong(4), null);
            }
            cursor.moveToPosition(-1);
            loadSelectInputs(selectInputs);
            loadDatePickerInputs(datePickerInputs);
            loadTextInputs(textInputs);
            while (cursor.moveToNext()) {
                ArrayList list = (ArrayList) map.get(cursor.getString(keyIndex));
                if (list != null) {
                    String parentEntryId = cursor.getString(0);
                    String nextSectionInputId = cursor.isNull(1) ? null : cursor.getString(1);
                    Boolean submitForm = cursor.isNull(2) ? null : Boolean.valueOf(cursor.getInt(2) != 0);
                    InputSection.SectionType sectionType = toSectionType(cursor.getString(3));
                    long id = cursor.getLong(4);
                    InputSectionModel section = new InputSectionModel(parentEntryId, nextSectionInputId, submitForm, sectionType, id);
                    InputModel.Select.WithOptions selectInput = (InputModel.Select.WithOptions) selectInputs.get(cursor.getLong(4));
                    InputModel.DatePicker datePickerInput = (InputModel.DatePicker) datePickerInputs.get(cursor.getLong(4));
                    InputModel.Text textInput = (InputModel.Text) textInputs.get(cursor.getLong(4));
                    list.add(new InputSectionWrapper(section, selectInput, datePickerInput, textInput));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Appends every streaming token whose targetMessageIdentifier matches a key; keys are entry
     * identifiers.
     */
    private void loadStreamingTokens(ArrayMap map) {
        Set keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, true, batch -> {
                loadStreamingTokens(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `tokenType`,`sequenceNumber`,`timestamp`,`targetMessageIdentifier`,`text`,`valid`,`reason` FROM `DatabaseStreamingToken` WHERE `targetMessageIdentifier` IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (String key : (Set<String>) keys) {
            query.bindString(index, key);
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "targetMessageIdentifier");
            if (keyIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                ArrayList list = (ArrayList) map.get(cursor.getString(keyIndex));
                if (list != null) {
                    StreamingTokenType tokenType = toStreamingTokenType(cursor.getString(0));
                    int sequenceNumber = cursor.getInt(1);
                    long timestamp = cursor.getLong(2);
                    String targetMessageIdentifier = cursor.getString(3);
                    String text = cursor.isNull(4) ? null : cursor.getString(4);
                    StreamingTokenValidationResult validationResult;
                    // Both validation columns NULL means no validation result; otherwise a NULL
                    // valid flag reads as false because getInt returns 0.
                    if (cursor.isNull(5) && cursor.isNull(6)) {
                        validationResult = null;
                    } else {
                        boolean valid = cursor.getInt(5) != 0;
                        String reason = cursor.isNull(6) ? null : cursor.getString(6);
                        validationResult = new StreamingTokenValidationResult(valid, reason);
                    }
                    list.add(new DatabaseStreamingToken(tokenType, sequenceNumber, timestamp, targetMessageIdentifier, text, validationResult));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Replaces each section-id placeholder with the text input of that section; each optional enum
     * column is converted only when not NULL.
     */
    private void loadTextInputs(LongSparseArray map) {
        if (map.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchLongSparseArray(map, false, batch -> {
                loadTextInputs(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `parentSectionId`,`id`,`label`,`hintText`,`required`,`textInputType`,`placeholder`,`prefixText`,`maximumCharacterCount`,`textContentType`,`keyboardType`,`inputType` FROM `DatabaseTextInput` WHERE `parentSectionId` IN (");
        int size = map.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (int i = 0; i < map.size(); i++) {
            query.bindLong(index, map.keyAt(i));
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "parentSectionId");
            if (keyIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                long key = cursor.getLong(keyIndex);
                if (map.containsKey(key)) {
                    long parentSectionId = cursor.getLong(0);
                    String id = cursor.getString(1);
                    String label = cursor.getString(2);
                    String hintText = cursor.isNull(3) ? null : cursor.getString(3);
                    Boolean required = cursor.isNull(4) ? null : Boolean.valueOf(cursor.getInt(4) != 0);
                    Input.TextInput.TextInputType textInputType = cursor.isNull(5) ? null : toTextInputType(cursor.getString(5));
                    String placeholder = cursor.isNull(6) ? null : cursor.getString(6);
                    String prefixText = cursor.isNull(7) ? null : cursor.getString(7);
                    Integer maximumCharacterCount = cursor.isNull(8) ? null : Integer.valueOf(cursor.getInt(8));
                    Input.TextInput.TextContentType textContentType = cursor.isNull(9) ? null : toTextContentType(cursor.getString(9));
                    Input.TextInput.TextKeyboardType keyboardType = cursor.isNull(10) ? null : toTextKeyboardType(cursor.getString(10));
                    Input.InputType inputType = toInputType(cursor.getString(11));
                    map.put(key, new InputModel.Text(parentSectionId, id, label, hintText, required, textInputType, placeholder, prefixText, maximumCharacterCount, textContentType, keyboardType, inputType));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Stores one unknown-entry row per parent entry, the last one read for each key.
     */
    private void loadUnknownEntries(ArrayMap map) {
        Set keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, false, batch -> {
                loadUnknownEntries(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `id`,`parentEntryId` FROM `DatabaseUnknownEntry` WHERE `parentEntryId` IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (String key : (Set<String>) keys) {
            query.bindString(index, key);
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "parentEntryId");
            if (keyIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                String key = cursor.getString(keyIndex);
                if (map.containsKey(key)) {
                    String id = cursor.getString(0);
                    String parentEntryId = cursor.getString(1);
                    map.put(key, new DatabaseUnknownEntry(id, parentEntryId));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Stores one web view per parent entry; URLs go through UriConverter and the parameter columns
     * through MapConverter.
     */
    private void loadWebViews(ArrayMap map) {
        Set keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(map, false, batch -> {
                loadWebViews(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `id`,`title`,`url`,`queryParams`,`pathParams`,`parentEntryId`,`formattedUrl` FROM `DatabaseWebView` WHERE `parentEntryId` IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
        int index = 1;
        for (String key : (Set<String>) keys) {
            query.bindString(index, key);
            index++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "parentEntryId");
            if (keyIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                String key = cursor.getString(keyIndex);
                if (map.containsKey(key)) {
                    String id = cursor.getString(0);
                    String title = cursor.getString(1);
                    // NULL URL columns are passed as null to the converter rather than read as
                    // strings.
                    Uri url = UriConverter.toUri(cursor.isNull(2) ? null : cursor.getString(2));
                    Map queryParams = MapConverter.toMap(cursor.getString(3));
                    Map pathParams = MapConverter.toMap(cursor.getString(4));
                    String parentEntryId = cursor.getString(5);
                    Uri formattedUrl = UriConverter.toUri(cursor.isNull(6) ? null : cursor.getString(6));
                    map.put(key, new DatabaseWebView(id, title, url, queryParams, pathParams, parentEntryId, formattedUrl));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns the shared immutable empty list from Collections; adding to it throws
     * UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }
}
