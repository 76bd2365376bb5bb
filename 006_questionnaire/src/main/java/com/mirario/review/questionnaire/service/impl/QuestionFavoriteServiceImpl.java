/*
 * Stores and reads the questions a user keeps as favourites, limiting every write to the user in
 * the security token. save, updateById and removeByIds override the IService versions to add that
 * user, and cancel removes by question or by id within the same user. Reads go straight to the
 * mapper queries.
 */
package com.mirario.review.questionnaire.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.mirario.review.entity.questionnaire.QuestionFavorite;
import com.mirario.review.questionnaire.mapper.QuestionFavoriteMapper;
import com.mirario.review.questionnaire.service.IQuestionFavoriteService;
import com.mirario.review.questionnaire.vo.QuestionFavoriteVO;
import org.springblade.core.secure.utils.SecureUtil;
import org.springframework.stereotype.Service;

import java.time.LocalDateTime;
import java.util.Collection;
import java.util.List;

/**
 * 收藏题目 服务实现类
 */
@Service
public class QuestionFavoriteServiceImpl extends ServiceImpl<QuestionFavoriteMapper, QuestionFavorite> implements IQuestionFavoriteService {

    @Override
    public QuestionFavoriteVO getDetail(String id) {
        return baseMapper.selectFavoriteDetail(id);
    }

    @Override
    public List<QuestionFavoriteVO> selectList(QuestionFavoriteVO questionFavoriteVO) {
        return baseMapper.selectFavoriteList(questionFavoriteVO);
    }

    @Override
    public IPage<QuestionFavoriteVO> selectPage(IPage<QuestionFavoriteVO> page, QuestionFavoriteVO questionFavoriteVO) {
        // The page passed in is the one returned, now carrying the mapper's rows.
        return page.setRecords(baseMapper.selectFavoritePage(page, questionFavoriteVO));
    }

    /**
     * Keeps the question for the token's user; a question the user already keeps is not stored again.
     */
    @Override
    public boolean save(QuestionFavorite favorite) {
        // The owner always comes from the token, overriding any userId the caller sent.
        String userId = String.valueOf(SecureUtil.getUser().getUserId());
        favorite.setUserId(userId);
        if (count(Wrappers.<QuestionFavorite>lambdaQuery().eq(QuestionFavorite::getUserId, userId).eq(QuestionFavorite::getQuestionId, favorite.getQuestionId())) > 0) {
            // A duplicate counts as success: the call returns true without inserting, so saving
            // twice leaves one row.
            return true;
        }
        favorite.setCreateUser(userId);
        favorite.setCreateTime(LocalDateTime.now());
        return baseMapper.insert(favorite) > 0;
    }

    /**
     * Changes the favourite with the id only if it is the token's user's.
     */
    @Override
    public boolean updateById(QuestionFavorite favorite) {
        // Both the id and the token user must match; a favourite of another user matches no row,
        // so the update returns false.
        return update(favorite, Wrappers.<QuestionFavorite>lambdaUpdate().eq(QuestionFavorite::getId, favorite.getId())
            .eq(QuestionFavorite::getUserId, String.valueOf(SecureUtil.getUser().getUserId())));
    }

    /**
     * Removes those of the favourites with the ids that are the token's user's.
     */
    @Override
    public boolean removeByIds(Collection<?> ids) {
        // An empty collection returns false without a query, since IN would get no values; ids of
        // other users' favourites are skipped.
        return !ids.isEmpty() && remove(Wrappers.<QuestionFavorite>lambdaQuery().in(QuestionFavorite::getId, ids)
            .eq(QuestionFavorite::getUserId, String.valueOf(SecureUtil.getUser().getUserId())));
    }

    /**
     * Removes the token's user's favourite of questionId, or else the one with the id.
     */
    @Override
    public boolean cancel(QuestionFavoriteVO questionFavoriteVO) {
        LambdaQueryWrapper<QuestionFavorite> wrapper = Wrappers.<QuestionFavorite>lambdaQuery()
            .eq(QuestionFavorite::getUserId, String.valueOf(SecureUtil.getUser().getUserId()));
        // questionId wins when both are sent, so a caller holding only the question can cancel
        // without knowing the favourite's id.
        if (questionFavoriteVO.getQuestionId() != null) {
            wrapper.eq(QuestionFavorite::getQuestionId, questionFavoriteVO.getQuestionId());
        } else {
            // Either way the user filter above stays, so only the caller's own favourite is
            // removed.
            wrapper.eq(QuestionFavorite::getId, questionFavoriteVO.getId());
        }
        return remove(wrapper);
    }
}
