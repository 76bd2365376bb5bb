/*
 * Handles the open-review, fixed-expert mode, registered under "1_1": one set of selected experts
 * is linked to the batch's whole appraisee list rather than to single appraisees. Only the batch
 * manual entry does any work; the automatic, single manual and modify calls throw. That entry
 * loads the setting and, for each of the inner and outer groups, counts experts already assigned
 * across the batch, fetches the selected candidates and removes repeats. assigning then saves each
 * expert against every appraisee, up to the group's remaining quota.
 */
package com.mirario.review.batch.expert.assign.manul;

import com.mirario.review.batch.exception.CanNotModifyAppraiseeAssignedExpertsException;
import com.mirario.review.batch.exception.ReviewExpertAssignException;
import com.mirario.review.batch.expert.assign.AbstractExpertAssignProcesser;
import com.mirario.review.batch.expert.assign.ExpertAssignedProcesserUtil;
import com.mirario.review.batch.queryparam.AppraiseeAssignedExpertsQueryParam;
import com.mirario.review.batch.saveparam.ExpertHandAssignMultipleParam;
import com.mirario.review.batch.saveparam.ExpertHandAssignSingleParam;
import com.mirario.review.batch.saveparam.UserRelationSaveBatchParam;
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
 * 明评-固定专家手动分配
 *
 */
@Service
public class ClearAndFixedReviewExpertAssignedProcesser extends AbstractExpertAssignProcesser implements InitializingBean {

    @Autowired
    private IReviewBatchService reviewBatchService;
    @Autowired
    private IReviewAppraiseeService reviewAppraiseeService;

    @Override
    public void afterPropertiesSet() throws Exception {
        // Registers under "1_1" after injection, so the lookup utility can resolve this mode.
        ExpertAssignedProcesserUtil.INSTANCE.add("1_1", this);
    }

    /**
     * 自动分配
     */
    @Override
    public boolean autoAssign(String batchId) {
        // Always throws; fixed assignment has no automatic path.
        throw new ReviewExpertAssignException("明评-固定分配没有自动分配功能");
    }

    @Override
    public boolean manualAssign(ExpertHandAssignSingleParam expertHandAssignSingleParam) {
        // Always throws; experts are assigned per batch here, never to one appraisee.
        throw new ReviewExpertAssignException("明评-固定分配没有单个分配的情况，请按固定分配方式进行分配");
    }

    /**
     * 人工手动批量分配
     */
    @Override
    public boolean manualAssignBatch(ExpertHandAssignMultipleParam expertHandAssignMultipleParam) {
        // Only the expert list is checked; the appraisees come from the batch setting, not from
        // the request.
        Assert.notEmpty(expertHandAssignMultipleParam.getExperts(), "专家信息不能为空");
        assignedByHand(expertHandAssignMultipleParam.getBatchId(), expertHandAssignMultipleParam.getExperts());
        return true;
    }

    @Override
    public boolean manualModifyAppraiseeAssignedExperts(ExpertHandAssignSingleParam expertHandAssignSingleParam) {
        throw new CanNotModifyAppraiseeAssignedExpertsException("明评-固定专家分配模式下不允许调整受评人已分配的专家");
    }

    /**
     * 分配
     *
     * @param batchId 批次Id
     * @param toAssignExperts      已选中的专家列表
     */
    private void assignedByHand(String batchId, List<Expert> toAssignExperts) {

        // Loads the setting with the auto-assign query; its appraisee list is the one every chosen
        // expert is later linked to.
        ReviewBatchVO batchSetting = reviewBatchService.selectBatchAutoAssignExpertsSetting(batchId);

        processReviewBatchVO(batchSetting);

        // 校内
        if (batchSetting.getInNum() > 0) {
            // 已分配的专家
            List<String> hasExperts = reviewAppraiseeService.getAssignedExpertIdsInnerByBatch(
                    new AppraiseeAssignedExpertsQueryParam(null,
                                                           batchSetting,
                                                           null));
            // The count is batch-wide because the query passes no appraisee, so inNum caps experts
            // for the whole batch rather than per appraisee.
            int maxNum = batchSetting.getInNum();
            if (hasExperts.size() < maxNum) {
                List<ExpertCustomVO> experts = reviewAppraiseeService.getAvailableExpertsInner(
                        new AppraiseeAssignedExpertsQueryParam(null,
                                                               batchSetting,
                                                               toAssignExperts));
                // 对专家根据其account去重，防止出现相同的数据
                removeRepeatExpert(experts, hasExperts);
                if (experts.size() > 0) {
                    // 给专家保存受评人，分配量的限制与排序在assigning内部完成
                    assigning(experts, batchSetting.getAppraisees(), maxNum, hasExperts.size());
                }
            }
        }

        // 校外
        if (batchSetting.getOutNum() > 0) {
            // 已分配的专家
            List<String> hasExperts = reviewAppraiseeService.getAssignedExpertIdsOutterByBatch(
                    new AppraiseeAssignedExpertsQueryParam(null,
                                                           batchSetting,
                                                           null));
            // Outer side mirrors the inner one, with its own batch-wide count capped by outNum.
            int maxNum = batchSetting.getOutNum();
            if (hasExperts.size() < maxNum) {
                List<ExpertCustomVO> experts = reviewAppraiseeService.getAvailableExpertsOutter(
                        new AppraiseeAssignedExpertsQueryParam(null,
                                                               batchSetting,
                                                               toAssignExperts));
                // 对专家根据其account去重，防止出现相同的数据
                removeRepeatExpert(experts, hasExperts);
                if (experts.size() > 0) {
                    // 给专家保存受评人，分配量的限制与排序在assigning内部完成
                    assigning(experts, batchSetting.getAppraisees(), maxNum, hasExperts.size());
                }
            }
        }
    }

    /**
     * 分配
     *
     * @param experts          可选的专家列表
     * @param reviewAppraiseeVOs 受评人
     * @param maxNum           分配的专家最大数量
     * @param haxExpertsNum    已经分配的专家的数量
     */
    private void assigning(List<ExpertCustomVO> experts, List<ReviewAppraiseeVO> reviewAppraiseeVOs, int maxNum, int haxExpertsNum) {
        sortExperts(experts);
        // 最大数量-已经分配的数量 即为本次最多可分配的专家数量
        List<ExpertCustomVO> availableExperts = null;
        // The remaining room is maxNum minus those already assigned, and it is positive because
        // callers only reach here when fewer are assigned. E.g. maxNum 5, 2 assigned and 4
        // candidates gives subList(0, 3), the first three after sorting.
        if (experts.size() > (maxNum - haxExpertsNum)) {
            // subList returns a view backed by experts, not a separate list.
            availableExperts = experts.subList(0, maxNum - haxExpertsNum);
        } else {
            availableExperts = experts;
        }
        for (int i = 0; i < availableExperts.size(); i++) {
            // One call per expert saves its link to the full appraisee list, so every appraisee in
            // the batch ends up with the same experts.
            reviewAppraiseeService.saveAppraiseeAndExpertRelationBatch(
                    new UserRelationSaveBatchParam(reviewAppraiseeVOs, availableExperts.get(i), String.valueOf(SecureUtil.getUser().getUserId())));
        }
    }

}
