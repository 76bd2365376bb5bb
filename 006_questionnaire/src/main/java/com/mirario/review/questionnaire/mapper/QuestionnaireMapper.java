package com.mirario.review.questionnaire.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.mirario.review.entity.questionnaire.Questionnaire;

/**
 * Mapper 接口
 */
public interface QuestionnaireMapper extends BaseMapper<Questionnaire> {
}
