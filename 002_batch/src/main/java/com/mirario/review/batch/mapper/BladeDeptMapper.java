package com.mirario.review.batch.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.mirario.review.entity.batch.BladeDept;

/**
 * Mapper 接口
 */
public interface BladeDeptMapper extends BaseMapper<BladeDept> {
}
