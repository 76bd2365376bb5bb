package com.mirario.review.batch.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.mirario.review.entity.batch.ReviewRemindSent;

/**
 * Service of the sent-reminder records (one row per expert, appraisee and remind type reminded).
 */
public interface IReviewRemindSentService extends IService<ReviewRemindSent> {
}
