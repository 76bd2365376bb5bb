/*
 * Reads reminder types in two ways: the full list through a lambda query sorted by remind code,
 * and one batch's types through a mapper statement keyed by batch id.
 */
package com.mirario.review.batch.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.mirario.review.batch.mapper.ReviewRemindTypeMapper;
import com.mirario.review.batch.service.IReviewRemindTypeService;
import com.mirario.review.entity.batch.ReviewRemindType;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 */
@Service
public class ReviewRemindTypeServiceImpl extends ServiceImpl<ReviewRemindTypeMapper, ReviewRemindType> implements IReviewRemindTypeService {
    @Override
    public List<ReviewRemindType> selectAllRemindType() {
        // No condition is added, only the ascending order by remind code, so the list keeps one
        // order between calls.
        return list(Wrappers.<ReviewRemindType>lambdaQuery().orderByAsc(ReviewRemindType::getRemindCode));
    }

    @Override
    public List<ReviewRemindType> getRemindTypesByBatchId(String batchId) {
        return baseMapper.getRemindTypesByBatchId(batchId);
    }
}
