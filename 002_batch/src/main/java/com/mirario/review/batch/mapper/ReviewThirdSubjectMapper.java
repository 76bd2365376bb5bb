package com.mirario.review.batch.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.mirario.review.entity.batch.ReviewThirdSubject;

/**
 * Mapper 接口
 */
public interface ReviewThirdSubjectMapper extends BaseMapper<ReviewThirdSubject> {
}
