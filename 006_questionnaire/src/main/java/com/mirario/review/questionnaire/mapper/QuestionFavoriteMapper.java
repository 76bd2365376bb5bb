/*
 * Mapper for favourite rows. BaseMapper gives plain single-table access, and the declared queries
 * return view objects for one favourite, a list or a page.
 */
package com.mirario.review.questionnaire.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.mirario.review.entity.questionnaire.QuestionFavorite;
import com.mirario.review.questionnaire.vo.QuestionFavoriteVO;
import org.apache.ibatis.annotations.Param;

import java.util.List;

/**
 * Mapper 接口
 */
public interface QuestionFavoriteMapper extends BaseMapper<QuestionFavorite> {

    QuestionFavoriteVO selectFavoriteDetail(@Param("id") String id);

    /**
     * Favourites of favorite.userId with the title and type of each question.
     */
    List<QuestionFavoriteVO> selectFavoriteList(@Param("favorite") QuestionFavoriteVO questionFavoriteVO);

    /**
     * The IPage argument carries page number and size into the query; the service puts the
     * returned rows onto that page.
     */
    List<QuestionFavoriteVO> selectFavoritePage(IPage<QuestionFavoriteVO> page, @Param("favorite") QuestionFavoriteVO questionFavoriteVO);
}
