/*
 * Unchecked exception that carries either no message or a message supplied by the caller.
 */
package com.mirario.review.batch.exception;

public class AppraiseeCanNotOperationException extends RuntimeException {
    public AppraiseeCanNotOperationException() {
        super();
    }

    public AppraiseeCanNotOperationException(String errorMsg) {
        super(errorMsg);
    }
}
