/*
 * Upgrades the local Room database from schema 14 to 15 by adding choice-list storage for pre-chat
 * fields. The two views are dropped first and recreated with the same definitions at the end, so
 * all table work happens while neither view exists. DatabaseChoiceListValue rows hang off
 * DatabaseChoiceListCrossRef, which in turn hangs off DatabasePreChatField through its new
 * nullable choiceListId column, and cascading keys tie the chain together. Neither DROP VIEW uses
 * IF EXISTS, so a version-14 database lacking either view makes the migration throw.
 */
package com.salesforce.android.smi.core.internal.data.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration14To15 extends Migration {
    /**
     * Room selects this migration by its start and end versions, 14 and 15, when it opens an older
     * database.
     */
    public Migration14To15() {
        super(14, 15);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // Drop views.
        database.execSQL("DROP VIEW DatabaseActiveParticipant");
        database.execSQL("DROP VIEW DatabaseChoicesResponse");

        // Add table 'DatabaseChoiceListValue'
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `DatabaseChoiceListValue` (" +
                        "`order` INTEGER NOT NULL, " +
                        "`choiceListValueName` TEXT NOT NULL, " +
                        "`choiceListValueId` TEXT NOT NULL, " +
                        "`isDefaultValue` INTEGER NOT NULL, " +
                        "`label` TEXT NOT NULL, " +
                        "`choiceListId` TEXT NOT NULL, " +
                        "`conversationId` BLOB NOT NULL, " +
                        "PRIMARY KEY(`conversationId`, `choiceListValueId`), " +
                        "FOREIGN KEY(`choiceListId`, `conversationId`) REFERENCES `DatabaseChoiceListCrossRef`(`choiceListId`, `conversationId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // SQLite resolves a foreign key's parent table only when rows change, so this table can
        // reference DatabaseChoiceListCrossRef before that table is created below. The index
        // covers the child columns of that key, so cascades from the cross-ref can find matching
        // rows without scanning the table.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseChoiceListValue_choiceListId_conversationId` ON `DatabaseChoiceListValue` (`choiceListId`, `conversationId`)");

        // Add table 'DatabaseChoiceListCrossRef'
        database.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseChoiceListCrossRef` (" +
                "`name` TEXT NOT NULL, " +
                "`choiceListId` TEXT NOT NULL, " +
                "`conversationId` BLOB NOT NULL, " +
                "PRIMARY KEY(`choiceListId`, `conversationId`), " +
                "FOREIGN KEY(`name`, `conversationId`, `choiceListId`) REFERENCES `DatabasePreChatField`(`name`, `conversationId`, `choiceListId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseChoiceListCrossRef_conversationId` ON `DatabaseChoiceListCrossRef` (`conversationId`)");
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseChoiceListCrossRef_name_conversationId_choiceListId` ON `DatabaseChoiceListCrossRef` (`name`, `conversationId`, `choiceListId`)");

        // Add column 'choiceListId' to table 'DatabasePreChatField'
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `_new_DatabasePreChatField` (" +
                        "`name` TEXT NOT NULL, " +
                        "`order` INTEGER NOT NULL, " +
                        "`type` TEXT NOT NULL, " +
                        "`required` INTEGER NOT NULL, " +
                        "`maxLength` INTEGER NOT NULL, " +
                        "`userInput` TEXT NOT NULL, " +
                        "`errorType` TEXT NOT NULL, " +
                        "`isHidden` INTEGER NOT NULL DEFAULT false, " +
                        "`conversationId` BLOB NOT NULL, " +
                        "`choiceListId` TEXT, " +
                        "`display` TEXT NOT NULL, " +
                        "PRIMARY KEY(`name`, `conversationId`))"
        );
        // choiceListId is left out of the column list, so every copied field gets NULL. name and
        // conversationId stay the primary key, so copying cannot create duplicate rows.
        database.execSQL(
                "INSERT INTO `_new_DatabasePreChatField` (`name`,`order`,`type`,`required`,`maxLength`,`userInput`,`errorType`,`isHidden`,`conversationId`,`display`) " +
                        "SELECT `name`,`order`,`type`,`required`,`maxLength`,`userInput`,`errorType`,`isHidden`,`conversationId`,`display` " +
                        "FROM `DatabasePreChatField`"
        );
        // The old table and its indexes are dropped and the copy takes its name, which is why both
        // indexes are created again afterwards.
        database.execSQL("DROP TABLE `DatabasePreChatField`");
        database.execSQL("ALTER TABLE `_new_DatabasePreChatField` RENAME TO `DatabasePreChatField`");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabasePreChatField_conversationId` ON `DatabasePreChatField` (`conversationId`)");
        // This unique index lets DatabaseChoiceListCrossRef use (name, conversationId,
        // choiceListId) as its foreign-key parent. SQLite treats NULLs as distinct in unique
        // indexes, so migrated rows with a NULL choiceListId never collide here.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabasePreChatField_name_conversationId_choiceListId` ON `DatabasePreChatField` (`name`, `conversationId`, `choiceListId`)");

        // Re-create views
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
        // Maps each DatabaseOptionItemCrossRef row to the entry it replies to. Its entry is joined
        // to DatabaseMessage, and that message's inReplyToMessageId is matched against
        // DatabaseConversationEntry.identifier to give originalEntryId. The inner joins drop
        // option rows whose message or replied-to entry is missing.
        database.execSQL("CREATE VIEW `DatabaseChoicesResponse` AS SELECT DatabaseOptionItemCrossRef.entryId as entryId, DatabaseOptionItemCrossRef.optionId as optionId, originalEntryId FROM DatabaseOptionItemCrossRef \n" +
                "        INNER JOIN(SELECT entryId as parentEntryId FROM DatabaseConversationEntry) ON entryId = parentEntryId\n" +
                "            INNER JOIN(SELECT entryId as messageEntryId, inReplyToMessageId FROM DatabaseMessage) ON parentEntryId = messageEntryId\n" +
                "            \n" +
                "                INNER JOIN(SELECT entryId as originalEntryId, identifier FROM DatabaseConversationEntry) ON inReplyToMessageId = identifier");
    }

}
