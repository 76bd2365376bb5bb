package com.mirario.review.questionnaire.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.mirario.review.entity.questionnaire.QuestionFavorite;
import com.mirario.review.questionnaire.mapper.QuestionFavoriteMapper;
import com.mirario.review.questionnaire.service.IQuestionFavoriteService;
import com.mirario.review.questionnaire.vo.QuestionFavoriteVO;
import org.springframework.stereotype.Service;

import java.util.List;

/**
 * 收藏题目 服务实现类
 */
@Service
public class QuestionFavoriteServiceImpl extends ServiceImpl<QuestionFavoriteMapper, QuestionFavorite> implements IQuestionFavoriteService {

    @Override
    public QuestionFavoriteVO getDetail(String id) {
        throw new UnsupportedOperationException("job Q3");
    }

    @Override
    public List<QuestionFavoriteVO> selectList(QuestionFavoriteVO questionFavoriteVO) {
        throw new UnsupportedOperationException("job Q3");
    }

    @Override
    public IPage<QuestionFavoriteVO> selectPage(IPage<QuestionFavoriteVO> page, QuestionFavoriteVO questionFavoriteVO) {
        throw new UnsupportedOperationException("job Q3");
    }

    @Override
    public boolean cancel(QuestionFavoriteVO questionFavoriteVO) {
        throw new UnsupportedOperationException("job Q3");
    }
}
