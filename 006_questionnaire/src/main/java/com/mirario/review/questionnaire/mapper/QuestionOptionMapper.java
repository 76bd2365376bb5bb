package com.mirario.review.questionnaire.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.mirario.review.entity.questionnaire.QuestionOption;

/**
 * Mapper 接口
 */
public interface QuestionOptionMapper extends BaseMapper<QuestionOption> {
}
