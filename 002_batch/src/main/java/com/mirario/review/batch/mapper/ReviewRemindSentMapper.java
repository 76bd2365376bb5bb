package com.mirario.review.batch.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.mirario.review.entity.batch.ReviewRemindSent;

/**
 * Mapper 接口
 */
public interface ReviewRemindSentMapper extends BaseMapper<ReviewRemindSent> {
}
