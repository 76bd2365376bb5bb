/*
 * SMS channel of the reminder senders. The parent composes the text and writes the sent records,
 * and this class passes the subject and text to MobileUtil for the expert's phone.
 */
package com.mirario.review.batch.remind;

import com.mirario.review.batch.constant.ReviewRemindTypeConstant;
import com.mirario.review.batch.remind.utils.mobile.MobileUtil;
import com.mirario.review.batch.vo.ExpertCustomVO;

/**
 * 短信提醒: a text message to the expert's phone.
 */
public class SmsRemindSender extends MessageRemindSender {

    public SmsRemindSender() {
        // Stored as remindCode in each sent row this sender writes.
        super(ReviewRemindTypeConstant.REVIEW_REMIND_TYPE_SMS);
    }

    @Override
    protected void deliver(ExpertCustomVO expert, String subject, String content) {
        MobileUtil.INSTANCE.sendSms(expert.getPhone(), subject, content);
    }
}
