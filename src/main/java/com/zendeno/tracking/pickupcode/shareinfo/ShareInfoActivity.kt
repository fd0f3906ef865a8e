/*
 * Shows a share confirmation screen and returns the caller's share link, ShareInfoType, hasBankId
 * flag and item id through the Activity result. A caller builds the launch Intent with
 * createIntent, and the lazy properties read those extras back the first time onCreate touches
 * them. The title and description come from string resources that the type names. The continue
 * button returns RESULT_OK with all four values, and the close button returns RESULT_CANCELED with
 * no data.
 */
package com.zendeno.tracking.pickupcode.shareinfo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zendeno.common.base.BaseActivity
import com.zendeno.common.views.R as ViewsR
import com.zendeno.data.ItemId
import app.pickupcode.viewbinding.ShareInfoBinding
import com.zendeno.common.translations.R as ResR
import com.zendeno.common.utils.applyEdgeToEdge
import com.zendeno.common.utils.applySystemBarsPadding

/**
 * Keys for the launch extras. The result Intent uses the separate keys declared below, so values
 * are read back under different names than they were sent with.
 */
private const val EXTRA_SHARE_LINK = "extra_share_link"
private const val EXTRA_MESSAGE = "extra_message"
private const val EXTRA_BANKID = "extra_bank_id"
private const val EXTRA_ITEM_ID = "EXTRA_ITEM_ID"
private const val EXTRA_RESULT_SHARE_LINK = "result_link"
private const val EXTRA_RESULT_MESSAGE = "result_type"
private const val EXTRA_RESULT_BANKID = "result_bank_id"
private const val RESULT_ITEM_ID = "result_item_id"

class ShareInfoActivity : BaseActivity() {


    companion object {

        fun createIntent(
            context: Context,
            shareLink: String,
            type: ShareInfoType,
            hasBankId: Boolean = false,
            itemId: String
        ): Intent {
            val intent = Intent(context, ShareInfoActivity::class.java)
            intent.putExtra(EXTRA_SHARE_LINK, shareLink)
            // The type is read back with getSerializableExtra and cast, so this extra must always
            // carry a ShareInfoType or the cast throws.
            intent.putExtra(EXTRA_MESSAGE, type)
            intent.putExtra(EXTRA_BANKID, hasBankId)
            // The raw string is wrapped in ItemId so that it can be read back with
            // getParcelableExtra.
            intent.putExtra(EXTRA_ITEM_ID, ItemId(itemId))
            return intent
        }
    }

    private lateinit var binding: ShareInfoBinding

    /**
     * These are lazy, so the Intent is read only on first access. A missing link or item id throws
     * at that moment because of the !!, while a missing flag falls back to false.
     */
    private val type by lazy { intent.getSerializableExtra(EXTRA_MESSAGE) as ShareInfoType }
    private val shareLink by lazy { intent.getStringExtra(EXTRA_SHARE_LINK)!! }
    private val hasBankId by lazy { intent.getBooleanExtra(EXTRA_BANKID, false) }
    private val itemId by lazy { intent.getParcelableExtra<ItemId>(EXTRA_ITEM_ID)!! }

    /**
     * This is resolved on first use in onCreate from the resource id that the type carries.
     */
    private val titleText by lazy { getString(type.titleRes) }

    private val messageText by lazy { getString(type.messageRes) }

    @Suppress("UNUSED_PARAMETER")
    private fun onShareClick(view: View) {
        // The values the screen was launched with are echoed back unchanged, so the caller can act
        // on them without keeping its own copy.
        val intent = Intent()
            .putExtra(
                EXTRA_RESULT_SHARE_LINK,
                shareLink
            )
            .putExtra(EXTRA_RESULT_MESSAGE, type)
            .putExtra(EXTRA_RESULT_BANKID, hasBankId)
            .putExtra(RESULT_ITEM_ID, itemId)

        // The result is set before finish so that it is delivered to the launching Activity.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCancelClick(view: View) {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ShareInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyEdgeToEdge()
        binding.root.applySystemBarsPadding()
        binding.title.text = titleText
        binding.description.text = messageText

        // When the flag is set, the button text is replaced, the end drawable is cleared by
        // passing -1, and a start icon is added.
        if (hasBankId) {
            binding.continueButton.setText(getString(ResR.string.bankid_identify))
            binding.continueButton.setDrawableEnd(-1)
            binding.continueButton.setDrawableStart(ViewsR.drawable.ic_bankid)
        }

        binding.continueButton.setOnClickListener { view -> onShareClick(view) }
        binding.close.setOnClickListener { view -> onCancelClick(view) }
    }

}
