/*
 * Declares the auth token store's extra operations on top of BaseDao: clear tokens, fetch one by
 * authenticated flag, and update its last event id.
 */
package app.conversation.dao;

import app.auth.AuthTokenUpdate;
import app.model.AuthToken;

import g60.e_2;

public abstract class AuthTokenDaoBase extends BaseDao<AuthToken> {
    public abstract Object deleteAll(e_2 continuation);

    public abstract Object getAuthToken(boolean isAuth, e_2 continuation);

    public abstract Object updateLastEventId(AuthTokenUpdate update, e_2 continuation);
}
