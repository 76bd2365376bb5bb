/*
 * Adds three statements for random expert ids to BaseMapper: a batch-wide logical delete,
 * generation of one id, and a lookup that returns one ReviewExpertRandom.
 */
package com.mirario.review.batch.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.mirario.review.entity.batch.ReviewExpertRandom;

import java.util.Map;

/**
 * Mapper of the random (anonymous) expert ids per batch.
 */
public interface ReviewExpertRandomMapper extends BaseMapper<ReviewExpertRandom> {

    void logicalDeleteByBatchId(Map<String, String> param);

    void generateRandomExpertId(ReviewExpertRandom reviewExpertRandom);

    /**
     * Uses an entity as its filter and returns one row, so a filter matching several rows makes
     * MyBatis throw.
     */
    ReviewExpertRandom getReviewExpertRandomDetail(ReviewExpertRandom reviewExpertRandom);
}
