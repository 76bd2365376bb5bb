/*
 * Handles random appraisee id rows, which are generated one at a time. They are logically removed
 * for a whole batch or for one account in a batch.
 */
package com.mirario.review.batch.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.mirario.review.entity.batch.ReviewAppraiseeRandom;
import com.mirario.review.batch.vo.ReviewAppraiseeVO;

import java.util.Map;

/**
 * Mapper 接口
 */
public interface ReviewAppraiseeRandomMapper extends BaseMapper<ReviewAppraiseeRandom> {

    void generateRandomAppraiseeId(ReviewAppraiseeRandom reviewAppraiseeRandom);

    /**
     * Map keys are not declared here and must match the statement's placeholders.
     */
    void logicalDeleteByBatchId(Map<String, String> param);

    void logicalDeleteByBatchIdAndAppraiseeAccount(ReviewAppraiseeVO reviewAppraiseeVO);
}
