package com.mirario.review.batch.util;

/**
 * Enum singleton holding the ids of the "不限" (no limit) dictionary entries of the expert source,
 * position and talent title codes. Not filled yet, so every getter returns null.
 */
public enum NoLimitDataCache {
    INSTANCE;

    private Long noLimitExpertSourceId;
    private Long noLimitExpertPositionId;
    private Long noLimitExpertTalentTitleId;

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
