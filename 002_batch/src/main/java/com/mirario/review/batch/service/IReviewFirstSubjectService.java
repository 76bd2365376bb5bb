package com.mirario.review.batch.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.mirario.review.batch.vo.ReviewFirstSubjectVO;
import com.mirario.review.entity.batch.ReviewFirstSubject;

import java.util.List;

/**
 * Service of first-level subjects and the subject tree below them.
 */
public interface IReviewFirstSubjectService extends IService<ReviewFirstSubject> {

    /**
     * One first-level subject with its tree; selectFullSubject returns every subject.
     */
    ReviewFirstSubjectVO selectFullSubjectbyId(String id);

    /**
     * All first-level subjects with their second- and third-level subjects.
     */
    List<ReviewFirstSubjectVO> selectFullSubject();

    /**
     * Plain first-level entity rows, without the levels below.
     */
    List<ReviewFirstSubject> selectAllFirstSubject();
}
