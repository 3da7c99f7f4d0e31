/*
 * Contract for checking a captcha together with its bill reference.
 */
package com.easemob.redpacketsdk.service;

public interface CaptchaListener {
    void verifyCaptcha(String captcha, String billRef);
}
