/*
 * Unchecked exception that carries a business error message.
 */
package com.mirario.review.batch.file.exception;

public class BusinessException extends RuntimeException {
    public BusinessException() {
    }

    public BusinessException(String errorMsg) {
        super(errorMsg);
    }
}
