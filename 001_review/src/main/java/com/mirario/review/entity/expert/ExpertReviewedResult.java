/*
 * Maps one row of the review_expert_reviewed_result table through MyBatis-Plus. Each row records
 * an expert's decision on an appraisee within a batch, along with a questionnaire answer, any
 * refusal reason and a sort value. Lombok @Data supplies the getters and setters. equals, hashCode
 * and canEqual are written out by hand and read the same fields through those getters, which keeps
 * equality and hashing consistent.
 */
package com.mirario.review.entity.expert;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.mirario.review.config.ReviewNullJsonSerializer;
import com.mirario.review.entity.BaseEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * <p>
 * ExpertReviewedResult对象
 * </p>
 */
@Data
@ToString
@Accessors(chain = false)
@TableName("review_expert_reviewed_result")
@ApiModel(value = "ExpertReviewedResult对象", description = "ExpertReviewedResult对象")
public class ExpertReviewedResult extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "专家ID")
    private String expertId;

    @ApiModelProperty(value = "批次ID")
    private String batchId;

    @ApiModelProperty(value = "受评人ID")
    private String appraiseeId;

    /**
     * Serialized to JSON as a string through ToStringSerializer, so 1 becomes "1". A null value is
     * handed to ReviewNullJsonSerializer instead. The API model documents 1 as pass and 2 as
     * reject.
     */
    @ApiModelProperty(value = "评审操作类型，1：通过，2：拒绝")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = ReviewNullJsonSerializer.class)
    private Integer operationType;

    @ApiModelProperty(value = "问卷ID")
    private String questionnaireId;

    @ApiModelProperty(value = "题目ID")
    private String questionId;

    @ApiModelProperty(value = "答案")
    private String answer;

    @ApiModelProperty(value = "拒绝原因")
    private String refuseReason;

    @ApiModelProperty(value = "排序")
    private Integer sort;

    // Equality ignores questionnaireId, questionId and answer, but includes the inherited isDeleted flag.
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ExpertReviewedResult)) {
            return false;
        }
        ExpertReviewedResult other = (ExpertReviewedResult) o;
        // Asking the other object's canEqual keeps equality symmetric: a subclass that narrows
        // canEqual rejects this instance even though it passed the instanceof test above.
        if (!other.canEqual(this)) {
            return false;
        }
        Object thisExpertId = getExpertId();
        Object otherExpertId = other.getExpertId();
        // Each field is compared null-safely: two nulls match, a null against a value fails, and
        // otherwise the value's own equals decides.
        if (thisExpertId == null ? otherExpertId != null : !thisExpertId.equals(otherExpertId)) {
            return false;
        }
        Object thisBatchId = getBatchId();
        Object otherBatchId = other.getBatchId();
        if (thisBatchId == null ? otherBatchId != null : !thisBatchId.equals(otherBatchId)) {
            return false;
        }
        Object thisAppraiseeId = getAppraiseeId();
        Object otherAppraiseeId = other.getAppraiseeId();
        if (thisAppraiseeId == null ? otherAppraiseeId != null : !thisAppraiseeId.equals(otherAppraiseeId)) {
            return false;
        }
        Object thisOperationType = getOperationType();
        Object otherOperationType = other.getOperationType();
        if (thisOperationType == null ? otherOperationType != null : !thisOperationType.equals(otherOperationType)) {
            return false;
        }
        Object thisRefuseReason = getRefuseReason();
        Object otherRefuseReason = other.getRefuseReason();
        if (thisRefuseReason == null ? otherRefuseReason != null : !thisRefuseReason.equals(otherRefuseReason)) {
            return false;
        }
        Object thisSort = getSort();
        Object otherSort = other.getSort();
        if (thisSort == null ? otherSort != null : !thisSort.equals(otherSort)) {
            return false;
        }
        // isDeleted is read through BaseEntity's getter, and no other inherited state takes part
        // in the comparison.
        Object thisIsDeleted = getIsDeleted();
        Object otherIsDeleted = other.getIsDeleted();
        if (thisIsDeleted == null ? otherIsDeleted != null : !thisIsDeleted.equals(otherIsDeleted)) {
            return false;
        }
        return true;
    }

    /**
     * Overrides the parent's hook so that equals can require both sides to accept each other. It
     * returns true for this class and any subclass.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof ExpertReviewedResult;
    }

    @Override
    public int hashCode() {
        // Folds the same seven values that equals compares, in the same order, so equal objects
        // always hash equally. Each step multiplies by 31 and adds the value's hash, or 43 for
        // null. For example, with expertId and batchId both null, 1*31+43 = 74, then 74*31+43 =
        // 2337. int overflow simply wraps.
        int prime = 31;
        int result = 1;
        Object expertIdValue = getExpertId();
        result = result * prime + (expertIdValue == null ? 43 : expertIdValue.hashCode());
        Object batchIdValue = getBatchId();
        result = result * prime + (batchIdValue == null ? 43 : batchIdValue.hashCode());
        Object appraiseeIdValue = getAppraiseeId();
        result = result * prime + (appraiseeIdValue == null ? 43 : appraiseeIdValue.hashCode());
        Object operationTypeValue = getOperationType();
        result = result * prime + (operationTypeValue == null ? 43 : operationTypeValue.hashCode());
        Object refuseReasonValue = getRefuseReason();
        result = result * prime + (refuseReasonValue == null ? 43 : refuseReasonValue.hashCode());
        Object sortValue = getSort();
        result = result * prime + (sortValue == null ? 43 : sortValue.hashCode());
        Object isDeletedValue = getIsDeleted();
        result = result * prime + (isDeletedValue == null ? 43 : isDeletedValue.hashCode());
        return result;
    }
}
