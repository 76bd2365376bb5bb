/*
 * Spring service, registered under key "1_0", that assigns experts to a batch's appraisees in two
 * pools, inner and outer, capped by the batch's inNum and outNum. Automatic assignment walks every
 * appraisee, tops up each pool from the available candidates with the least-loaded first, then
 * marks the batch as auto-assigned. Manual assignment runs the same top-up for the given
 * appraisees and passes the chosen experts to the candidate queries. Modification replaces an
 * appraisee's whole expert set only when no reminder has been sent and the chosen experts match
 * the batch's counts exactly. Every saved relation records the current user's id.
 */
package com.mirario.review.batch.expert.assign.auto;

import com.mirario.review.batch.constant.ReviewExpertNumControlConstant;
import com.mirario.review.batch.exception.CanNotModifyAppraiseeAssignedExpertsException;
import com.mirario.review.batch.exception.HandModifyAppraiseeAssignedExpertsException;
import com.mirario.review.batch.expert.assign.AbstractExpertAssignProcesser;
import com.mirario.review.batch.expert.assign.ExpertAssignedProcesserUtil;
import com.mirario.review.batch.queryparam.AppraiseeAssignedExpertsQueryParam;
import com.mirario.review.batch.saveparam.AppraiseeAndExpertRelation;
import com.mirario.review.batch.saveparam.ExpertHandAssignMultipleParam;
import com.mirario.review.batch.saveparam.ExpertHandAssignSingleParam;
import com.mirario.review.batch.service.IReviewAppraiseeService;
import com.mirario.review.batch.service.IReviewBatchService;
import com.mirario.review.batch.vo.ExpertCustomVO;
import com.mirario.review.batch.vo.ReviewAppraiseeVO;
import com.mirario.review.batch.vo.ReviewBatchVO;
import com.mirario.review.entity.expert.Expert;

import io.jsonwebtoken.lang.Assert;

import java.util.List;

import org.springblade.core.secure.utils.SecureUtil;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 说明: 按批次设定的校内、校外专家数量进行自动和手动分配
 */
@Service
public class ClearAndUnfixedReviewExpertAssignedProcesser extends AbstractExpertAssignProcesser implements InitializingBean {
    @Autowired
    private IReviewBatchService reviewBatchService;
    @Autowired
    private IReviewAppraiseeService reviewAppraiseeService;

    @Override
    public void afterPropertiesSet() throws Exception {
        // Runs after Spring has injected the fields, so the processor is never looked up
        // half-built. Another processor registered under "1_0" would replace this one.
        ExpertAssignedProcesserUtil.INSTANCE.add("1" + "_" + "0", this);
    }

    @Override
    public boolean autoAssign(String batchId) {
        // processReviewBatchVO empties any "no limit" filter lists before batchSetting goes into
        // the query parameters below.
        ReviewBatchVO batchSetting = reviewBatchService.selectBatchAutoAssignExpertsSetting(batchId);
        processReviewBatchVO(batchSetting);

        //校内专家
        if (batchSetting.getInNum() > 0 && batchSetting.getAppraisees() != null && batchSetting.getAppraisees().size()>0) {
            int maxNum = batchSetting.getInNum();
            //遍历批次下的受评人
            for (int idx = 0; idx < batchSetting.getAppraisees().size(); idx++) {
                // hasExperts holds what is already assigned in the inner pool, and assigning
                // matches it against expert accounts. Candidates are fetched only while the pool
                // is below its cap; for example, with maxNum 3 and 1 assigned, up to 2 more are
                // added. Candidates are fetched again for each appraisee, so balancing across
                // appraisees relies on the counts the query returns.
                List<String> hasExperts = reviewAppraiseeService.getAssignedExpertIdsInner(new AppraiseeAssignedExpertsQueryParam(batchSetting.getAppraisees().get(idx), batchSetting,null));
                if (hasExperts.size() < maxNum) {
                    List<ExpertCustomVO> experts = reviewAppraiseeService.getAvailableExpertsInner(new AppraiseeAssignedExpertsQueryParam(batchSetting.getAppraisees().get(idx), batchSetting,null));
                    if (experts.size() > 0) {
                        assigning(experts, batchSetting.getAppraisees().get(idx), hasExperts, maxNum);
                    }
                }
            }
        }

        //校外专家
        if (batchSetting.getOutNum() > 0 && batchSetting.getAppraisees() != null && batchSetting.getAppraisees().size()>0) {
            int maxNum = batchSetting.getOutNum();
            //遍历批次下的受评人
            for (int idx = 0; idx < batchSetting.getAppraisees().size(); idx++) {
                List<String> hasExperts = reviewAppraiseeService.getAssignedExpertIdsOutter(new AppraiseeAssignedExpertsQueryParam(batchSetting.getAppraisees().get(idx), batchSetting,null));
                if (hasExperts.size() < maxNum) {
                    List<ExpertCustomVO> experts = reviewAppraiseeService.getAvailableExpertsOutter(new AppraiseeAssignedExpertsQueryParam(batchSetting.getAppraisees().get(idx), batchSetting,null));
                    if (experts.size() > 0) {
                        assigning(experts, batchSetting.getAppraisees().get(idx), hasExperts, maxNum);
                    }
                }
            }
        }
        // The batch is marked even when nothing was assigned, for example when there are no
        // appraisees or both caps are 0. The method always returns true, so any failure surfaces
        // as an exception.
        reviewBatchService.markBatchHasAutoAssigned(batchSetting.getId());
        return true;
    }

    /**
     * Greedy fill: sort the candidates, skip those whose account is already in hasExperts, save a
     * relation for each of the rest, and stop once hasExperts reaches maxNum. hasExperts is the
     * caller's list and grows as experts are added. Example: maxNum 2, hasExperts [a], candidate
     * counts a:0, b:3, c:1; the sorted order is a,c,b; a is skipped, c is saved, the size becomes
     * 2 and the method returns. If the candidates run out first, fewer than maxNum are assigned
     * and no error is raised.
     */
    private void assigning(List<ExpertCustomVO> experts, ReviewAppraiseeVO reviewAppraiseeVO, List<String> hasExperts, int maxNum) {
        //先按照已经分配评审项目数量，升序排序：优先考虑已经分配评审项目数量较少的专家，以平衡数量
        sortExperts(experts);
        for (int expIdx=0;expIdx<experts.size();expIdx++) {
            if (!hasExperts.contains(experts.get(expIdx).getAccount())) {
                // The relation stores the expert's id and the current user's id as a String, while
                // duplicates are tracked by account.
                reviewAppraiseeService.saveAppraiseeAndExpertRelation(new AppraiseeAndExpertRelation(reviewAppraiseeVO.getId(), experts.get(expIdx).getId(),String.valueOf(SecureUtil.getUser().getUserId())));
                hasExperts.add(experts.get(expIdx).getAccount());
                // Raising the in-memory count changes only this list; since the list is not sorted
                // again, the order of the remaining candidates is unaffected.
                experts.get(expIdx).setAssingedCount(experts.get(expIdx).getAssingedCount() + 1);
                if (hasExperts.size() >= maxNum) {
                    return;
                }
            }
        }
    }

    @Override
    public boolean manualAssign(ExpertHandAssignSingleParam expertHandAssignSingleParam) {
        // Both checks fail with their message before any settings are loaded or relations saved.
        Assert.notEmpty(expertHandAssignSingleParam.getExperts(), "专家信息不能为空");
        Assert.notNull(expertHandAssignSingleParam.getReviewAppraisee(), "受评人信息不能为空");
        // Loads the hand-assignment settings for the batch, not the ones used by autoAssign.
        ReviewBatchVO batchSetting = reviewBatchService.selectBatchHandAssignExpertsSetting(expertHandAssignSingleParam.getBatchId());
        assignedByHand(batchSetting, expertHandAssignSingleParam.getReviewAppraisee(), expertHandAssignSingleParam.getExperts());
        return true;
    }

    @Override
    public boolean manualAssignBatch(ExpertHandAssignMultipleParam expertHandAssignMultipleParam) {
        Assert.notEmpty(expertHandAssignMultipleParam.getExperts(), "专家信息不能为空");
        Assert.notEmpty(expertHandAssignMultipleParam.getReviewAppraisees(), "受评人信息不能为空");
        ReviewBatchVO batchSetting = reviewBatchService.selectBatchHandAssignExpertsSetting(expertHandAssignMultipleParam.getBatchId());
        // Each appraisee is topped up on its own against the same chosen experts and the same
        // batchSetting.
        for (int idx = 0; idx < expertHandAssignMultipleParam.getReviewAppraisees().size(); idx++) {
            assignedByHand(batchSetting, expertHandAssignMultipleParam.getReviewAppraisees().get(idx), expertHandAssignMultipleParam.getExperts());
        }
        return true;
    }

    @Override
    public boolean manualModifyAppraiseeAssignedExperts(ExpertHandAssignSingleParam expertHandAssignSingleParam) {
        Assert.notEmpty(expertHandAssignSingleParam.getExperts(), "专家信息不能为空");
        // The appraisee must have an id, because the old relations are deleted and new ones saved
        // by that id.
        Assert.notNull(expertHandAssignSingleParam.getReviewAppraisee().getId(), "受评人信息不能为空");

        ReviewBatchVO batchSetting = reviewBatchService.selectBatchHandAssignExpertsSetting(expertHandAssignSingleParam.getBatchId());
        modifyAssignedExperts(batchSetting, expertHandAssignSingleParam.getReviewAppraisee(), expertHandAssignSingleParam.getExperts());
        return true;
    }

    /**
     * Work goes ahead only when the reminder count is non-null and 0 or less; a null count also
     * leads to CanNotModifyAppraiseeAssignedExpertsException. Three checks run in order: the total
     * matches expertNum, the qualifying inner experts match inNum, and the qualifying outer
     * experts match outNum. Example: expertNum 5, inNum 3, outNum 2; five chosen experts with 3
     * qualifying inner and 2 qualifying outer pass, but 4 qualifying inner fails the second check.
     */
    private void modifyAssignedExperts(ReviewBatchVO batchSetting, ReviewAppraiseeVO reviewAppraiseeVO, List<Expert> toAssignExperts) {
        ReviewAppraiseeVO reviewAppraiseeVOCheck = reviewAppraiseeService.getAppraiseeRemindCountForModifyAssignedExperts(reviewAppraiseeVO);
        if (reviewAppraiseeVOCheck.getRemindSentCount() != null && reviewAppraiseeVOCheck.getRemindSentCount() <= 0) {
            int inNum = batchSetting.getInNum();
            int outNum = batchSetting.getOutNum();
            int expertNum = batchSetting.getExpertNum();
            if (expertNum != toAssignExperts.size()) {
                throw new HandModifyAppraiseeAssignedExpertsException("该受评人对应的批次所需分配的专家数量为"+expertNum+"名；手动调整的专家数量为"+toAssignExperts.size()+"名，数量不匹配");
            }

            //检查为该受评人分配的内部专家是否符合约束条件
            List<ExpertCustomVO> expertsIn = reviewAppraiseeService.getAvailableExpertsInner(new AppraiseeAssignedExpertsQueryParam(reviewAppraiseeVO, batchSetting,toAssignExperts));
            if (expertsIn == null || expertsIn.size() != inNum) {
                throw new HandModifyAppraiseeAssignedExpertsException("该受评人对应的批次所需" + ReviewExpertNumControlConstant.getControlValueByCode(batchSetting.getCtlCode()) + "内专家数量为" + inNum + "名；手动调整的专家里面符合条件的只有" + (expertsIn == null ? 0 : expertsIn.size()) + "名，数量不匹配");
            }

            //再检查为该受评人分配的外部专家是否符合约束条件
            List<ExpertCustomVO> expertsOut = reviewAppraiseeService.getAvailableExpertsOutter(new AppraiseeAssignedExpertsQueryParam(reviewAppraiseeVO, batchSetting,toAssignExperts));
            if (expertsOut == null || expertsOut.size() != outNum) {
                throw new HandModifyAppraiseeAssignedExpertsException("该受评人对应的批次所需" + ReviewExpertNumControlConstant.getControlValueByCode(batchSetting.getCtlCode()) + "外专家数量为" + outNum + "名；手动调整的专家里面符合条件的只有" + (expertsOut == null ? 0 : expertsOut.size()) + "名，数量不匹配");
            }

            //所有条件均满足：清空原先为该受评人分配的专家
            reviewBatchService.deleteUserRelationByAppraiseeIdForModifyAppraiseeAssignedExperts(reviewAppraiseeVO.getId());
            //再关联为该受评人分配的专家
            for (int idx=0;idx<toAssignExperts.size();idx++) {
                // Saves every chosen expert from toAssignExperts, not the filtered inner and outer
                // lists.
                reviewAppraiseeService.saveAppraiseeAndExpertRelation(new AppraiseeAndExpertRelation(reviewAppraiseeVO.getId(), toAssignExperts.get(idx).getId(),String.valueOf(SecureUtil.getUser().getUserId())));
            }
        } else {
            throw new CanNotModifyAppraiseeAssignedExpertsException("该受评人分配的专家已经有接收到信息，不可以再调整分配");
        }
    }

    /**
     * The same per-pool top-up as autoAssign, for one appraisee. The already-assigned query gets
     * null while the candidate query gets toAssignExperts. Existing assignments are kept, a pool
     * already at its cap is left alone, and the batch is not marked as auto-assigned.
     */
    private void assignedByHand(ReviewBatchVO batchSetting, ReviewAppraiseeVO reviewAppraisee, List<Expert> toAssignExperts) {
        // Runs again for each appraisee on the same batchSetting. Once a list has been emptied it
        // holds no "no limit" entry, so repeat calls leave it unchanged.
        processReviewBatchVO(batchSetting);
        //校内专家
        if (batchSetting.getInNum() > 0) {
            List<String> hasExperts = reviewAppraiseeService.getAssignedExpertIdsInner(new AppraiseeAssignedExpertsQueryParam(reviewAppraisee, batchSetting,null));
            int maxNum = batchSetting.getInNum();
            if (hasExperts.size() < maxNum) {
                List<ExpertCustomVO> experts = reviewAppraiseeService.getAvailableExpertsInner(new AppraiseeAssignedExpertsQueryParam(reviewAppraisee, batchSetting,toAssignExperts));
                if (experts.size() > 0) {
                    assigning(experts, reviewAppraisee, hasExperts, maxNum);
                }
            }
        }

        //校外专家
        if (batchSetting.getOutNum() > 0) {
            List<String> hasExperts = reviewAppraiseeService.getAssignedExpertIdsOutter(new AppraiseeAssignedExpertsQueryParam(reviewAppraisee, batchSetting,null));
            int maxNum = batchSetting.getOutNum();
            if (hasExperts.size() < maxNum) {
                List<ExpertCustomVO> experts = reviewAppraiseeService.getAvailableExpertsOutter(new AppraiseeAssignedExpertsQueryParam(reviewAppraisee, batchSetting,toAssignExperts));
                if (experts.size() > 0) {
                    assigning(experts, reviewAppraisee, hasExperts, maxNum);
                }
            }
        }

    }
}
