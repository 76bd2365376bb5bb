/*
 * Enum singleton giving one shared instance for sending WeChat reminders.
 */
package com.mirario.review.batch.remind.utils.wechat;

/**
 * @ClassName WechatUtil
 * @Description 微信发送接口
 **/
public enum WechatUtil {

    INSTANCE;

    public void sendWechatMsg(String toAddress, String subject, String content) {

    }
}
