/*
 * Base class for expert assignment processors, giving subclasses shared helpers around four
 * abstract operations: automatic, single manual, batch manual and modify assignment. The helpers
 * remove candidates already assigned, matched by account, and sort candidates so those with the
 * fewest assignments come first. They also normalise batch filter settings: any filter list
 * holding a "no limit" entry is emptied in place, so later code can treat an empty list as
 * unrestricted.
 */
package com.mirario.review.batch.expert.assign;

import com.mirario.review.batch.constant.DictBizNoLimitConditionConstant;
import com.mirario.review.batch.saveparam.ExpertHandAssignMultipleParam;
import com.mirario.review.batch.saveparam.ExpertHandAssignSingleParam;
import com.mirario.review.batch.vo.ExpertCustomVO;
import com.mirario.review.batch.vo.ReviewBatchVO;
import com.mirario.review.entity.batch.ReviewAgeOption;

import java.util.Comparator;
import java.util.List;

import org.springblade.system.entity.DictBiz;

/**
 * 说明: 专家手动分配和自动分配处理器
 */
public abstract class AbstractExpertAssignProcesser {
    /**
     * Removes, in place, every expert whose account is in hasExperts. After a removal idx is
     * decremented so the element that shifted into that slot is checked too. Example: experts
     * [a,b,c] with hasExperts [a,b]: at idx 0 a is removed, giving [b,c]; idx returns to 0 and b
     * is removed, giving [c]; c stays.
     */
    protected void removeRepeatExpert(List<ExpertCustomVO> experts, List<String> hasExperts) {
        for (int idx = 0; idx < experts.size(); idx++) {
            if (hasExperts.contains(experts.get(idx).getAccount())) {
                experts.remove(idx);
                idx--;
            }
        }
    }

    /**
     * Sorts the list in place by assingedCount, lowest first. List.sort is stable, so experts with
     * equal counts keep their order. Each element's count must be non-null, because compareTo is
     * called on it.
     */
    protected void sortExperts(List<ExpertCustomVO> experts) {
        experts.sort(new Comparator<ExpertCustomVO>() {
            @Override
            public int compare(ExpertCustomVO o1, ExpertCustomVO o2) {
                return o1.getAssingedCount().compareTo(o2.getAssingedCount());
            }
        });
    }

    //将数据库中表示不限的DictBiz对象清理掉，后面处理方便统一处理
    protected void processReviewBatchVO(ReviewBatchVO reviewBatchVO) {
        // Each getter must return a non-null list. Clearing changes the caller's object, so the
        // query parameters built from this batch afterwards see empty lists.
        if (hasNoLimitDictBiz(reviewBatchVO.getExpertSources())) {
            reviewBatchVO.getExpertSources().clear();
        }
        if (hasNoLimitDictBiz(reviewBatchVO.getExpertPositions())) {
            reviewBatchVO.getExpertPositions().clear();
        }
        if (hasNoLimitDictBiz(reviewBatchVO.getExpertTalentTitles())) {
            reviewBatchVO.getExpertTalentTitles().clear();
        }
        if (hasNoLimitAgeOptions(reviewBatchVO.getAgeOptions())) {
            reviewBatchVO.getAgeOptions().clear();
        }
    }

    /**
     * Returns true on the first entry whose dictKey equals NO_LIMIT and false for an empty list.
     * Calling equals on the constant means a null dictKey simply fails to match.
     */
    private boolean hasNoLimitDictBiz(List<DictBiz> dictBizs) {
        for (int idx = 0; idx < dictBizs.size(); idx++) {
            if (DictBizNoLimitConditionConstant.NO_LIMIT.equals(dictBizs.get(idx).getDictKey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * An option counts as "no limit" only when both bounds are null. A one-sided range, such as
     * start 30 with no end, is kept as a real restriction.
     */
    private boolean hasNoLimitAgeOptions(List<ReviewAgeOption> ageOptions) {
        for (int idx = 0; idx < ageOptions.size(); idx++) {
            if (ageOptions.get(idx).getStartAge() == null && ageOptions.get(idx).getEndAge() == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 自动分配
     *
     * @param batchId
     * @return
     */
    public abstract boolean autoAssign(String batchId);

    /**
     * 手动分配
     *
     * @param expertHandAssignSingleParam
     * @return
     */
    public abstract boolean manualAssign(ExpertHandAssignSingleParam expertHandAssignSingleParam);

    /**
     * 手工批量分配专家
     *
     * @param expertHandAssignMultipleParam
     * @return
     */
    public abstract boolean manualAssignBatch(ExpertHandAssignMultipleParam expertHandAssignMultipleParam);

    /**
     * 手动调整受评人分配专家
     *
     * @param expertHandAssignSingleParam
     * @return
     */
    public abstract boolean manualModifyAppraiseeAssignedExperts(ExpertHandAssignSingleParam expertHandAssignSingleParam);
}
