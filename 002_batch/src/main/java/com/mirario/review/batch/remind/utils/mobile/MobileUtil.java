/*
 * Enum singleton giving one shared instance for sending SMS reminders.
 */
package com.mirario.review.batch.remind.utils.mobile;

/**
 * @ClassName MobileUtil
 * @Description 短信发送接口
 **/
public enum MobileUtil {

    INSTANCE;

    public void sendSms(String toAddress, String subject, String content) {

    }
}
