/*
 * Three string settings read from the locker's sdkConfig object under the keys sp_id,
 * clear_log_type and reboot_ble; JsonConverter attaches one even when that object is absent,
 * leaving each field null.
 */
package com.sydatix.infinity.ble.sdk.obletia.datamodels;

public class SdkConfig {

    private String clearLogType ;
    private String spId;
    private String rebootBle;


    public String getClearLogType() {
        return clearLogType;
    }

    public String getRebootBle() {
        return rebootBle;
    }

    public String getSpId() {
        return spId;
    }

    public void setClearLogType(String clearLogType) {
        this.clearLogType = clearLogType;
    }

    public void setRebootBle(String rebootBle) {
        this.rebootBle = rebootBle;
    }

    public void setSpId(String spId) {
        this.spId = spId;
    }
}
