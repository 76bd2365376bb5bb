package com.mirario.review.batch.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.mirario.review.entity.batch.TmpAppraiseeThird;

/**
 * Mapper 接口
 */
public interface TmpAppraiseeThirdMapper extends BaseMapper<TmpAppraiseeThird> {
}
