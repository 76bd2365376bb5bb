package com.mirario.review.batch.remind;

import com.mirario.review.batch.constant.ReviewRemindTypeConstant;
import com.mirario.review.batch.exception.RemindSendException;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum singleton that hands out the reminder sender for a remind code
 * (ReviewRemindTypeConstant: 1 mail, 2 SMS, 3 WeChat). The senders are plain objects made here,
 * since AbstractRemindSender looks its services up through ApplicationContextUtil.
 */
public enum RemindSenderUtil {
    INSTANCE;

    /**
     * Filled only in the constructor and never changed afterwards.
     */
    private final Map<Integer, AbstractRemindSender> senders = new HashMap<>();

    RemindSenderUtil() {
        // The key and the code passed to the sender's constructor are the same constant, so the
        // rows a sender writes match the code it was fetched by.
        senders.put(ReviewRemindTypeConstant.REVIEW_REMIND_TYPE_EMAIL, new MailRemindSender());
        senders.put(ReviewRemindTypeConstant.REVIEW_REMIND_TYPE_SMS, new SmsRemindSender());
        senders.put(ReviewRemindTypeConstant.REVIEW_REMIND_TYPE_WECHAT, new WechatRemindSender());
    }

    /**
     * Throws RemindSendException for an unknown code.
     */
    public AbstractRemindSender getRemindSender(Integer remindCode) {
        // A null code finds no sender either, so it throws as well.
        AbstractRemindSender sender = senders.get(remindCode);
        if (sender == null) {
            throw new RemindSendException("不支持的提醒方式:" + remindCode);
        }
        return sender;
    }
}
