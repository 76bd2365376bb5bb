/*
 * Keeps questionnaires, their links to questions, and their release status. Saving inserts the
 * questionnaire unreleased and then one link row per question, creating questions that arrive
 * without an id through IQuestionService. Updating is refused once released and replaces all
 * links. saveAndRelease chains either path into release, while release and withdraw only change
 * the status through changeReleaseStatus.
 */
package com.mirario.review.questionnaire.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.mirario.review.entity.batch.ReviewBatch;
import com.mirario.review.entity.questionnaire.Questionnaire;
import com.mirario.review.entity.questionnaire.QuestionnaireQuestion;
import com.mirario.review.questionnaire.constant.QuestionnaireReleaseStatusConstant;
import com.mirario.review.questionnaire.mapper.QuestionnaireMapper;
import com.mirario.review.questionnaire.mapper.QuestionnaireQuestionMapper;
import com.mirario.review.questionnaire.service.IQuestionService;
import com.mirario.review.questionnaire.service.IQuestionnaireService;
import com.mirario.review.questionnaire.vo.QuestionVO;
import com.mirario.review.questionnaire.vo.QuestionnaireVO;
import org.springblade.core.log.exception.ServiceException;
import org.springblade.core.secure.utils.SecureUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import java.time.LocalDateTime;
import java.util.List;

/**
 * 问卷 服务实现类
 */
@Service
public class QuestionnaireServiceImpl extends ServiceImpl<QuestionnaireMapper, Questionnaire> implements IQuestionnaireService {

    /**
     * Link rows between a questionnaire and its questions.
     */
    @Autowired
    private QuestionnaireQuestionMapper questionnaireQuestionMapper;

    @Autowired
    private IQuestionService questionService;

    @Override
    public QuestionnaireVO getDetail(String id) {
        return baseMapper.selectQuestionnaireDetail(id);
    }

    @Override
    public List<QuestionnaireVO> selectList(QuestionnaireVO questionnaireVO) {
        return baseMapper.selectQuestionnaireList(questionnaireVO);
    }

    @Override
    public IPage<QuestionnaireVO> selectPage(IPage<QuestionnaireVO> page, QuestionnaireVO questionnaireVO) {
        return page.setRecords(baseMapper.selectQuestionnairePage(page, questionnaireVO));
    }

    /**
     * Saves the questionnaire unreleased, with a link row for each question (a question without id
     * is saved first with its options).
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean saveQuestionnaire(QuestionnaireVO questionnaireVO) {
        // Any status the caller sent is overwritten, so only release can publish.
        questionnaireVO.setReleaseStatus(QuestionnaireReleaseStatusConstant.NOT_RELEASED);
        questionnaireVO.setCreateUser(String.valueOf(SecureUtil.getUser().getUserId()));
        questionnaireVO.setCreateTime(LocalDateTime.now());
        // Insert first, so the questionnaire has the id the link rows copy.
        baseMapper.insert(questionnaireVO);
        saveQuestionLinks(questionnaireVO);
        return true;
    }

    /**
     * Refused once released; the release status is changed only by release and withdraw.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updateQuestionnaire(QuestionnaireVO questionnaireVO) {
        Questionnaire stored = getById(questionnaireVO.getId());
        if (stored == null) {
            // A missing questionnaire gives false rather than an exception.
            return false;
        }
        // Integer.valueOf(...).equals tolerates a null stored status, which counts as not
        // released.
        if (Integer.valueOf(QuestionnaireReleaseStatusConstant.RELEASED).equals(stored.getReleaseStatus())) {
            // Thrown rather than returned, so the transaction rolls back and saveAndRelease stops
            // before releasing.
            throw new ServiceException("问卷（" + stored.getName() + "）已发布，不可修改");
        }
        questionnaireVO.setReleaseStatus(null);
        questionnaireVO.setUpdateUser(String.valueOf(SecureUtil.getUser().getUserId()));
        questionnaireVO.setUpdateTime(LocalDateTime.now());
        baseMapper.updateById(questionnaireVO);
        // All old links go and are rebuilt from the request, so questions left out of the list are
        // unlinked.
        questionnaireQuestionMapper.delete(Wrappers.<QuestionnaireQuestion>lambdaQuery().eq(QuestionnaireQuestion::getQuestionnaireId, questionnaireVO.getId()));
        saveQuestionLinks(questionnaireVO);
        return true;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean saveAndRelease(QuestionnaireVO questionnaireVO) {
        // No id means a new questionnaire. An id goes through the update checks, so an unknown id
        // gives false and a released one throws.
        boolean saved = questionnaireVO.getId() == null ? saveQuestionnaire(questionnaireVO) : updateQuestionnaire(questionnaireVO);
        // The id is set by this point, also for a new questionnaire, and release runs only when
        // saving succeeded.
        return saved && release(questionnaireVO.getId());
    }

    @Override
    public boolean release(String id) {
        return changeReleaseStatus(id, QuestionnaireReleaseStatusConstant.RELEASED);
    }

    @Override
    public boolean withdraw(String id) {
        // Sets the status back to 0, which also opens the questionnaire to updateQuestionnaire
        // again.
        return changeReleaseStatus(id, QuestionnaireReleaseStatusConstant.NOT_RELEASED);
    }

    @Override
    public List<ReviewBatch> getRelateBatchList(String id) {
        return baseMapper.selectRelateBatchList(id);
    }

    /**
     * False when no questionnaire has the id.
     */
    private boolean changeReleaseStatus(String id, int releaseStatus) {
        // A fresh entity carries only the id, status and update fields, so updateById writes just
        // those.
        Questionnaire questionnaire = new Questionnaire();
        questionnaire.setId(id);
        questionnaire.setReleaseStatus(releaseStatus);
        questionnaire.setUpdateUser(String.valueOf(SecureUtil.getUser().getUserId()));
        questionnaire.setUpdateTime(LocalDateTime.now());
        return updateById(questionnaire);
    }

    /**
     * One link row per question with its required flag, columns and order (its place in the list
     * when the question has no sort).
     */
    private void saveQuestionLinks(QuestionnaireVO questionnaireVO) {
        // Null writes no links; after an update's delete, this leaves the questionnaire without
        // questions.
        if (questionnaireVO.getQuestions() == null) {
            return;
        }
        for (int i = 0; i < questionnaireVO.getQuestions().size(); i++) {
            QuestionVO question = questionnaireVO.getQuestions().get(i);
            // A question with an id is only linked; its own fields and options in the request are
            // not written here.
            if (question.getId() == null) {
                questionService.saveQuestionAndOption(question);
            }
            QuestionnaireQuestion link = new QuestionnaireQuestion();
            link.setQuestionnaireId(questionnaireVO.getId());
            link.setQuestionId(question.getId());
            link.setIsRequired(question.getIsRequired());
            link.setColumnNumber(question.getColumnNumber());
            // Example: sorts null, 3, null become 1, 3, 3, so a position filled in for a missing
            // sort can repeat a sort that was given.
            link.setSort(question.getSort() == null ? i + 1 : question.getSort());
            link.setCreateUser(String.valueOf(SecureUtil.getUser().getUserId()));
            link.setCreateTime(LocalDateTime.now());
            questionnaireQuestionMapper.insert(link);
        }
    }
}
