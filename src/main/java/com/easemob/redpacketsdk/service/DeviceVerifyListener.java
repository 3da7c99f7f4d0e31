/*
 * Contract for submitting a verification code with its bill reference.
 */
package com.easemob.redpacketsdk.service;

public interface DeviceVerifyListener {
    void changeDeviceVerify(String code , String billRef);
}
