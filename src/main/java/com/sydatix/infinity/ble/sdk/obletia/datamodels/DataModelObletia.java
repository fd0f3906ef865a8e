/*
 * Result object of JsonConverter.convertJson, pairing the parsed Locker with its SdkConfig; both
 * fields stay null until their setters are called.
 */
package com.sydatix.infinity.ble.sdk.obletia.datamodels;

public class DataModelObletia {

    private Locker locker ;
    private SdkConfig sdkConfig;

    public Locker getLocker() {
        return locker;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public void setLocker(Locker locker) {
        this.locker = locker;
    }

    public void setSdkConfig(SdkConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

}
