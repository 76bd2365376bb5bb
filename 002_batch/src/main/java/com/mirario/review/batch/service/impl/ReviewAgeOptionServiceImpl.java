package com.mirario.review.batch.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.mirario.review.batch.mapper.ReviewAgeOptionMapper;
import com.mirario.review.batch.service.IReviewAgeOptionService;
import com.mirario.review.entity.batch.ReviewAgeOption;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 */
@Service
public class ReviewAgeOptionServiceImpl extends ServiceImpl<ReviewAgeOptionMapper, ReviewAgeOption> implements IReviewAgeOptionService {
    @Override
    public List<ReviewAgeOption> getAllAgeOptions() {
        // by start age: the "不限" row (both ages NULL) first, then the ranges in ascending order
        return list(Wrappers.<ReviewAgeOption>lambdaQuery().orderByAsc(ReviewAgeOption::getStartAge, ReviewAgeOption::getEndAge));
    }

    @Override
    public ReviewAgeOption selectBasicDataById(String id) {
        // Null when no row has this id.
        return getById(id);
    }
}
