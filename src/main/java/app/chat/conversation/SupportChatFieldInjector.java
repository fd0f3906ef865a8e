/*
 * Static setters that each write one dependency into one SupportChatActivity field, with no checks
 * and no return value.
 */
package app.chat.conversation;

import com.zendeno.supportchat.messaginginapp.ui.SupportChatActivity;

import app.chat.support.SupportChatManager;

import app.supportchat.banner.ObservableState;

import supportchat.content.AttachmentProcessor;

public abstract class SupportChatFieldInjector {
	public static void injectFirst(SupportChatActivity activity, ObservableState arg) {
		// The ObservableState argument is stored in allowNotificationsStateHolder, and a second
		// call overwrites the first value.
		activity.allowNotificationsStateHolder = arg;
	}

	public static void injectSecond(SupportChatActivity activity, AttachmentProcessor arg) {
		activity.attachmentUtils = arg;
	}

	public static void injectThird(SupportChatActivity activity, SupportChatManager arg) {
		activity.supportChatHolder = arg;
	}
}
