/*
 * Unchecked exception that carries either no message or a message supplied by the caller.
 */
package com.mirario.review.batch.exception;

/**
 * 说明: 评审批次编辑异常
 */
public class ReviewBatchUpdateException extends RuntimeException {

    public ReviewBatchUpdateException() {
        super();
    }

    public ReviewBatchUpdateException(String errorMsg) {
        super(errorMsg);
    }
}
