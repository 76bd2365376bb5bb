/*
 * Unchecked exception that carries either no message or a message supplied by the caller.
 */
package com.mirario.review.batch.exception;

/**
 * 说明: 评审批次删除异常
 */
public class ReviewBatchDeleteException extends RuntimeException {

    public ReviewBatchDeleteException() {
        super();
    }

    public ReviewBatchDeleteException(String errorMsg) {
        super(errorMsg);
    }
}
