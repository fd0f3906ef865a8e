/*
 * Stores and reads authorization tokens through the DAO of AuthorizationDatabase, mapping between
 * Auth and stored rows with AuthMapper. Every public method first calls readAuthorizationLocked,
 * which takes the mutex, switches to the dispatcher, queries CoreDatabase deployments and then
 * hands back the DAO; the lock is released before the DAO call itself runs.
 */
package app.conversation

import android.content.Context
import app.conversation.dao.AuthTokenDaoBase
import app.conversation.entity.AuthTokenUpdate
import app.mapper.AuthMapper
import authtoken.AuthorizationService
import com.salesforce.android.smi.core.internal.data.local.AuthorizationDatabase
import com.salesforce.android.smi.core.internal.data.local.CoreDatabase
import com.salesforce.android.smi.network.data.domain.auth.Auth
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class AuthorizationServiceDao private constructor(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : AuthorizationService {

    private val logger = Logger.getLogger("AuthorizationServiceDao")

    private val mutex = Mutex()

    /**
     * Despite its name, this removes every stored token row through deleteAll and returns nothing.
     */
    override suspend fun findAuthorization() {
        readAuthorizationLocked().deleteAll()
    }

    override suspend fun updateAuthorization(authenticated: Boolean, lastEventId: String) =
        readAuthorizationLocked().updateLastEventId(
            AuthTokenUpdate(
                authToken = authenticated,
                lastEventId = lastEventId
            )
        )

    /**
     * Returns null when no stored token matches the authenticated flag; otherwise maps the stored
     * row back to an Auth.
     */
    override suspend fun loadAuthorization(authenticated: Boolean): Auth? {
        val authToken = readAuthorizationLocked().getAuthToken(authToken = authenticated)
        return authToken?.let { AuthMapper.toAuth(it) }
    }

    /**
     * The result comes from the argument's isAuthenticated, not from the outcome of the save.
     */
    override suspend fun checkAuthorized(auth: Auth): Boolean {
        readAuthorizationLocked().save(AuthMapper.fromAuth(auth))
        return auth.isAuthenticated()
    }

    /**
     * The mutex serializes only this lookup; DAO calls that callers make on the returned object
     * run outside it.
     */
    private suspend fun readAuthorizationLocked(): AuthTokenDaoBase {
        mutex.withLock {
            return withContext(dispatcher) {
                // The core database is touched first; a failure there is only logged.
                try {
                    CoreDatabase.getInstance(context).threadDao.allDeployments()
                } catch (e: Exception) {
                    logger.log(Level.WARNING, "CoreDatabase failure", e)
                }
                AuthorizationDatabase.getInstance(context).authorizationDao
            }
        }
    }

    companion object {

        /**
         * This is the only way to build an instance, so the dispatcher is always the
         * Dispatchers.IO default.
         */
        fun create(context: Context): AuthorizationServiceDao {
            return AuthorizationServiceDao(context)
        }
    }
}
