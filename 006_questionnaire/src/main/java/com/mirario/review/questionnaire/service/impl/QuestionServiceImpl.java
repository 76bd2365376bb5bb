package com.mirario.review.questionnaire.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.mirario.review.entity.questionnaire.Question;
import com.mirario.review.questionnaire.mapper.QuestionMapper;
import com.mirario.review.questionnaire.service.IQuestionService;
import com.mirario.review.questionnaire.vo.QuestionVO;
import org.springblade.core.tool.api.R;
import org.springframework.stereotype.Service;

import java.util.List;

/**
 * 问题 服务实现类
 */
@Service
public class QuestionServiceImpl extends ServiceImpl<QuestionMapper, Question> implements IQuestionService {

    @Override
    public QuestionVO getDetail(String id) {
        throw new UnsupportedOperationException("job Q2");
    }

    @Override
    public List<QuestionVO> selectList(QuestionVO questionVO) {
        throw new UnsupportedOperationException("job Q2");
    }

    @Override
    public IPage<QuestionVO> selectPage(IPage<QuestionVO> page, QuestionVO questionVO) {
        throw new UnsupportedOperationException("job Q2");
    }

    @Override
    public boolean saveQuestionAndOption(QuestionVO questionVO) {
        throw new UnsupportedOperationException("job Q2");
    }

    @Override
    public R updateQuestionAndOption(QuestionVO questionVO) {
        throw new UnsupportedOperationException("job Q2");
    }

    @Override
    public R removeByIds(List<String> ids) {
        throw new UnsupportedOperationException("job Q2");
    }
}
