package com.mirario.review.questionnaire.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.mirario.review.entity.batch.ReviewBatch;
import com.mirario.review.entity.questionnaire.Questionnaire;
import com.mirario.review.questionnaire.vo.QuestionnaireVO;

import java.util.List;

/**
 * 问卷 服务类
 */
public interface IQuestionnaireService extends IService<Questionnaire> {

    /**
     * Questionnaire with its questions.
     */
    QuestionnaireVO getDetail(String id);

    List<QuestionnaireVO> selectList(QuestionnaireVO questionnaireVO);

    IPage<QuestionnaireVO> selectPage(IPage<QuestionnaireVO> page, QuestionnaireVO questionnaireVO);

    /**
     * Saves the questionnaire and its question links.
     */
    boolean saveQuestionnaire(QuestionnaireVO questionnaireVO);

    /**
     * Updates the questionnaire and replaces its question links.
     */
    boolean updateQuestionnaire(QuestionnaireVO questionnaireVO);

    /**
     * Saves the questionnaire when it has no id and updates it otherwise, then releases it. The
     * update is refused once the questionnaire is released.
     */
    boolean saveAndRelease(QuestionnaireVO questionnaireVO);

    /**
     * Returns false when no questionnaire has the id.
     */
    boolean release(String id);

    /**
     * Sets the status back to not released, after which updateQuestionnaire accepts edits again.
     */
    boolean withdraw(String id);

    /**
     * Batches that use the questionnaire.
     */
    List<ReviewBatch> getRelateBatchList(String id);
}
