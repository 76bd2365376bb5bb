package com.mirario.review.questionnaire.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.mirario.review.entity.questionnaire.Question;

/**
 * Mapper 接口
 */
public interface QuestionMapper extends BaseMapper<Question> {
}
