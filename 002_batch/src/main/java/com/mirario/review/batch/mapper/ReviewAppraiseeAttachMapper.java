/*
 * Adds one custom delete to the MyBatis-Plus CRUD on appraisee attachment rows.
 */
package com.mirario.review.batch.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.mirario.review.entity.batch.ReviewAppraiseeAttach;
import com.mirario.review.entity.batch.ReviewAppraisee;

/**
 * Mapper 接口
 */
public interface ReviewAppraiseeAttachMapper extends BaseMapper<ReviewAppraiseeAttach> {

    /**
     * Takes a whole ReviewAppraisee as its parameter, so the statement reads whichever of its
     * properties it needs.
     */
    void deleteByBatchIdAndAppraiseeAccount(ReviewAppraisee appraisee);
}
