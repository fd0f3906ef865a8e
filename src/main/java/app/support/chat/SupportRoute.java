/*
 * Support screens, each with a fixed route string that getRoute returns; for example, FaqSearch
 * gives "faq_search".
 */
package app.support.chat;

public enum SupportRoute {
    SupportChatOverview("support_chat_overview"),
    FaqSearch("faq_search"),
    FaqCategory("faq_category"),
    FaqArticle("faq_article"),
    FaqRateArticle("faq_rate_article");

    private final String route;

    SupportRoute(String route) {
        this.route = route;
    }

    public final String getRoute() {
        return route;
    }
}
