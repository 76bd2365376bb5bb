/*
 * Service contract for question favourites: the standard IService operations, view-object reads by
 * id, list and page, and a cancel that removes a favourite.
 */
package com.mirario.review.questionnaire.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.mirario.review.entity.questionnaire.QuestionFavorite;
import com.mirario.review.questionnaire.vo.QuestionFavoriteVO;

import java.util.List;

/**
 * 收藏题目 服务类
 */
public interface IQuestionFavoriteService extends IService<QuestionFavorite> {

    QuestionFavoriteVO getDetail(String id);

    /**
     * Favourites of questionFavoriteVO.userId.
     */
    List<QuestionFavoriteVO> selectList(QuestionFavoriteVO questionFavoriteVO);

    /**
     * Returns the given page with its records filled by the paged query.
     */
    IPage<QuestionFavoriteVO> selectPage(IPage<QuestionFavoriteVO> page, QuestionFavoriteVO questionFavoriteVO);

    /**
     * Removes a favourite.
     */
    boolean cancel(QuestionFavoriteVO questionFavoriteVO);
}
