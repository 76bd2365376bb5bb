/*
 * Service of remind types. It lists either every type or only those a batch uses, the latter
 * through the mapper's per-batch query.
 */
package com.mirario.review.batch.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.mirario.review.entity.batch.ReviewRemindType;

import java.util.List;

/**
 * Service of the remind types (mail, SMS, WeChat).
 */
public interface IReviewRemindTypeService extends IService<ReviewRemindType> {

    List<ReviewRemindType> selectAllRemindType();

    List<ReviewRemindType> getRemindTypesByBatchId(String batchId);
}
