/*
 * Empty abstract subclass of BaseDao; it adds no members or behavior of its own.
 */
package app.conversation.dao;

@SuppressWarnings({"unchecked", "deprecation"})
public abstract class ChatDaoBase extends BaseDao {
}
