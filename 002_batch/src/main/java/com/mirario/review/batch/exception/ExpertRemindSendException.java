/*
 * Unchecked exception that carries either no message or a message supplied by the caller.
 */
package com.mirario.review.batch.exception;

/**
 * 说明: 提醒发送失败
 */
public class ExpertRemindSendException extends RuntimeException {

    public ExpertRemindSendException() {
        super();
    }

    public ExpertRemindSendException(String errorMsg) {
        super(errorMsg);
    }
}
