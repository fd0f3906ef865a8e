/*
 * Component hook that HiltChatFragmentBase casts to and hands a SupportChatFragment for injection.
 */
package app.support.chat;

public interface ChatInjectorHost {
    void setListener(SupportChatFragment listener);
}
