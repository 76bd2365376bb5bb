/*
 * Keeps questions and their options in step, with each write in one transaction. Saving inserts
 * the question and then its options. Updating first checks that no released questionnaire uses the
 * question, and removing checks that no questionnaire links any of the ids. saveOptions is the
 * shared step that ties each option to the question, fills a missing sort, and chooses insert or
 * update by the option's id.
 */
package com.mirario.review.questionnaire.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.mirario.review.entity.questionnaire.Question;
import com.mirario.review.entity.questionnaire.QuestionOption;
import com.mirario.review.questionnaire.mapper.QuestionMapper;
import com.mirario.review.questionnaire.mapper.QuestionOptionMapper;
import com.mirario.review.questionnaire.service.IQuestionService;
import com.mirario.review.questionnaire.vo.QuestionVO;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 问题 服务实现类
 */
@Service
public class QuestionServiceImpl extends ServiceImpl<QuestionMapper, Question> implements IQuestionService {

    /**
     * Writes option rows; question rows go through baseMapper.
     */
    @Autowired
    private QuestionOptionMapper optionMapper;

    @Override
    public QuestionVO getDetail(String id) {
        return baseMapper.selectQuestionDetail(id);
    }

    @Override
    public List<QuestionVO> selectList(QuestionVO questionVO) {
        return baseMapper.selectQuestionList(questionVO);
    }

    @Override
    public IPage<QuestionVO> selectPage(IPage<QuestionVO> page, QuestionVO questionVO) {
        return page.setRecords(baseMapper.selectQuestionPage(page, questionVO));
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean saveQuestionAndOption(QuestionVO questionVO) {
        questionVO.setCreateUser(String.valueOf(SecureUtil.getUser().getUserId()));
        questionVO.setCreateTime(LocalDateTime.now());
        // Insert comes before saveOptions because each option copies the question's id.
        baseMapper.insert(questionVO);
        saveOptions(questionVO);
        return true;
    }

    /**
     * Refused while a released questionnaire uses the question. Options sent with an id are
     * updated (their ids are the stored choice answers), those without are added, the rest removed.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public R updateQuestionAndOption(QuestionVO questionVO) {
        // Only released questionnaires block an edit; a question used by an unreleased one can
        // still be changed.
        if (baseMapper.countQuestionnairesUsingQuestions(Collections.singletonList(questionVO.getId()), true) > 0) {
            return R.fail("题目已被已发布的问卷使用，不可修改");
        }
        questionVO.setUpdateUser(String.valueOf(SecureUtil.getUser().getUserId()));
        questionVO.setUpdateTime(LocalDateTime.now());
        // False here means no row had the id; nothing has been written yet, so returning a failure
        // is enough.
        if (!updateById(questionVO)) {
            return R.fail("题目不存在");
        }
        // A missing list counts as empty, which removes every stored option below.
        if (questionVO.getQuestionOptions() == null) {
            questionVO.setQuestionOptions(new ArrayList<>());
        }
        List<String> keptIds = questionVO.getQuestionOptions().stream().map(QuestionOption::getId).filter(Objects::nonNull).collect(Collectors.toList());
        // Example: stored options are A, B and C, and the request sends A with its id plus a new
        // one. keptIds is [A], so B and C are deleted, then A is updated and the new one inserted.
        // With no ids kept, the notIn condition is skipped and all options go. The delete must run
        // before saveOptions, or the newly inserted rows would be removed too.
        optionMapper.delete(Wrappers.<QuestionOption>lambdaQuery().eq(QuestionOption::getQuestionId, questionVO.getId())
            .notIn(!keptIds.isEmpty(), QuestionOption::getId, keptIds));
        saveOptions(questionVO);
        return R.status(true);
    }

    /**
     * Refused while a questionnaire links one of the questions; removes the options too.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public R removeByIds(List<String> ids) {
        // Unlike an update, any link blocks removal, whether or not the questionnaire is released.
        if (baseMapper.countQuestionnairesUsingQuestions(ids, false) > 0) {
            return R.fail("题目已被问卷使用，不可删除");
        }
        optionMapper.delete(Wrappers.<QuestionOption>lambdaQuery().in(QuestionOption::getQuestionId, ids));
        // super picks the inherited removeByIds(Collection); an unqualified call with this List
        // would select this overload again and recurse.
        return R.status(super.removeByIds(ids));
    }

    /**
     * Writes the options to the question; an option without sort takes its place in the list.
     */
    private void saveOptions(QuestionVO questionVO) {
        // Null means there are no options to write.
        if (questionVO.getQuestionOptions() == null) {
            return;
        }
        String userId = String.valueOf(SecureUtil.getUser().getUserId());
        for (int i = 0; i < questionVO.getQuestionOptions().size(); i++) {
            QuestionOption option = questionVO.getQuestionOptions().get(i);
            option.setQuestionId(questionVO.getId());
            if (option.getSort() == null) {
                // Example: sorts null, 5, null become 1, 5, 3.
                option.setSort(i + 1);
            }
            if (option.getId() == null) {
                option.setCreateUser(userId);
                option.setCreateTime(LocalDateTime.now());
                optionMapper.insert(option);
            } else {
                option.setUpdateUser(userId);
                option.setUpdateTime(LocalDateTime.now());
                optionMapper.updateById(option);
            }
        }
    }
}
