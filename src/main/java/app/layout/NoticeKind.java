/*
 * Four notice styles: plain notice, warning, sharp warning, and announcement.
 */
package app.layout;

public enum NoticeKind {
    Notice,
    Warning,
    WarningSharp,
    Announcement
}
