/*
 * Interface whose single inject method receives a SupportChatActivity.
 */
package app.chat.conversation;

import com.zendeno.supportchat.messaginginapp.ui.SupportChatActivity;

public interface SupportChatInjector {
	void inject(SupportChatActivity activity);
}
