package app.database3

import android.content.Context
import security.CommonResourceIds
import singleton.SingletonHolder

/**
 * Exposes a CommonResourceIds built from a Context through SingletonHolder.
 */
internal object EncryptionProvider : SingletonHolder<CommonResourceIds, Context>(::CommonResourceIds)
