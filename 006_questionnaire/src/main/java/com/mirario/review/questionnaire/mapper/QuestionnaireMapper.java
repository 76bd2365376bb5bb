/*
 * Mapper for questionnaire rows. BaseMapper gives plain single-table access, the declared queries
 * return questionnaire view objects, and one more reads the review batches that point at a
 * questionnaire.
 */
package com.mirario.review.questionnaire.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.mirario.review.entity.batch.ReviewBatch;
import com.mirario.review.entity.questionnaire.Questionnaire;
import com.mirario.review.questionnaire.vo.QuestionnaireVO;
import org.apache.ibatis.annotations.Param;

import java.util.List;

/**
 * Mapper 接口
 */
public interface QuestionnaireMapper extends BaseMapper<Questionnaire> {

    /**
     * Questionnaire with its questions in link-row order, each with its options.
     */
    QuestionnaireVO selectQuestionnaireDetail(@Param("id") String id);

    List<QuestionnaireVO> selectQuestionnaireList(@Param("questionnaire") QuestionnaireVO questionnaireVO);

    /**
     * Paged form of the list query: the page argument brings page and size, and
     * QuestionnaireServiceImpl sets the returned rows on it.
     */
    List<QuestionnaireVO> selectQuestionnairePage(IPage<QuestionnaireVO> page, @Param("questionnaire") QuestionnaireVO questionnaireVO);

    /**
     * Batches whose questionnaire_id is the questionnaire.
     */
    List<ReviewBatch> selectRelateBatchList(@Param("id") String id);
}
