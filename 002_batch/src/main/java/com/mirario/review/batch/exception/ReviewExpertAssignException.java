/*
 * Unchecked exception that carries either no message or a message supplied by the caller.
 */
package com.mirario.review.batch.exception;

/**
 * 说明: 评审批次分配专家异常
 */
public class ReviewExpertAssignException extends RuntimeException{

    public ReviewExpertAssignException() {
        super();
    }

    public ReviewExpertAssignException(String errorMsg) {
        super(errorMsg);
    }
}
