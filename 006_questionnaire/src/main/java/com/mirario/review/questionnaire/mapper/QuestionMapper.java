package com.mirario.review.questionnaire.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.mirario.review.entity.questionnaire.Question;
import com.mirario.review.questionnaire.vo.QuestionVO;
import org.apache.ibatis.annotations.Param;

import java.util.List;

/**
 * Mapper 接口
 */
public interface QuestionMapper extends BaseMapper<Question> {

    /**
     * Question with its options in sort order.
     */
    QuestionVO selectQuestionDetail(@Param("id") String id);

    List<QuestionVO> selectQuestionList(@Param("question") QuestionVO questionVO);

    /**
     * MyBatis-Plus limits the rows and fills the total from the IPage. The caller puts the
     * returned list into the page as its records.
     */
    List<QuestionVO> selectQuestionPage(IPage<QuestionVO> page, @Param("question") QuestionVO questionVO);

    /**
     * Number of questionnaires (released ones only when releasedOnly) that link one of the questions.
     */
    int countQuestionnairesUsingQuestions(@Param("ids") List<String> ids, @Param("releasedOnly") boolean releasedOnly);
}
