/*
 * MyBatis-Plus mapper of remind type rows. It inherits CRUD and adds a lookup of the remind types
 * attached to one batch.
 */
package com.mirario.review.batch.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.mirario.review.entity.batch.ReviewRemindType;

import java.util.List;

/**
 * Mapper 接口
 */
public interface ReviewRemindTypeMapper extends BaseMapper<ReviewRemindType> {

    List<ReviewRemindType> getRemindTypesByBatchId(String batchId);
}
