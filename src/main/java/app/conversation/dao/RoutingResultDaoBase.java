package app.conversation.dao;

/**
 * Shared base for the routing result DAO; all its behaviour comes from BaseDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public abstract class RoutingResultDaoBase extends BaseDao {
}
