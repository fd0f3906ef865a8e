/*
 * Static setters, one for each dependency field of a SupportChatFragment, that write the value
 * passed straight into that field. None of them checks for null or for a value already set, so a
 * second call simply replaces the first.
 */
package app.support.chat;

import app.chat.support.SupportChatManager;
import app.gate.FaqArticleListItemStore;
import app.settings3.SettingsStore;
import app.support.LocaleHelper;
import app.config3.ConsentManager;

public abstract class ChatFieldSetter {

    public static void setChatHolder(SupportChatFragment supportChatFragment, SupportChatManager chatHolder) {
        supportChatFragment.chatHolder = chatHolder;
    }

    /**
     * appPreferences and commonPreferences share the SettingsStore type, so only the setter chosen
     * decides which field is written; swapping the two calls would still compile.
     */
    public static void setAppPreferences(SupportChatFragment fragment, SettingsStore appPreferences) {
        fragment.appPreferences = appPreferences;
    }

    public static void setCommonPreferences(SupportChatFragment fragment, SettingsStore commonPreferences) {
        fragment.commonPreferences = commonPreferences;
    }

    public static void setFaqArticleListStateHolder(SupportChatFragment fragment, FaqArticleListItemStore faqArticleListStateHolder) {
        fragment.faqArticleListStateHolder = faqArticleListStateHolder;
    }

    public static void setConsentManager(SupportChatFragment fragment, ConsentManager consentManager) {
        fragment.consentManager = consentManager;
    }

    public static void setLocaleHelper(SupportChatFragment fragment, LocaleHelper localeHelper) {
        fragment.localeHelper = localeHelper;
    }
}
