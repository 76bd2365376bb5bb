package com.mirario.review.questionnaire.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.mirario.review.entity.questionnaire.QuestionFavorite;

/**
 * Mapper 接口
 */
public interface QuestionFavoriteMapper extends BaseMapper<QuestionFavorite> {
}
