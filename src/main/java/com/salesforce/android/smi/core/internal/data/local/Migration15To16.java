/*
 * Upgrades the database from schema 15 to 16 to store streaming tokens tied to conversation
 * entries by identifier. It adds an identifier column to DatabaseMessage, creates
 * DatabaseStreamingToken, rebuilds DatabaseConversationEntry with a unique index on identifier,
 * checks the rebuilt table's foreign keys, and recreates the two views. Both views read
 * DatabaseConversationEntry, so they are dropped before it is replaced and created again
 * afterwards.
 */
package com.salesforce.android.smi.core.internal.data.local;

import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration15To16 extends Migration {
    public Migration15To16() {
        super(15, 16);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // Drop views.
        database.execSQL("DROP VIEW DatabaseActiveParticipant");
        database.execSQL("DROP VIEW DatabaseChoicesResponse");

        // The column is NOT NULL, so every existing message receives '-1'. No index is placed on
        // it, so those repeated values are allowed.
        database.execSQL("ALTER TABLE `DatabaseMessage` ADD COLUMN `identifier` TEXT NOT NULL DEFAULT '-1'");

        // Create new table: DatabaseStreamingToken
        database.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseStreamingToken`"
                + " (`tokenType` TEXT NOT NULL, `sequenceNumber` INTEGER NOT NULL,"
                + " `timestamp` INTEGER NOT NULL, `targetMessageIdentifier` TEXT NOT NULL,"
                + " `text` TEXT, `valid` INTEGER, `reason` TEXT,"
                + " PRIMARY KEY(`targetMessageIdentifier`, `sequenceNumber`),"
                + " FOREIGN KEY(`targetMessageIdentifier`) REFERENCES `DatabaseConversationEntry`(`identifier`)"
                + " ON UPDATE CASCADE ON DELETE CASCADE )");

        // The token table keys rows by (targetMessageIdentifier, sequenceNumber), so an entry
        // holds at most one token per sequence number. Its foreign key targets
        // DatabaseConversationEntry.identifier, which needs the unique index made at the end of
        // this rebuild.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_DatabaseConversationEntry`"
                + " (`senderDisplayName` TEXT NOT NULL, `conversationId` BLOB NOT NULL,"
                + " `identifier` TEXT NOT NULL, `entryType` TEXT NOT NULL,"
                + " `transcriptedTimestamp` INTEGER, `timestamp` INTEGER NOT NULL,"
                + " `status` INTEGER NOT NULL, `entryId` TEXT NOT NULL,"
                + " `isDirty` INTEGER NOT NULL DEFAULT true, `errorMessage` TEXT,"
                + " `errorCode` INTEGER, PRIMARY KEY(`entryId`),"
                + " FOREIGN KEY(`conversationId`) REFERENCES `DatabaseConversation`(`identifier`)"
                + " ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execSQL("INSERT INTO `_new_DatabaseConversationEntry`"
                + " (`senderDisplayName`,`conversationId`,`identifier`,`entryType`,`transcriptedTimestamp`,`timestamp`,`status`,`entryId`,`isDirty`,`errorMessage`,`errorCode`)"
                + " SELECT `senderDisplayName`,`conversationId`,`identifier`,`entryType`,`transcriptedTimestamp`,`timestamp`,`status`,`entryId`,`isDirty`,`errorMessage`,`errorCode`"
                + " FROM `DatabaseConversationEntry`");
        database.execSQL("DROP TABLE `DatabaseConversationEntry`");
        database.execSQL("ALTER TABLE `_new_DatabaseConversationEntry`"
                + " RENAME TO `DatabaseConversationEntry`");
        // All indexes vanished with the dropped table and are rebuilt here. NULL
        // transcriptedTimestamp values never collide in the first unique index. Any two entries
        // sharing an identifier, even in different conversations, make the third index fail and
        // the migration throw.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseConversationEntry_conversationId_transcriptedTimestamp`"
                + " ON `DatabaseConversationEntry` (`conversationId`, `transcriptedTimestamp`)");
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseConversationEntry_conversationId_identifier`"
                + " ON `DatabaseConversationEntry` (`conversationId`, `identifier`)");
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseConversationEntry_identifier`"
                + " ON `DatabaseConversationEntry` (`identifier`)");

        DBUtil.foreignKeyCheck(database, "DatabaseConversationEntry");

        // In SQLite, bare columns next to MAX take their values from the row holding the maximum.
        // So for each conversation and subject the view keeps the latest ParticipantChanged entry,
        // and HAVING keeps it only if that change was an Add. For example, Add at time 10 then
        // Remove at time 20 yields the Remove row, which is filtered out.
        database.execSQL(
                "CREATE VIEW `DatabaseActiveParticipant` AS SELECT conversationId, subject, operation, entryId, MAX(transcriptedTimestamp) as transcriptedTimestamp FROM DatabaseEntriesParticipantCrossRef\n       \n" +
                        "        INNER JOIN(SELECT unitId as parentUnitId, operation, entryId FROM DatabaseEntries)\n" +
                        "            ON unitId = parentUnitId\n" +
                        "            \n" +
                        "            INNER JOIN(SELECT conversationId, entryId as parentEntryId, transcriptedTimestamp, entryType FROM DatabaseConversationEntry)\n" +
                        "            ON entryId = parentEntryId AND entryType = 'ParticipantChanged'\n" +
                        "\n" +
                        "        GROUP BY conversationId, subject\n" +
                        "        HAVING operation = 'Add'\n" +
                        "        ORDER BY transcriptedTimestamp ASC");
        database.execSQL("CREATE VIEW `DatabaseChoicesResponse` AS SELECT DatabaseOptionItemCrossRef.entryId as entryId, DatabaseOptionItemCrossRef.optionId as optionId, originalEntryId FROM DatabaseOptionItemCrossRef \n" +
                "        INNER JOIN(SELECT entryId as parentEntryId FROM DatabaseConversationEntry) ON entryId = parentEntryId\n" +
                "            INNER JOIN(SELECT entryId as messageEntryId, inReplyToMessageId FROM DatabaseMessage) ON parentEntryId = messageEntryId\n" +
                "            \n" +
                "                INNER JOIN(SELECT entryId as originalEntryId, identifier FROM DatabaseConversationEntry) ON inReplyToMessageId = identifier");
    }

}
