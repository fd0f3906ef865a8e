/*
 * Empty abstract subclass of BaseDao that UnknownEntryDao extends, adding no members.
 */
package app.conversation.dao;

public abstract class UnknownEntryDaoBase extends BaseDao {
}
