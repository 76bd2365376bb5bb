/*
 * Unchecked exception, thrown by modifyAssignedExperts when the appraisee's reminder check refuses
 * any change.
 */
package com.mirario.review.batch.exception;

public class CanNotModifyAppraiseeAssignedExpertsException extends RuntimeException {
    public CanNotModifyAppraiseeAssignedExpertsException() {
        super();
    }

    public CanNotModifyAppraiseeAssignedExpertsException(String errorMsg) {
        super(errorMsg);
    }
}
