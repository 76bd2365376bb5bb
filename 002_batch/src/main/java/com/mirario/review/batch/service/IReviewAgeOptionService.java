/*
 * Service of expert age options. It adds a full ordered list and a single lookup by id to the
 * inherited IService CRUD.
 */
package com.mirario.review.batch.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.mirario.review.entity.batch.ReviewAgeOption;

import java.util.List;

/**
 * Service of the expert age options.
 */
public interface IReviewAgeOptionService extends IService<ReviewAgeOption> {

    List<ReviewAgeOption> getAllAgeOptions();

    ReviewAgeOption selectBasicDataById(String id);
}
