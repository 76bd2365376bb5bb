/*
 * Attachment service over MyBatis-Plus. Counting and clearing match rows whose batchId equals the
 * appraisee's batch and whose userId equals the appraisee's account. The other two calls hand
 * straight to the mapper.
 */
package com.mirario.review.batch.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.mirario.review.batch.mapper.ReviewAppraiseeAttachMapper;
import com.mirario.review.batch.service.IReviewAppraiseeAttachService;
import com.mirario.review.entity.batch.ReviewAppraisee;
import com.mirario.review.entity.batch.ReviewAppraiseeAttach;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 */
@Service
public class ReviewAppraiseeAttachServiceImpl extends ServiceImpl<ReviewAppraiseeAttachMapper, ReviewAppraiseeAttach> implements IReviewAppraiseeAttachService {
    @Override
    public Long countAttachs(ReviewAppraisee appraisee) {
        // Both conditions are ANDed, so the same account's attachments in another batch are not
        // counted; the result is zero when nothing matches.
        return count(Wrappers.<ReviewAppraiseeAttach>lambdaQuery()
            .eq(ReviewAppraiseeAttach::getBatchId, appraisee.getBatchId())
            .eq(ReviewAppraiseeAttach::getUserId, appraisee.getAccount()));
    }

    @Override
    public void clearAttachByBatchIdAndAccount(ReviewAppraisee appraisee) {
        // Deletes through the generic remove with the same two conditions as countAttachs; an
        // appraisee without attachments removes nothing.
        remove(Wrappers.<ReviewAppraiseeAttach>lambdaQuery()
            .eq(ReviewAppraiseeAttach::getBatchId, appraisee.getBatchId())
            .eq(ReviewAppraiseeAttach::getUserId, appraisee.getAccount()));
    }

    @Override
    public void deleteByBatchIdAndAppraiseeAccount(ReviewAppraisee appraisee) {
        // Unlike clearAttachByBatchIdAndAccount, which builds its conditions here, this passes the
        // whole appraisee to a custom mapper statement, so the matching rule lives in that
        // statement.
        baseMapper.deleteByBatchIdAndAppraiseeAccount(appraisee);
    }

    @Override
    public void insert(ReviewAppraiseeAttach attach) {
        // The row count returned by BaseMapper.insert is discarded.
        baseMapper.insert(attach);
    }
}
