/*
 * Names the conversation store type, using raw BaseDao without an entity type.
 */
package app.conversation.dao;

public abstract class ConversationDaoBase extends BaseDao {
}
