/*
 * MyBatis-Plus mapper of first-level subject rows. It inherits BaseMapper CRUD and adds lookups
 * that return either plain rows or subject view objects carrying the tree below them.
 */
package com.mirario.review.batch.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.mirario.review.batch.vo.ReviewFirstSubjectVO;
import com.mirario.review.entity.batch.ReviewFirstSubject;

import java.util.List;

/**
 * Mapper of first-level subjects and the subject tree below them.
 */
public interface ReviewFirstSubjectMapper extends BaseMapper<ReviewFirstSubject> {

    ReviewFirstSubjectVO selectFullSubjectbyId(String id);

    List<ReviewFirstSubjectVO> selectFullSubject();

    List<ReviewFirstSubject> selectAllFirstSubject();
}
