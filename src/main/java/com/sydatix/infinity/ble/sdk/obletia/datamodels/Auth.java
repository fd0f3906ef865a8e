/*
 * Mutable challenge and response pair; JsonConverter builds one per element of the locker's auth
 * array, leaving a field null when its key is missing.
 */
package com.sydatix.infinity.ble.sdk.obletia.datamodels;

public class Auth {

    private String challenge ;
    private String response;

    public String getChallenge() {
        return challenge;
    }

    public String getResponse() {
        return response;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
