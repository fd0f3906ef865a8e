/*
 * Holds one nullable FaqArticleListItemData in a StateFlow and copies it into and out of a Bundle
 * under a single key. setItem publishes a new value to collectors of item. saveState writes the
 * current value, which may be null. restoreState then replaces it with what the Bundle holds.
 */
package app.gate

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import com.zendeno.supportchat.faq.articlelist.FaqArticleListItemData

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class FaqArticleListItemStore {
    private val _item = MutableStateFlow<FaqArticleListItemData?>(null)

    val item: StateFlow<FaqArticleListItemData?> = _item

    fun setItem(item: FaqArticleListItemData?) {
        _item.value = item
    }

    fun saveState(
        outState: android.os.Bundle,
    ) {
        outState.putParcelable(
            KEY_SAVE_STATE_FAQ_ARTICLE_LIST_ITEM_DATA,
            _item.value,
        )
    }

    fun restoreState(
        savedInstanceState: Bundle?,
    ) {
        // Restoring always overwrites the current value. A null Bundle, a missing key or a value
        // of another type all leave null.
        _item.value = savedInstanceState?.let {
            // From API 33 the typed overload is used. Older versions read an untyped Parcelable
            // and use a safe cast, so a mismatched type yields null instead of throwing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(
                    KEY_SAVE_STATE_FAQ_ARTICLE_LIST_ITEM_DATA,
                    FaqArticleListItemData::class.java,
                )
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(KEY_SAVE_STATE_FAQ_ARTICLE_LIST_ITEM_DATA) as? FaqArticleListItemData
            }
        }
    }

    companion object {
        private const val KEY_SAVE_STATE_FAQ_ARTICLE_LIST_ITEM_DATA = "arg_faq_article_list_item_data"
    }
}
