package com.mirario.review.batch.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.mirario.review.batch.mapper.ReviewRemindSentMapper;
import com.mirario.review.batch.service.IReviewRemindSentService;
import com.mirario.review.entity.batch.ReviewRemindSent;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 */
@Service
public class ReviewRemindSentServiceImpl extends ServiceImpl<ReviewRemindSentMapper, ReviewRemindSent> implements IReviewRemindSentService {
}
