package com.mirario.review.batch.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.mirario.review.entity.batch.ReviewSecondSubject;

/**
 * Mapper 接口
 */
public interface ReviewSecondSubjectMapper extends BaseMapper<ReviewSecondSubject> {
}
