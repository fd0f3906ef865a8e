/*
 * Builds an email-compose intent from Arguments and returns the raw result code and intent
 * unchanged as an ActivityResult. Zero or one attachment sends ACTION_SEND and more than one sends
 * ACTION_SEND_MULTIPLE, while a mailto selector narrows which apps can handle it. Attachment URIs
 * go both into EXTRA_STREAM and into ClipData, and the intent asks for read permission, so the
 * chosen app can open them.
 */
package com.melsanor.apputils.activity.contract

import android.app.Activity
import android.content.ClipData
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import com.melsanor.apputils.common.ui.findActivityOrNull

public object EmailActivityResultContract : ActivityResultContract<EmailActivityResultContract.Arguments, ActivityResult>() {

	override fun createIntent(context: Context, input: Arguments): Intent {
		return Intent().apply {
			val callingActivity = context.findActivityOrNull()?.componentName

			action = when {
				// Two or more attachments need ACTION_SEND_MULTIPLE because EXTRA_STREAM then
				// holds a list; for example, 2 URIs picks SEND_MULTIPLE and 1 URI picks SEND.
				input.attachments.size > 1 -> Intent.ACTION_SEND_MULTIPLE
				else -> Intent.ACTION_SEND
			}
			// Android resolves the target activity from the selector, so only apps that handle
			// mailto SENDTO are offered, but they still receive the SEND extras set below.
			selector = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))

			// Calling package / activity, under both the AndroidX and the support library keys
			putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.packageName)
			putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.packageName)
			// callingActivity is null when the context does not lead to an Activity, and then
			// these two extras carry null.
			putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", callingActivity)
			putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", callingActivity)

			addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)

			// Recipients
			putExtra(Intent.EXTRA_EMAIL, input.to.toTypedArray())
			putExtra(Intent.EXTRA_CC, input.cc.toTypedArray())
			putExtra(Intent.EXTRA_BCC, input.bcc.toTypedArray())

			// Subject / Body
			putExtra(Intent.EXTRA_SUBJECT, input.subject)
			putExtra(Intent.EXTRA_TEXT, input.plainText)
			putExtra(Intent.EXTRA_HTML_TEXT, input.htmlText)

			// Attachments
			when (input.attachments.size) {
				0 -> Unit
				1 -> {
					val attachment = input.attachments.single()
					putExtra(Intent.EXTRA_STREAM, attachment)

					// Setting the URI as ClipData lets FLAG_GRANT_READ_URI_PERMISSION cover it,
					// since the read grant applies to URIs in the clip data.
					clipData = ClipData.newUri(context.contentResolver, null, attachment)
					addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
				}
				else -> {
					putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(input.attachments))

					clipData = ClipData.newUri(context.contentResolver, null, input.attachments[0]).apply {
						// The first URI already started the ClipData, so only the rest are added
						// here; for example, 3 attachments give newUri(first) plus 2 addItem
						// calls.
						input.attachments.subList(1, input.attachments.size).forEach { attachment ->
							addItem(ClipData.Item(attachment))
						}
					}
					addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
				}
			}
		}
	}

	override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult = ActivityResult(resultCode, intent)

	/**
	 * When plainText is not given, it is derived from htmlText through Html.fromHtml, and it stays
	 * null if htmlText is null.
	 */
	@Suppress("BooleanPropertyInConstructor")
	public data class Arguments(
		val to: List<String> = emptyList(),
		val cc: List<String> = emptyList(),
		val bcc: List<String> = emptyList(),
		val subject: String? = null,
		val htmlText: String? = null,
		val plainText: CharSequence? = htmlText?.let { Html.fromHtml(it) },
		val attachments: List<Uri> = emptyList(),
	)
}
