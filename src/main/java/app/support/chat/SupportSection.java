/*
 * Package-private set of support sections: chat, FAQ and contact.
 */
package app.support.chat;

enum SupportSection {
    Chat,
    Faq,
    Contact
}
