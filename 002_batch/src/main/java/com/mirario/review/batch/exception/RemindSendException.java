/*
 * Unchecked exception that carries either no message or a message supplied by the caller.
 */
package com.mirario.review.batch.exception;

/**
 * 说明: 提醒发送失败
 */
public class RemindSendException extends RuntimeException {

    public RemindSendException() {
        super();
    }

    public RemindSendException(String errorMsg) {
        super(errorMsg);
    }
}
