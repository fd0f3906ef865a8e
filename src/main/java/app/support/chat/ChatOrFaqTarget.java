/*
 * Choice between ChatStatus and FaqArticle, carrying no extra data.
 */
package app.support.chat;

public enum ChatOrFaqTarget {
    ChatStatus,
    FaqArticle
}
