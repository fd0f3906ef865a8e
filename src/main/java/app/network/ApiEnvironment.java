/*
 * Lists the API environments; each constant fixes its base URL at construction, and getBaseUrl
 * returns it unchanged.
 */
package app.network;

public enum ApiEnvironment {

    PROD("https://portal.example/api/"),

    AT("https://atportal.example/api/")
    ;

    private final String baseUrl;

    ApiEnvironment(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public final String getBaseUrl() {
        return baseUrl;
    }
}
