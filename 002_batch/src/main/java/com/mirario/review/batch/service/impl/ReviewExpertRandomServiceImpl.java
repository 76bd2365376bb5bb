/*
 * Service for the random expert records of a batch. Each method hands its argument straight to
 * ReviewExpertRandomMapper: a logical delete by batch, generation of a random expert id, and a
 * detail lookup.
 */
package com.mirario.review.batch.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.mirario.review.batch.mapper.ReviewExpertRandomMapper;
import com.mirario.review.batch.service.IReviewExpertRandomService;
import com.mirario.review.entity.batch.ReviewExpertRandom;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 */
@Service
public class ReviewExpertRandomServiceImpl extends ServiceImpl<ReviewExpertRandomMapper, ReviewExpertRandom> implements IReviewExpertRandomService {
    @Override
    public void logicalDeleteByBatchId(Map<String, String> param) {
        // Called by ReviewBatchServiceImpl.deleteBatchById with a map holding batchId and
        // updateUser.
        baseMapper.logicalDeleteByBatchId(param);
    }

    @Override
    public void generateRandomExpertId(ReviewExpertRandom reviewExpertRandom) {
        // Returns nothing; any generated value reaches the caller only through the passed entity
        // or the database.
        baseMapper.generateRandomExpertId(reviewExpertRandom);
    }

    @Override
    public ReviewExpertRandom getReviewExpertRandomDetail(ReviewExpertRandom reviewExpertRandom) {
        return baseMapper.getReviewExpertRandomDetail(reviewExpertRandom);
    }
}
