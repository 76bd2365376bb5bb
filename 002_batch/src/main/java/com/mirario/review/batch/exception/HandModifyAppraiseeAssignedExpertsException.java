/*
 * Unchecked exception, thrown by modifyAssignedExperts when the chosen experts do not match the
 * batch's required counts.
 */
package com.mirario.review.batch.exception;

public class HandModifyAppraiseeAssignedExpertsException extends RuntimeException {
    public HandModifyAppraiseeAssignedExpertsException() {
        super();
    }

    public HandModifyAppraiseeAssignedExpertsException(String errorMsg) {
        super(errorMsg);
    }
}
