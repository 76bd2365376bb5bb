/*
 * Unchecked exception that carries either no message or a message supplied by the caller.
 */
package com.mirario.review.batch.exception;

/**
 * 说明: 批次专家数量异常
 */
public class ReviewBatchExpertNumberException  extends RuntimeException {

    public ReviewBatchExpertNumberException() {
        super();
    }

    public ReviewBatchExpertNumberException(String errorMsg) {
        super(errorMsg);
    }
}
