/*
 * Service for the per-batch random appraisee records, built on the MyBatis-Plus ServiceImpl.
 * Generation and both logical deletes pass their argument unchanged to the mapper's own
 * statements. The detail lookup is a lambda query on batch id and user id. No state is kept here
 * beyond the inherited mapper.
 */
package com.mirario.review.batch.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.mirario.review.batch.mapper.ReviewAppraiseeRandomMapper;
import com.mirario.review.batch.service.IReviewAppraiseeRandomService;
import com.mirario.review.batch.vo.ReviewAppraiseeVO;
import com.mirario.review.entity.batch.ReviewAppraiseeRandom;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 */
@Service
public class ReviewAppraiseeRandomServiceImpl extends ServiceImpl<ReviewAppraiseeRandomMapper, ReviewAppraiseeRandom> implements IReviewAppraiseeRandomService {
    @Override
    public void generateRandomAppraiseeId(ReviewAppraiseeRandom reviewAppraiseeRandom) {
        baseMapper.generateRandomAppraiseeId(reviewAppraiseeRandom);
    }

    @Override
    public ReviewAppraiseeRandom getReviewAppraiseeRandomDetail(ReviewAppraiseeRandom reviewAppraiseeRandom) {
        // Uses only the batch id and user id of the argument; getOne returns null when no row
        // matches, and under the library's default more than one match is an error.
        return getOne(Wrappers.<ReviewAppraiseeRandom>lambdaQuery()
            .eq(ReviewAppraiseeRandom::getBatchId, reviewAppraiseeRandom.getBatchId())
            .eq(ReviewAppraiseeRandom::getUserId, reviewAppraiseeRandom.getUserId()));
    }

    @Override
    public void logicalDeleteByBatchId(Map<String, String> param) {
        baseMapper.logicalDeleteByBatchId(param);
    }

    @Override
    public void logicalDeleteByBatchIdAndAppraiseeAccount(ReviewAppraiseeVO reviewAppraiseeVO) {
        baseMapper.logicalDeleteByBatchIdAndAppraiseeAccount(reviewAppraiseeVO);
    }
}
