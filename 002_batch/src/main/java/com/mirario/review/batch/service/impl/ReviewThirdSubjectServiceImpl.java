/*
 * Lists the third-level subjects under one second-level subject through a lambda query; nothing
 * else is added to the inherited service.
 */
package com.mirario.review.batch.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.mirario.review.batch.mapper.ReviewThirdSubjectMapper;
import com.mirario.review.batch.service.IReviewThirdSubjectService;
import com.mirario.review.entity.batch.ReviewThirdSubject;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 */
@Service
public class ReviewThirdSubjectServiceImpl extends ServiceImpl<ReviewThirdSubjectMapper, ReviewThirdSubject> implements IReviewThirdSubjectService {
    @Override
    public List<ReviewThirdSubject> getByParentId(String secondSubjectId) {
        // Sorted by subject name, then id, so equal names keep a fixed relative order between
        // calls.
        return list(Wrappers.<ReviewThirdSubject>lambdaQuery().eq(ReviewThirdSubject::getSecondSubjectId, secondSubjectId)
                .orderByAsc(ReviewThirdSubject::getSubjectName, ReviewThirdSubject::getId));
    }
}
