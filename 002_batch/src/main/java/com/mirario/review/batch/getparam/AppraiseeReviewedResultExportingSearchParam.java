package com.mirario.review.batch.getparam;

import java.util.List;

import lombok.Data;

/**
 * Search condition of the review-result export: the batch and, optionally, a comma-separated list
 * of appraisee ids.
 */
@Data
public class AppraiseeReviewedResultExportingSearchParam extends BaseCommonParam {

    private String batchId;

    private String appraiseeIds;

    /**
     * The appraisee ids as a list for the mapper, or null when none were given.
     */
    public List<String> getAppraiseeIdList() {
        // Built from appraiseeIds on each call; per the class note, "a,b" gives [a, b].
        return getStringList(appraiseeIds);
    }
}
