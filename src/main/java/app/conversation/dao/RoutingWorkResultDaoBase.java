/*
 * Empty abstract subclass of BaseDao that RoutingWorkResultDao extends; it declares nothing
 * itself.
 */
package app.conversation.dao;

@SuppressWarnings({"unchecked", "deprecation"})
public abstract class RoutingWorkResultDaoBase extends BaseDao {
}
