/*
 * Service of second-level subjects. It adds a lookup of the children of one first-level subject,
 * given that subject's id.
 */
package com.mirario.review.batch.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.mirario.review.entity.batch.ReviewSecondSubject;

import java.util.List;

/**
 * Service of second-level subjects.
 */
public interface IReviewSecondSubjectService extends IService<ReviewSecondSubject> {

    List<ReviewSecondSubject> selectByParent(String firstSubjectId);
}
