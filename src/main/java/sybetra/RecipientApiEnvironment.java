/*
 * Two endpoint configurations, PROD and AT, each pairing a base URL with an API key exposed
 * through the ApiConfig getters.
 */
package sybetra;

import app.network.config.ApiConfig;

public enum RecipientApiEnvironment implements ApiConfig {
    PROD("https://api2.parcels.example/rest/shipment/v1/recipient/", ""),
    AT("https://atapi2.parcels.example/rest/shipment/v1/recipient/", "");

    /**
     * Both fields are set once per constant by the constructor and are returned unchanged by the
     * getters.
     */
    private final String baseUrl;
    private final String apiKey;

    RecipientApiEnvironment(String baseUrl, String apiKey) {
        this.baseUrl = baseUrl;
        this.apiKey = apiKey;
    }

    @Override
    public String getApiKey() {
        return apiKey;
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }
}
