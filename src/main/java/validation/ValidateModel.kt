package validation

import com.zendeno.collo.register.RegisterModel

/**
 * The collo validation's data: the key is registered again to send it a new code, validated with
 * the code it got, or unregistered when its validation is cancelled.
 */
interface ValidateModel : RegisterModel {
    suspend fun validate(key: String, code: String)

    suspend fun unregister(key: String)
}
