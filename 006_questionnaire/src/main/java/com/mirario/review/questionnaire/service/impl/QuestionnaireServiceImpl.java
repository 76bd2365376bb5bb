package com.mirario.review.questionnaire.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.mirario.review.entity.batch.ReviewBatch;
import com.mirario.review.entity.questionnaire.Questionnaire;
import com.mirario.review.questionnaire.mapper.QuestionnaireMapper;
import com.mirario.review.questionnaire.service.IQuestionnaireService;
import com.mirario.review.questionnaire.vo.QuestionnaireVO;
import org.springframework.stereotype.Service;

import java.util.List;

/**
 * 问卷 服务实现类
 */
@Service
public class QuestionnaireServiceImpl extends ServiceImpl<QuestionnaireMapper, Questionnaire> implements IQuestionnaireService {

    @Override
    public QuestionnaireVO getDetail(String id) {
        throw new UnsupportedOperationException("job Q1");
    }

    @Override
    public List<QuestionnaireVO> selectList(QuestionnaireVO questionnaireVO) {
        throw new UnsupportedOperationException("job Q1");
    }

    @Override
    public IPage<QuestionnaireVO> selectPage(IPage<QuestionnaireVO> page, QuestionnaireVO questionnaireVO) {
        throw new UnsupportedOperationException("job Q1");
    }

    @Override
    public boolean saveQuestionnaire(QuestionnaireVO questionnaireVO) {
        throw new UnsupportedOperationException("job Q1");
    }

    @Override
    public boolean updateQuestionnaire(QuestionnaireVO questionnaireVO) {
        throw new UnsupportedOperationException("job Q1");
    }

    @Override
    public boolean saveAndRelease(QuestionnaireVO questionnaireVO) {
        throw new UnsupportedOperationException("job Q1");
    }

    @Override
    public boolean release(String id) {
        throw new UnsupportedOperationException("job Q1");
    }

    @Override
    public boolean withdraw(String id) {
        throw new UnsupportedOperationException("job Q1");
    }

    @Override
    public List<ReviewBatch> getRelateBatchList(String id) {
        throw new UnsupportedOperationException("job Q1");
    }
}
