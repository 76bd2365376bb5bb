/*
 * Unchecked exception whose message names a missing processor by two codes and their values, in
 * the form code:value；code:value inside full-width parentheses.
 */
package com.mirario.review.batch.exception;

public class NoSuchReviewExpertAssignEdProcessorException extends RuntimeException{

    public NoSuchReviewExpertAssignEdProcessorException() {
        super();
    }

    public NoSuchReviewExpertAssignEdProcessorException(int assignTypeCode, int assignModeCode,String assignTypeValue,String assignModeValue) {
        super("找不到专家分配处理器（"+ assignTypeCode +":"+assignTypeValue+"；"+assignModeCode+":"+assignModeValue+"）");
    }
}
