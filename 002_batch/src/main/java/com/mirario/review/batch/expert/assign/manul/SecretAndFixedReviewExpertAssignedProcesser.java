/*
 * Implements the expert-assignment strategy registered under key "0_1", where experts can only be
 * placed by a batch hand-assignment; automatic assignment, single assignment and changing an
 * appraisee's experts all throw. A batch request loads the batch settings, then fills the inner
 * quota and the outer quota separately. For each quota it reads the expert ids already assigned,
 * takes the chosen experts that are still available, sorts them and keeps only enough to reach the
 * quota. Before saving, it gives a random id to each kept expert and each batch appraisee that
 * lacks one, then links every kept expert to all appraisees of the batch.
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

@Service
public class SecretAndFixedReviewExpertAssignedProcesser extends AbstractExpertAssignProcesser implements InitializingBean {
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
        // Runs once Spring has injected the fields and registers this bean in the shared processor
        // registry under "0_1", the key callers use to pick this strategy.
        ExpertAssignedProcesserUtil.INSTANCE.add("0_1", this);
    }

    @Override
    public boolean autoAssign(String batchId) {
        throw new ReviewExpertAssignException("暗评-固定分配没有自动分配功能");
    }

    @Override
    public boolean manualAssign(ExpertHandAssignSingleParam expertHandAssignSingleParam) {
        throw new ReviewExpertAssignException("暗评-固定分配没有单个分配的情况，请按固定分配方式进行分配");
    }

    @Override
    public boolean manualAssignBatch(ExpertHandAssignMultipleParam expertHandAssignMultipleParam) {
        // A null or empty expert list is rejected with IllegalArgumentException before any
        // database read.
        Assert.notEmpty(expertHandAssignMultipleParam.getExperts(), "专家信息不能为空");
        this.assignedByHand(expertHandAssignMultipleParam.getBatchId(), expertHandAssignMultipleParam.getExperts());

        // Returns true whenever nothing threw, even if both quotas were already full and nothing
        // was saved.
        return true;
    }

    @Override
    public boolean manualModifyAppraiseeAssignedExperts(ExpertHandAssignSingleParam expertHandAssignSingleParam) {
        throw new CanNotModifyAppraiseeAssignedExpertsException("暗评-固定专家分配模式下不允许调整受评人已分配的专家");
    }

    private void assignedByHand(String batchId, List<Expert> toAssignExperts) {
        ReviewBatchVO batchSetting = reviewBatchService.selectBatchAutoAssignExpertsSetting(batchId);
        processReviewBatchVO(batchSetting);
        // A quota of zero or less skips inner assignment entirely.
        if (batchSetting.getInNum() > 0) {
            List<String> hasExperts = reviewAppraiseeService.getAssignedExpertIdsInnerByBatch(new AppraiseeAssignedExpertsQueryParam(null, batchSetting, null));
            int maxNum = batchSetting.getInNum();
            // 已分配个数 < 最大分配个数，才进行分配
            if (hasExperts.size() < maxNum) {
                // 所有可分配的专家
                List<ExpertCustomVO> experts = reviewAppraiseeService.getAvailableExpertsInner(new AppraiseeAssignedExpertsQueryParam(null, batchSetting, toAssignExperts));
                // The size check below reads the candidate list after removeRepeatExpert has been
                // given it with the assigned ids.
                removeRepeatExpert(experts, hasExperts);
                if (experts.size() > 0) {
                    assigning(experts, maxNum, hasExperts.size(), batchSetting);
                }
            }
        }

        // Same steps as the inner block, using the outer quota and outer lookups; it runs even
        // when the inner block assigned nothing.
        if (batchSetting.getOutNum() > 0) {
            List<String> hasExperts = reviewAppraiseeService.getAssignedExpertIdsOutterByBatch(new AppraiseeAssignedExpertsQueryParam(null, batchSetting, null));
            int maxNum = batchSetting.getOutNum();
            // 已分配个数 < 最大分配个数，才进行分配
            if (hasExperts.size() < maxNum) {
                // 所有可分配的专家
                List<ExpertCustomVO> experts = reviewAppraiseeService.getAvailableExpertsOutter(new AppraiseeAssignedExpertsQueryParam(null, batchSetting, toAssignExperts));
                removeRepeatExpert(experts, hasExperts);
                if (experts.size() > 0) {
                    assigning(experts, maxNum, hasExperts.size(), batchSetting);
                }
            }
        }
    }

    private void assigning(List<ExpertCustomVO> experts, int maxNum, int haxExpertsNum, ReviewBatchVO batchSetting) {
        sortExperts(experts);
        // 筛选出当前能够分配的专家
        List<ExpertCustomVO> availableExperts = null;
        // Free places are maxNum - haxExpertsNum: with a quota of 5 and 2 assigned, 7 sorted
        // candidates are cut to the first 3, while 2 candidates are both kept; the order from
        // sortExperts decides who is chosen.
        if (experts.size() > (maxNum - haxExpertsNum)) {
            availableExperts = experts.subList(0, maxNum - haxExpertsNum);
        } else {
            availableExperts = experts;
        }

        for (int expIdx = 0; expIdx < availableExperts.size(); expIdx++) {
            if (StringUtils.isBlank(availableExperts.get(expIdx).getRandomId())) {
                ReviewExpertRandom reviewExpertRandom = new ReviewExpertRandom();
                reviewExpertRandom.setBatchId(batchSetting.getId());
                // Reading experts instead of availableExperts gives the same expert, because the
                // kept list is a prefix of experts starting at index 0.
                reviewExpertRandom.setUserId(experts.get(expIdx).getAccount());
                reviewExpertRandom.setCreateUser(String.valueOf(SecureUtil.getUser().getUserId()));
                reviewExpertRandomService.generateRandomExpertId(reviewExpertRandom);
            }
        }

        // Every appraisee in the batch settings without a random id gets one before any relation
        // is saved.
        for (int appIdx = 0; appIdx < batchSetting.getAppraisees().size(); appIdx++) {
            if (StringUtils.isBlank(batchSetting.getAppraisees().get(appIdx).getRandomId())) {
                ReviewAppraiseeRandom reviewAppraiseeRandom = new ReviewAppraiseeRandom();
                reviewAppraiseeRandom.setBatchId(batchSetting.getId());
                reviewAppraiseeRandom.setUserId(batchSetting.getAppraisees().get(appIdx).getAccount());
                reviewAppraiseeRandom.setCreateUser(String.valueOf(SecureUtil.getUser().getUserId()));
                reviewAppraiseeRandomService.generateRandomAppraiseeId(reviewAppraiseeRandom);
            }
        }

        // Each kept expert is saved with the whole appraisee list, so every appraisee of the batch
        // receives every kept expert.
        for (int idx = 0; idx < availableExperts.size(); idx++) {
            reviewAppraiseeService.saveAppraiseeAndExpertRelationBatch(
                    new UserRelationSaveBatchParam(batchSetting.getAppraisees(),
                            availableExperts.get(idx),
                            String.valueOf(SecureUtil.getUser().getUserId())));
        }
    }
}
