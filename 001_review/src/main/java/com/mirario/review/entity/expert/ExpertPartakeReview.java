/*
 * Links an expert to a batch and an appraisee as one row of review_expert_partake_review, stored
 * as three string ids. equals and hashCode treat that triple as the whole identity and ignore
 * inherited fields. A HashSet of these objects therefore keeps one entry per expert, batch and
 * appraisee combination.
 */
package com.mirario.review.entity.expert;

import com.baomidou.mybatisplus.annotation.TableName;
import com.mirario.review.entity.BaseEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@TableName("review_expert_partake_review")
@ApiModel(value = "ExpertPartakeReview", description = "ExpertPartakeReview对象")
public class ExpertPartakeReview extends BaseEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies compatible while the class changes
     * compatibly. Altering it breaks reading older copies.
     */
    private static final long serialVersionUID = 1L;

    /**
     * None of the three ids is checked for null or for existence here. Null values are allowed,
     * and two nulls compare equal.
     */
    @ApiModelProperty(value = "专家ID")
    private String expertId;

    @ApiModelProperty(value = "批次ID")
    private String batchId;

    @ApiModelProperty(value = "受评人ID")
    private String appraiseeId;


    public String getExpertId() {
        return this.expertId;
    }

    public String getBatchId() {
        return this.batchId;
    }

    public String getAppraiseeId() {
        return this.appraiseeId;
    }


    public void setExpertId(final String expertId) {
        this.expertId = expertId;
    }

    public void setBatchId(final String batchId) {
        this.batchId = batchId;
    }

    public void setAppraiseeId(final String appraiseeId) {
        this.appraiseeId = appraiseeId;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ExpertPartakeReview)) return false;
        final ExpertPartakeReview other = (ExpertPartakeReview) o;
        // Calling canEqual on the other object keeps equality symmetric if a subclass overrides
        // canEqual to refuse this type.
        if (!other.canEqual(this)) return false;
        // Compares expertId, then batchId, then appraiseeId, returning false at the first
        // difference. Order affects only speed, not the result.
        final Object this$expertId = this.getExpertId();
        final Object other$expertId = other.getExpertId();
        if (this$expertId == null ? other$expertId != null : !this$expertId.equals(other$expertId)) return false;
        final Object this$batchId = this.getBatchId();
        final Object other$batchId = other.getBatchId();
        if (this$batchId == null ? other$batchId != null : !this$batchId.equals(other$batchId)) return false;
        final Object this$appraiseeId = this.getAppraiseeId();
        final Object other$appraiseeId = other.getAppraiseeId();
        if (this$appraiseeId == null ? other$appraiseeId != null : !this$appraiseeId.equals(other$appraiseeId))
            return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof ExpertPartakeReview;
    }

    @Override
    public int hashCode() {
        // With all three ids null the result is ((1*59+43)*59+43)*59+43 = 357642. Each non-null id
        // contributes its String.hashCode instead of 43, so setting any id after insertion into a
        // hash set moves its bucket.
        final int PRIME = 59;
        int result = 1;
        final Object $expertId = this.getExpertId();
        result = result * PRIME + ($expertId == null ? 43 : $expertId.hashCode());
        final Object $batchId = this.getBatchId();
        result = result * PRIME + ($batchId == null ? 43 : $batchId.hashCode());
        final Object $appraiseeId = this.getAppraiseeId();
        result = result * PRIME + ($appraiseeId == null ? 43 : $appraiseeId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints the three ids only, without inherited fields, so two rows with the same triple
        // print identically.
        return "ExpertPartakeReview(expertId=" + this.getExpertId() + ", batchId=" + this.getBatchId() + ", appraiseeId=" + this.getAppraiseeId() + ")";
    }
}
