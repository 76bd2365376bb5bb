/*
 * Unchecked exception that carries either no message or a message supplied by the caller.
 */
package com.mirario.review.batch.exception;

/**
 * 说明: 批次不能重复自动分配
 */
public class BatchCouldNotAutoAssignTwiceException extends RuntimeException {

    public BatchCouldNotAutoAssignTwiceException() {
        super();
    }

    public BatchCouldNotAutoAssignTwiceException(String errorMsg) {
        super(errorMsg);
    }
}
