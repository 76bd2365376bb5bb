/*
 * Lists the second-level subjects under one first-level subject through a lambda query; nothing
 * else is added to the inherited MyBatis-Plus service.
 */
package com.mirario.review.batch.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.mirario.review.batch.mapper.ReviewSecondSubjectMapper;
import com.mirario.review.batch.service.IReviewSecondSubjectService;
import com.mirario.review.entity.batch.ReviewSecondSubject;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 */
@Service
public class ReviewSecondSubjectServiceImpl extends ServiceImpl<ReviewSecondSubjectMapper, ReviewSecondSubject> implements IReviewSecondSubjectService {
    @Override
    public List<ReviewSecondSubject> selectByParent(String firstSubjectId) {
        // Sorted by subject name with id as the tie-break, so two subjects sharing a name still
        // come back in a fixed order between calls.
        return list(Wrappers.<ReviewSecondSubject>lambdaQuery().eq(ReviewSecondSubject::getFirstSubjectId, firstSubjectId)
                .orderByAsc(ReviewSecondSubject::getSubjectName, ReviewSecondSubject::getId));
    }
}
