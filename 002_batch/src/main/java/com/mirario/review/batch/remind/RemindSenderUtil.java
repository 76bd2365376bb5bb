package com.mirario.review.batch.remind;

/**
 * Enum singleton that hands out the reminder sender for a remind code
 * (ReviewRemindTypeConstant: 1 mail, 2 SMS, 3 WeChat).
 */
public enum RemindSenderUtil {
    INSTANCE;

    /**
     * Not available yet: the concrete senders are still to be written.
     */
    public AbstractRemindSender getRemindSender(Integer remindCode) {
        throw new UnsupportedOperationException("no reminder sender for remind code " + remindCode);
    }
}
