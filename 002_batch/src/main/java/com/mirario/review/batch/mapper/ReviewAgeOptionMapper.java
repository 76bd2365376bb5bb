package com.mirario.review.batch.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.mirario.review.entity.batch.ReviewAgeOption;

/**
 * Mapper 接口
 */
public interface ReviewAgeOptionMapper extends BaseMapper<ReviewAgeOption> {
}
