/*
 * Service of a batch's random appraisee ids. It can generate one, read it back, and logically
 * delete them either by batch or by batch plus appraisee account.
 */
package com.mirario.review.batch.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.mirario.review.batch.vo.ReviewAppraiseeVO;
import com.mirario.review.entity.batch.ReviewAppraiseeRandom;

import java.util.Map;

/**
 * Service of the random (anonymous) appraisee ids per batch.
 */
public interface IReviewAppraiseeRandomService extends IService<ReviewAppraiseeRandom> {

    void generateRandomAppraiseeId(ReviewAppraiseeRandom reviewAppraiseeRandom);

    ReviewAppraiseeRandom getReviewAppraiseeRandomDetail(ReviewAppraiseeRandom reviewAppraiseeRandom);

    /**
     * The parameter is a loose Map<String, String>, so callers must supply the keys the delete
     * statement reads.
     */
    void logicalDeleteByBatchId(Map<String, String> param);

    void logicalDeleteByBatchIdAndAppraiseeAccount(ReviewAppraiseeVO reviewAppraiseeVO);
}
