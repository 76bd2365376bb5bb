/*
 * Mail channel of the reminder senders. The parent composes the text and records the sent rows,
 * and this class only delivers it as HTML mail.
 */
package com.mirario.review.batch.remind;

import com.mirario.review.batch.constant.ReviewRemindTypeConstant;
import com.mirario.review.batch.remind.utils.mail.MailUtil;
import com.mirario.review.batch.vo.ExpertCustomVO;

/**
 * 邮件提醒: an HTML mail to the expert's mail address.
 */
public class MailRemindSender extends MessageRemindSender {

    public MailRemindSender() {
        super(ReviewRemindTypeConstant.REVIEW_REMIND_TYPE_EMAIL);
    }

    @Override
    protected void deliver(ExpertCustomVO expert, String subject, String content) {
        // The shared text separates lines with "\n", which HTML ignores, so each one becomes a
        // <br/> break.
        MailUtil.INSTANCE.sendMailSingle(expert.getMail(), subject, content.replace("\n", "<br/>"));
    }
}
