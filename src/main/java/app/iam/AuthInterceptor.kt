/*
 * Passes each outgoing request on, and adds the token manager's access token as a Bearer
 * Authorization value unless the URL matches a permission path.
 */
package app.iam

import ca0.d0_2
import ca0.w_2
import com.zendeno.iam.IamTokenManager
import kotlinx.coroutines.runBlocking

class AuthInterceptor(private val repository: IamTokenManager) : w_2 {
    override fun a(chain: w_2.a_2): d0_2 {
        val url = chain.request().k().toString()

        // Requests to these paths are sent without a token
        for (s in LockedSpaceStepUpInstructions.getPermissionPath()) {
            // This is a substring match, so any URL that contains a listed path anywhere is sent
            // without a token.
            if (url.contains(s)) {
                return chain.a(chain.request())
            }
        }

        val accessToken: String? = runBlocking {
            repository.runExclusive(forceUpdate = false)?.accessToken
        }
        // With no token available, the request still goes out, just without the header.
        if (accessToken == null) return chain.a(chain.request())

        return chain.a(
            chain.request().i()
                .c("Authorization", "Bearer $accessToken")
                .b()
        )
    }
}
