/*
 * Service of a batch's random expert ids, with the same three operations as the appraisee one:
 * generate, read back and logically delete by batch.
 */
package com.mirario.review.batch.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.mirario.review.entity.batch.ReviewExpertRandom;

import java.util.Map;

/**
 * Service of the random (anonymous) expert ids per batch.
 */
public interface IReviewExpertRandomService extends IService<ReviewExpertRandom> {

    void logicalDeleteByBatchId(Map<String, String> param);

    void generateRandomExpertId(ReviewExpertRandom reviewExpertRandom);

    ReviewExpertRandom getReviewExpertRandomDetail(ReviewExpertRandom reviewExpertRandom);
}
