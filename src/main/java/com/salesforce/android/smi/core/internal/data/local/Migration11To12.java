/*
 * Room migration from schema version 11 to 12. It replaces the client menu tables with participant
 * menu and carousel tables, adds optionValue to DatabaseOptionItem, recreates
 * DatabaseActiveParticipant and adds the DatabaseChoicesResponse view. After all the SQL has run,
 * migrate passes the same database to the post-migration hook held in a field.
 */
package com.salesforce.android.smi.core.internal.data.local;

import hook.Migration11To12Hook;
import migration.Migration;
import migration.PostMigrationHook;
import sqlite.SupportSQLiteDatabase;

final class Migration11To12 extends Migration {

    /**
     * The hook is created once per migration instance and runs only after the schema statements,
     * so it sees the version 12 tables.
     */
    private final PostMigrationHook postMigrationHook = new Migration11To12Hook();

    public Migration11To12() {
        super(11, 12);
    }

    @Override
    public void migrate(final SupportSQLiteDatabase database) {

        // The view is dropped before the tables change and recreated below with the same
        // definition.
        database.execSQL("DROP VIEW DatabaseActiveParticipant");
        // The rows of both menu tables are discarded and nothing is copied into the new tables.
        database.execSQL("DROP TABLE `DatabaseClientMenu`");
        database.execSQL("DROP TABLE `DatabaseClientMenuOptionItemCrossRef`");

        database.execSQL("ALTER TABLE `DatabaseOptionItem` ADD COLUMN `optionValue` TEXT DEFAULT NULL");

        database.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseParticipantMenu` (`entryId` TEXT NOT NULL, PRIMARY KEY(`entryId`), FOREIGN KEY(`entryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )");

        database.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseCarousel` (`parentEntryId` TEXT NOT NULL, PRIMARY KEY(`parentEntryId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )");

        // A carousel has many items, found through the indexed parentEntryId; deleting the
        // carousel cascades to its items.
        database.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseItemWithInteractions` (`parentEntryId` TEXT NOT NULL, `title` TEXT NOT NULL, `subTitle` TEXT, `imageId` TEXT NOT NULL, `itemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseCarousel`(`parentEntryId`) ON UPDATE CASCADE ON DELETE CASCADE )");

        database.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseItemWithInteractions_parentEntryId` ON `DatabaseItemWithInteractions` (`parentEntryId`)");

        database.execSQL("CREATE VIEW `DatabaseActiveParticipant` AS SELECT conversationId, subject, operation, entryId, MAX(transcriptedTimestamp) as transcriptedTimestamp FROM DatabaseEntriesParticipantCrossRef\n" +
                "       \n" +
                "        INNER JOIN(SELECT unitId as parentUnitId, operation, entryId FROM DatabaseEntries)\n" +
                "            ON unitId = parentUnitId\n" +
                "            \n" +
                "            INNER JOIN(SELECT conversationId, entryId as parentEntryId, transcriptedTimestamp, entryType FROM DatabaseConversationEntry)\n" +
                "            ON entryId = parentEntryId AND entryType = \"ParticipantChanged\"\n" +
                "\n" +
                "        GROUP BY conversationId, subject\n" +
                "        HAVING operation = \"Add\"\n" +
                "        ORDER BY transcriptedTimestamp ASC");

        // The view joins a reply back to the entry it answers. For a cross-ref row, the message's
        // inReplyToMessageId is matched to another entry's identifier, and that entry's entryId is
        // returned as originalEntryId.
        database.execSQL("CREATE VIEW `DatabaseChoicesResponse` AS SELECT DatabaseOptionItemCrossRef.entryId as entryId, DatabaseOptionItemCrossRef.optionId as optionId, originalEntryId FROM DatabaseOptionItemCrossRef \n" +
                "        INNER JOIN(SELECT entryId as parentEntryId FROM DatabaseConversationEntry) ON entryId = parentEntryId\n" +
                "            INNER JOIN(SELECT entryId as messageEntryId, inReplyToMessageId FROM DatabaseMessage) ON parentEntryId = messageEntryId\n" +
                "            \n" +
                "                INNER JOIN(SELECT entryId as originalEntryId, identifier FROM DatabaseConversationEntry) ON inReplyToMessageId = identifier");

        // The hook runs last within the same migrate call, after both views exist.
        postMigrationHook.onPostMigrate(database);
    }
}
