/*
 * Gives the conversation entry store its BaseDao typing, adding no operations.
 */
package app.conversation.dao;

import app.conversation.model.ConversationEntry2;

public abstract class EntryDaoBase extends BaseDao<ConversationEntry2> {
}
