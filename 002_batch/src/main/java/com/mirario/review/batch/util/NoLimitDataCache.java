package com.mirario.review.batch.util;

import com.mirario.review.batch.constant.DictNameConstant;
import com.mirario.review.batch.service.IReviewAppraiseeService;

/**
 * Enum singleton holding the ids of the "不限" (no limit) dictionary entries of the expert source,
 * position and talent title codes; filled at start by NoLimitDataCacheLoader (null until then).
 */
public enum NoLimitDataCache {
    INSTANCE;

    private Long noLimitExpertSourceId;
    private Long noLimitExpertPositionId;
    private Long noLimitExpertTalentTitleId;

    /**
     * Reads the three "不限" ids from the business dictionary.
     */
    public void fill(IReviewAppraiseeService reviewAppraiseeService) {
        // Fields are set one at a time. If a later lookup throws, the earlier fields already hold
        // new values and the later ones keep their old ones.
        noLimitExpertSourceId = reviewAppraiseeService.getDictBizNoLimitId(DictNameConstant.DIC_REVIEW_EXPERT_SOURCE_NAME);
        noLimitExpertPositionId = reviewAppraiseeService.getDictBizNoLimitId(DictNameConstant.DIC_REVIEW_POSITION_NAME);
        noLimitExpertTalentTitleId = reviewAppraiseeService.getDictBizNoLimitId(DictNameConstant.DIC_REVIEW_TALENT_TITLE_NAME);
    }

    public Long getNoLimitExpertSourceId() {
        return noLimitExpertSourceId;
    }

    public Long getNoLimitExpertPositionId() {
        return noLimitExpertPositionId;
    }

    public Long getNoLimitExpertTalentTitleId() {
        return noLimitExpertTalentTitleId;
    }
}
