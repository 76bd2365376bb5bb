/*
 * Read-only service for first-level subjects. It passes straight to ReviewFirstSubjectMapper for
 * one full subject VO by id, every full subject VO, or every plain subject entity, with no logic
 * of its own.
 */
package com.mirario.review.batch.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.mirario.review.batch.mapper.ReviewFirstSubjectMapper;
import com.mirario.review.batch.service.IReviewFirstSubjectService;
import com.mirario.review.batch.vo.ReviewFirstSubjectVO;
import com.mirario.review.entity.batch.ReviewFirstSubject;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 */
@Service
public class ReviewFirstSubjectServiceImpl extends ServiceImpl<ReviewFirstSubjectMapper, ReviewFirstSubject> implements IReviewFirstSubjectService {

	@Override
	public ReviewFirstSubjectVO selectFullSubjectbyId(String id) {
		return baseMapper.selectFullSubjectbyId(id);
	}

	@Override
	public List<ReviewFirstSubjectVO> selectFullSubject() {
		return baseMapper.selectFullSubject();
	}

	@Override
	public List<ReviewFirstSubject> selectAllFirstSubject() {
		return baseMapper.selectAllFirstSubject();
	}
}
