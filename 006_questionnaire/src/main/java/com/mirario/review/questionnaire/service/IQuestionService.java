package com.mirario.review.questionnaire.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.mirario.review.entity.questionnaire.Question;
import com.mirario.review.questionnaire.vo.QuestionVO;

import java.util.List;

import org.springblade.core.tool.api.R;

/**
 * 问题 服务类
 */
public interface IQuestionService extends IService<Question> {

    /**
     * Question with its options.
     */
    QuestionVO getDetail(String id);

    /**
     * Returns every matching question, without paging.
     */
    List<QuestionVO> selectList(QuestionVO questionVO);

    /**
     * Returns the page passed in, with its records filled.
     */
    IPage<QuestionVO> selectPage(IPage<QuestionVO> page, QuestionVO questionVO);

    /**
     * Saves the question and its options.
     */
    boolean saveQuestionAndOption(QuestionVO questionVO);

    /**
     * Updates the question and replaces its options.
     */
    R updateQuestionAndOption(QuestionVO questionVO);

    /**
     * Removes questions; an overload of IService.removeByIds that returns R (QuestionController /remove).
     */
    R removeByIds(List<String> ids);
}
