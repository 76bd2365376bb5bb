/*
 * Service of third-level subjects. It adds a lookup of the children of one second-level subject by
 * its id.
 */
package com.mirario.review.batch.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.mirario.review.entity.batch.ReviewThirdSubject;

import java.util.List;

/**
 * Service of third-level subjects.
 */
public interface IReviewThirdSubjectService extends IService<ReviewThirdSubject> {

    List<ReviewThirdSubject> getByParentId(String secondSubjectId);
}
