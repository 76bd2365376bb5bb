package com.mirario.review.questionnaire.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.mirario.review.entity.questionnaire.QuestionnaireQuestion;

/**
 * Mapper 接口
 */
public interface QuestionnaireQuestionMapper extends BaseMapper<QuestionnaireQuestion> {
}
