/*
 * Builds an automatic sign-in URI. It takes the production or AT base URL by API stage, adds
 * signin=auto as a query parameter and, when a token is given, puts it in the fragment.
 */
package signin

import android.net.Uri
import app.config4.ApiStage

class SigninUriFactory : UriCreator {

    override fun buildSigninUri(
        accessToken: String?,
        prodUrl: String?,
        atUrl: String?,
        globalApiState: ApiStage,
    ): Uri {
        val baseUrl = when (globalApiState) {
            ApiStage.PROD -> prodUrl
            ApiStage.AT -> atUrl
        }

        val builder = Uri.parse(baseUrl)
            .buildUpon()
            .appendQueryParameter("signin", "auto")
        accessToken?.let {
            builder.encodedFragment("access_token=$it")
        }

        return builder.build()
    }
}
