/*
 * Enumerates two API environments, each fixing a base URL and an API key when it is constructed
 * and exposing them through ApiConfig.
 */
package app.config.environment;

import app.network.config.ApiConfig;

public enum Environment2 implements ApiConfig {
    AT("https://app.parcelservice.example/test/", ""),
    PROD("https://app.parcelservice.example/thwyn6ve6hit0je6/", "");
    
    private final String apiKey;
    private final String baseUrl;

    /**
     * The first argument becomes baseUrl and the second becomes apiKey, the reverse of the order
     * in which the fields are declared.
     */
    Environment2(String str, String str2) {
        this.baseUrl = str;
        this.apiKey = str2;
    }

    @Override
    public String getApiKey() {
        return this.apiKey;
    }

    @Override
    public String getBaseUrl() {
        return this.baseUrl;
    }
}
