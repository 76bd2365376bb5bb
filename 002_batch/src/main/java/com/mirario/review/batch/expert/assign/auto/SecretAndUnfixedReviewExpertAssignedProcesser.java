/*
 * Assigns experts to appraisees for the blind-review, non-fixed mode, and registers itself under
 * the key "0_0" once Spring has injected its services. Automatic and manual entry points both load
 * a batch setting and then run up to two passes: an inner pass capped by inNum and an outer pass
 * capped by outNum. Each pass reads the experts already linked to one appraisee, fetches
 * candidates, and hands them to assigning, which fills the appraisee up to the cap. Before saving
 * a relation, assigning gives the appraisee and each chosen expert a random id if they lack one.
 * Editing an appraisee's existing experts is refused in this mode.
 */
package com.mirario.review.batch.expert.assign.auto;

import com.mirario.review.batch.exception.CanNotModifyAppraiseeAssignedExpertsException;
import com.mirario.review.batch.expert.assign.AbstractExpertAssignProcesser;
import com.mirario.review.batch.expert.assign.ExpertAssignedProcesserUtil;
import com.mirario.review.batch.queryparam.AppraiseeAssignedExpertsQueryParam;
import com.mirario.review.batch.saveparam.AppraiseeAndExpertRelation;
import com.mirario.review.batch.saveparam.ExpertHandAssignMultipleParam;
import com.mirario.review.batch.saveparam.ExpertHandAssignSingleParam;
import com.mirario.review.batch.service.IReviewAppraiseeRandomService;
import com.mirario.review.batch.service.IReviewAppraiseeService;
import com.mirario.review.batch.service.IReviewBatchService;
import com.mirario.review.batch.service.IReviewExpertRandomService;
import com.mirario.review.batch.vo.ExpertCustomVO;
import com.mirario.review.batch.vo.ReviewAppraiseeVO;
import com.mirario.review.batch.vo.ReviewBatchVO;
import com.mirario.review.entity.batch.ReviewAppraiseeRandom;
import com.mirario.review.entity.batch.ReviewExpertRandom;
import com.mirario.review.entity.expert.Expert;

import io.jsonwebtoken.lang.Assert;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springblade.core.secure.utils.SecureUtil;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 暗评-非固定专家分配
 */
@Service
public class SecretAndUnfixedReviewExpertAssignedProcesser extends AbstractExpertAssignProcesser implements InitializingBean {

    @Autowired
    private IReviewBatchService reviewBatchService;
    @Autowired
    private IReviewAppraiseeService reviewAppraiseeService;
    @Autowired
    private IReviewAppraiseeRandomService reviewAppraiseeRandomService;
    @Autowired
    private IReviewExpertRandomService reviewExpertRandomService;

    @Override
    public void afterPropertiesSet() throws Exception {
        // Registers under "0_0" so ExpertAssignedProcesserUtil can find this processor by mode
        // key; it runs after field injection, so the services are already set.
        ExpertAssignedProcesserUtil.INSTANCE.add("0_0", this);
    }

    /**
     * 自动分配
     */
    @Override
    public boolean autoAssign(String batchId) {
        ReviewBatchVO batchSetting = reviewBatchService.selectBatchAutoAssignExpertsSetting(batchId);
        // processReviewBatchVO runs before inNum, outNum or the appraisee list are read, so both
        // passes see the setting as it leaves it.
        processReviewBatchVO(batchSetting);
        // The inner pass runs only with a positive quota and a non-empty appraisee list; the outer
        // pass below checks the same guard on its own, so a batch may run one pass, both or
        // neither.
        if (batchSetting.getInNum() > 0
                && batchSetting.getAppraisees() != null
                && batchSetting.getAppraisees().size() > 0) {
            int maxNum = batchSetting.getInNum();
            // for each appraisee
            for (int i = 0; i < batchSetting.getAppraisees().size(); i++) {
                // 已分配的校内专家Id
                List<String> hasExperts = reviewAppraiseeService.getAssignedExpertIdsInner(
                        new AppraiseeAssignedExpertsQueryParam(batchSetting.getAppraisees().get(i),
                                                               batchSetting,
                                                               null));
                // Appraisees already at or above the quota are skipped without a candidate query;
                // e.g. inNum 2 with two ids already assigned means no fetch and no save.
                if (hasExperts.size() < maxNum) {
                    List<ExpertCustomVO> experts = reviewAppraiseeService.getAvailableExpertsInner(
                            new AppraiseeAssignedExpertsQueryParam(batchSetting.getAppraisees().get(i),
                                                                   batchSetting,
                                                                   null));
                    if (experts.size() > 0) {
                        // hasExperts is handed over and grown in place by assigning, which uses
                        // its size to know when to stop.
                        assigning(experts, batchSetting.getAppraisees().get(i), hasExperts, maxNum, batchSetting);
                    }
                }
            }
        }
        // Same steps as the inner pass, using outNum and the outer queries. The appraisee VOs come
        // from the same batchSetting, so if getAppraisees returns the same objects, a random id
        // set during the inner pass is reused here instead of being generated again.
        if (batchSetting.getOutNum() > 0
                && batchSetting.getAppraisees() != null
                && batchSetting.getAppraisees().size() > 0) {
            int maxNum = batchSetting.getOutNum();
            // for each appraisee
            for (int i = 0; i < batchSetting.getAppraisees().size(); i++) {
                // 已分配的校外专家Id
                List<String> hasExperts = reviewAppraiseeService.getAssignedExpertIdsOutter(
                        new AppraiseeAssignedExpertsQueryParam(batchSetting.getAppraisees().get(i),
                                                               batchSetting,
                                                               null));
                if (hasExperts.size() < maxNum) {
                    List<ExpertCustomVO> experts = reviewAppraiseeService.getAvailableExpertsOutter(
                            new AppraiseeAssignedExpertsQueryParam(batchSetting.getAppraisees().get(i),
                                                                   batchSetting,
                                                                   null));
                    if (experts.size() > 0) {
                        assigning(experts, batchSetting.getAppraisees().get(i), hasExperts, maxNum, batchSetting);
                    }
                }
            }
        }

        // 标记批次为已自动分配过
        reviewBatchService.markBatchHasAutoAssigned(batchSetting.getId());

        // Reached after the batch is marked, whatever the passes saved: a batch whose appraisees
        // were all full, or had no candidates, is still marked and still returns true.
        return true;
    }

    /**
     * 分配
     *
     * @param experts          可选的专家列表
     * @param reviewAppraiseeVO 受评人
     * @param hasExperts       已分配的专家
     * @param maxNum           专家最大数量
     * @param batchSetting     批次信息
     */
    private void assigning(List<ExpertCustomVO> experts, ReviewAppraiseeVO reviewAppraiseeVO, List<String> hasExperts, int maxNum, ReviewBatchVO batchSetting) {
        // Candidates are taken in the order sortExperts leaves them, so that order decides who
        // gets picked when the remaining quota is smaller than the list.
        sortExperts(experts);
        // multi experts
        // 专家择一分配原则，已经被分配此受评人的专家，不需要再进行分配，此处要加个判断
        for (int j = 0; j < experts.size(); j++) {
            // Skips experts already linked to this appraisee. The check compares account values,
            // so it only matches if hasExperts holds accounts.
            if (hasExperts.contains(experts.get(j).getAccount()))
                continue;
            // 受评人随机id为空则生成一个随机id，专家随机id为空则也生成一个随机id
            if (StringUtils.isBlank(reviewAppraiseeVO.getRandomId())) {
                // The appraisee's random id is created at most once per call; after this block it
                // is stored on the VO, so later experts in the loop skip this branch.
                ReviewAppraiseeRandom reviewAppraiseeRandom = new ReviewAppraiseeRandom();
                reviewAppraiseeRandom.setBatchId(batchSetting.getId());
                reviewAppraiseeRandom.setUserId(reviewAppraiseeVO.getAccount());
                // The creator is the current user's id from SecureUtil, so this path needs a
                // logged-in user in the security context.
                reviewAppraiseeRandom.setCreateUser(String.valueOf(SecureUtil.getUser().getUserId()));
                reviewAppraiseeRandomService.generateRandomAppraiseeId(reviewAppraiseeRandom);
                // The random id is read back through getReviewAppraiseeRandomDetail using the
                // batch and user just set, not taken from the generate call.
                reviewAppraiseeRandom = reviewAppraiseeRandomService.getReviewAppraiseeRandomDetail(reviewAppraiseeRandom);
                reviewAppraiseeVO.setRandomId(reviewAppraiseeRandom.getRandomUserId());
            }
            // Same lazy creation for the expert, keyed by batch and expert account; the resulting
            // random id is written onto the candidate VO.
            if (StringUtils.isBlank(experts.get(j).getRandomId())) {
                ReviewExpertRandom reviewExpertRandom = new ReviewExpertRandom();
                reviewExpertRandom.setBatchId(batchSetting.getId());
                reviewExpertRandom.setUserId(experts.get(j).getAccount());
                reviewExpertRandom.setCreateUser(String.valueOf(SecureUtil.getUser().getUserId()));
                reviewExpertRandomService.generateRandomExpertId(reviewExpertRandom);
                reviewExpertRandom = reviewExpertRandomService.getReviewExpertRandomDetail(reviewExpertRandom);
                experts.get(j).setRandomId(reviewExpertRandom.getRandomUserId());
            }
            // The relation links appraisee and expert by their record ids, not by account, and
            // stores the current user as creator.
            reviewAppraiseeService.saveAppraiseeAndExpertRelation(
                new AppraiseeAndExpertRelation(reviewAppraiseeVO.getId(), experts.get(j).getId(),
                                               String.valueOf(SecureUtil.getUser().getUserId())));
            // 如果数量满足要求了，停止即可
            hasExperts.add(experts.get(j).getAccount());
            // 专家的分配随着受评人的分配在一步步递增
            experts.get(j).setAssingedCount(experts.get(j).getAssingedCount() + 1);
            // Stops once the quota is met; e.g. maxNum 3 with one prior expert: the second new
            // save brings hasExperts to 3 and ends the loop. If candidates run out first, the
            // appraisee stays under quota. The assigned count bumped above changes only the
            // in-memory candidate.
            if (hasExperts.size() >= maxNum)
                break;
        }
    }

    /**
     * 人工手动分配(单个)
     */
    @Override
    public boolean manualAssign(ExpertHandAssignSingleParam expertHandAssignSingleParam) {
        // Rejects an empty expert list or a missing appraisee before any lookup.
        Assert.notEmpty(expertHandAssignSingleParam.getExperts(), "专家信息不能为空");
        Assert.notNull(expertHandAssignSingleParam.getReviewAppraisee(), "受评人信息不能为空");
        // Uses the hand-assign setting query, unlike autoAssign. The appraisee is reloaded by id,
        // so assignedByHand works on the service's VO, not on the request object.
        ReviewBatchVO batchSetting = reviewBatchService.selectBatchHandAssignExpertsSetting(
                expertHandAssignSingleParam.getBatchId());
        assignedByHand(batchSetting,
                       reviewAppraiseeService.getAppraiseeVOById(expertHandAssignSingleParam.getReviewAppraisee().getId()),
                       expertHandAssignSingleParam.getExperts());
        return true;
    }

    /**
     * 人工手动分配(多个)
     */
    @Override
    public boolean manualAssignBatch(ExpertHandAssignMultipleParam expertHandAssignMultipleParam) {
        Assert.notEmpty(expertHandAssignMultipleParam.getExperts(), "专家信息不能为空");
        Assert.notEmpty(expertHandAssignMultipleParam.getReviewAppraisees(), "受评人信息不能为空");
        ReviewBatchVO batchSetting = reviewBatchService.selectBatchHandAssignExpertsSetting(
                expertHandAssignMultipleParam.getBatchId());
        // Each appraisee is processed separately with the same expert selection and the same
        // batchSetting object, so processReviewBatchVO runs on that object once per appraisee.
        for (int i = 0; i < expertHandAssignMultipleParam.getReviewAppraisees().size(); i++) {
            assignedByHand(batchSetting,
                           reviewAppraiseeService.getAppraiseeVOById(expertHandAssignMultipleParam.getReviewAppraisees().get(i).getId()),
                           expertHandAssignMultipleParam.getExperts());
        }
        return true;
    }

    @Override
    public boolean manualModifyAppraiseeAssignedExperts(ExpertHandAssignSingleParam expertHandAssignSingleParam) {
        // Always throws. Assignments saved in this mode cannot be edited through this processor.
        throw new CanNotModifyAppraiseeAssignedExpertsException("暗评-非固定专家分配模式下不允许调整受评人已分配的专家");
    }

    /**
     * 分配
     *
     * @param batchSetting        批次信息
     * @param reviewAppraisee 受评人
     * @param toAssignExperts       已选中的专家列表
     */
    private void assignedByHand(ReviewBatchVO batchSetting, ReviewAppraiseeVO reviewAppraisee, List<Expert> toAssignExperts) {
        // Runs on every call, including each appraisee of a multiple assignment.
        processReviewBatchVO(batchSetting);
        // 校内
        if (batchSetting.getInNum() > 0) {
            // 已分配的专家Id
            List<String> hasExperts = reviewAppraiseeService.getAssignedExpertIdsInner(
                    new AppraiseeAssignedExpertsQueryParam(reviewAppraisee, batchSetting, null));
            int maxNum = batchSetting.getInNum();
            if (hasExperts.size() < maxNum) {
                List<ExpertCustomVO> experts = reviewAppraiseeService.getAvailableExpertsInner(
                        new AppraiseeAssignedExpertsQueryParam(reviewAppraisee, batchSetting, toAssignExperts));
                if (experts.size() > 0) {
                    assigning(experts, reviewAppraisee, hasExperts, maxNum, batchSetting);
                }
            }
        }
        // 校外
        if (batchSetting.getOutNum() > 0) {
            // 已分配的专家Id
            List<String> hasExperts = reviewAppraiseeService.getAssignedExpertIdsOutter(
                    new AppraiseeAssignedExpertsQueryParam(reviewAppraisee, batchSetting, null));
            int maxNum = batchSetting.getOutNum();
            if (hasExperts.size() < maxNum) {
                // Outer side mirrors the inner one with outNum; an appraisee may receive inner
                // experts, outer experts or both from one selection.
                List<ExpertCustomVO> experts = reviewAppraiseeService.getAvailableExpertsOutter(
                        new AppraiseeAssignedExpertsQueryParam(reviewAppraisee, batchSetting, toAssignExperts));
                if (experts.size() > 0) {
                    assigning(experts, reviewAppraisee, hasExperts, maxNum, batchSetting);
                }
            }
        }
    }

}
