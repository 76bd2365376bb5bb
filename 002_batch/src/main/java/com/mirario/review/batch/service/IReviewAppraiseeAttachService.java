package com.mirario.review.batch.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.mirario.review.entity.batch.ReviewAppraisee;
import com.mirario.review.entity.batch.ReviewAppraiseeAttach;

/**
 * Service of appraisee attachments; the appraisee arguments are matched by batchId and account.
 */
public interface IReviewAppraiseeAttachService extends IService<ReviewAppraiseeAttach> {

    /**
     * Counts rows whose user id equals the appraisee's account within its batch.
     */
    Long countAttachs(ReviewAppraisee appraisee);

    void clearAttachByBatchIdAndAccount(ReviewAppraisee appraisee);

    /**
     * Uses the mapper's own statement, while clearAttachByBatchIdAndAccount removes through a
     * query wrapper.
     */
    void deleteByBatchIdAndAppraiseeAccount(ReviewAppraisee appraisee);

    void insert(ReviewAppraiseeAttach attach);
}
