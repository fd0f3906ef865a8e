package app.registerdelegate;

/**
 * Phone or Email type, used to specify or handle one of these contact possibilities
 */
public enum ContactType {
    Email,
    Phone
}
