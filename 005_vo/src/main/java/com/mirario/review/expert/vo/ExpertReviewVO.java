package com.mirario.review.expert.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.mirario.review.config.ReviewNullJsonSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * View object for one expert's review assignment, combining batch settings, appraisee and subject
 * details, and this expert's review state. The ApiModel label names a different class; the Java
 * type is ExpertReviewVO.
 */
@ApiModel(value = "ReviewConditionVO对象", description = "ReviewConditionVO对象")
public class ExpertReviewVO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "ID")
    private String  id;

    @ApiModelProperty(value = "批次ID")
    private String  batchId;

    @ApiModelProperty(value = "批次名称")
    private String  batchName;

    @ApiModelProperty(value = "专家分配模式-明评/暗评code；0：暗评，1：明评")
    @JsonSerialize(using=ToStringSerializer.class, nullsUsing = ReviewNullJsonSerializer.class)
    private  Integer expertTypeCode;

    @ApiModelProperty(value = "批次状态（0：未开启，1：开启）")
    @JsonSerialize(using=ToStringSerializer.class, nullsUsing = ReviewNullJsonSerializer.class)
    private  Integer batchStatus;

    @ApiModelProperty(value = "评审问卷ID")
    private String questionnaireId;

    @ApiModelProperty(value = "专家ID")
    private String expertId;

    @ApiModelProperty(value = "受评人ID")
    private String appraiseeId;

    @ApiModelProperty(value = "受评人")
    private String appraisee;

    @ApiModelProperty(value = "一级学科ID")
    private String  firstSubjectId;

    @ApiModelProperty(value = "一级学科")
    private String firstSubject ;

    @ApiModelProperty(value = "二级学科ID")
    private String secondSubjectId;

    @ApiModelProperty(value = "二级学科")
    private String  secondSubject;

    @ApiModelProperty(value = "三级学科ID")
    private String  thirdSubjectId;

    @ApiModelProperty(value = "三级学科")
    private String  thirdSubject;

    @ApiModelProperty(value = "研究方向")
    private String researchDirection;

    @ApiModelProperty(value = "受评人附件")
    private String appraiseeAttach;

    @ApiModelProperty(value = "受评人流程实例ID")
    private String  instanceId;

    @ApiModelProperty(value = "是否接受评审")
    private Integer isAccepted;

    @ApiModelProperty(value = "评审状态，0：未评审，1：已评审，2：已拒绝")
    private Integer reviewStatus;

    @ApiModelProperty(value = "评审时间")
    @DateTimeFormat(pattern="yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
    private LocalDateTime reviewTime;

    @ApiModelProperty("是否已删除")
    private Integer isDeleted;

    @ApiModelProperty("超期时间")
    private String outOfTime;

    public String getId() {
        return this.id;
    }

    public String getBatchId() {
        return this.batchId;
    }

    public String getBatchName() {
        return this.batchName;
    }

    public Integer getExpertTypeCode() {
        return this.expertTypeCode;
    }

    public Integer getBatchStatus() {
        return this.batchStatus;
    }

    public String getQuestionnaireId() {
        return this.questionnaireId;
    }

    public String getExpertId() {
        return this.expertId;
    }

    public String getAppraiseeId() {
        return this.appraiseeId;
    }

    public String getAppraisee() {
        return this.appraisee;
    }

    public String getFirstSubjectId() {
        return this.firstSubjectId;
    }

    public String getFirstSubject() {
        return this.firstSubject;
    }

    public String getSecondSubjectId() {
        return this.secondSubjectId;
    }

    public String getSecondSubject() {
        return this.secondSubject;
    }

    public String getThirdSubjectId() {
        return this.thirdSubjectId;
    }

    public String getThirdSubject() {
        return this.thirdSubject;
    }

    public String getResearchDirection() {
        return this.researchDirection;
    }

    public String getAppraiseeAttach() {
        return this.appraiseeAttach;
    }

    public String getInstanceId() {
        return this.instanceId;
    }

    public Integer getIsAccepted() {
        return this.isAccepted;
    }

    public Integer getReviewStatus() {
        return this.reviewStatus;
    }

    public LocalDateTime getReviewTime() {
        return this.reviewTime;
    }

    public Integer getIsDeleted() {
        return this.isDeleted;
    }

    public String getOutOfTime() {
        return this.outOfTime;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setBatchId(final String batchId) {
        this.batchId = batchId;
    }

    public void setBatchName(final String batchName) {
        this.batchName = batchName;
    }

    public void setExpertTypeCode(final Integer expertTypeCode) {
        this.expertTypeCode = expertTypeCode;
    }

    public void setBatchStatus(final Integer batchStatus) {
        this.batchStatus = batchStatus;
    }

    public void setQuestionnaireId(final String questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public void setExpertId(final String expertId) {
        this.expertId = expertId;
    }

    public void setAppraiseeId(final String appraiseeId) {
        this.appraiseeId = appraiseeId;
    }

    public void setAppraisee(final String appraisee) {
        this.appraisee = appraisee;
    }

    public void setFirstSubjectId(final String firstSubjectId) {
        this.firstSubjectId = firstSubjectId;
    }

    public void setFirstSubject(final String firstSubject) {
        this.firstSubject = firstSubject;
    }

    public void setSecondSubjectId(final String secondSubjectId) {
        this.secondSubjectId = secondSubjectId;
    }

    public void setSecondSubject(final String secondSubject) {
        this.secondSubject = secondSubject;
    }

    public void setThirdSubjectId(final String thirdSubjectId) {
        this.thirdSubjectId = thirdSubjectId;
    }

    public void setThirdSubject(final String thirdSubject) {
        this.thirdSubject = thirdSubject;
    }

    public void setResearchDirection(final String researchDirection) {
        this.researchDirection = researchDirection;
    }

    public void setAppraiseeAttach(final String appraiseeAttach) {
        this.appraiseeAttach = appraiseeAttach;
    }

    public void setInstanceId(final String instanceId) {
        this.instanceId = instanceId;
    }

    public void setIsAccepted(final Integer isAccepted) {
        this.isAccepted = isAccepted;
    }

    public void setReviewStatus(final Integer reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    /**
     * Repeats the field's JsonFormat pattern on the setter so deserialization through the property
     * uses yyyy-MM-dd HH:mm:ss, for example "2020-01-02 03:04:05". Keep it identical to the field
     * annotation.
     */
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
    public void setReviewTime(final LocalDateTime reviewTime) {
        this.reviewTime = reviewTime;
    }

    public void setIsDeleted(final Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setOutOfTime(final String outOfTime) {
        this.outOfTime = outOfTime;
    }

    /**
     * Value equality over every field, with two nulls counting as equal. Because the object is
     * mutable, changing a field while it sits in a HashSet or serves as a HashMap key will strand
     * it under its old hash.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ExpertReviewVO)) {
            return false;
        }
        final ExpertReviewVO other = (ExpertReviewVO) o;
        // Symmetry check: a subclass that overrides canEqual to require its own type refuses to
        // equal a plain ExpertReviewVO, so a.equals(b) and b.equals(a) agree.
        if (!other.canEqual((Object) this)) {
            return false;
        }
        // The Integer fields are compared first and the Strings and time afterwards. Any field
        // that differs returns false at once, so the order only affects speed.
        Object this$expertTypeCode = this.getExpertTypeCode();
        Object other$expertTypeCode = other.getExpertTypeCode();
        if (this$expertTypeCode == null ? other$expertTypeCode != null
                : !this$expertTypeCode.equals(other$expertTypeCode)) {
            return false;
        }
        Object this$batchStatus = this.getBatchStatus();
        Object other$batchStatus = other.getBatchStatus();
        if (this$batchStatus == null ? other$batchStatus != null : !this$batchStatus.equals(other$batchStatus)) {
            return false;
        }
        Object this$isAccepted = this.getIsAccepted();
        Object other$isAccepted = other.getIsAccepted();
        if (this$isAccepted == null ? other$isAccepted != null : !this$isAccepted.equals(other$isAccepted)) {
            return false;
        }
        Object this$reviewStatus = this.getReviewStatus();
        Object other$reviewStatus = other.getReviewStatus();
        if (this$reviewStatus == null ? other$reviewStatus != null : !this$reviewStatus.equals(other$reviewStatus)) {
            return false;
        }
        Object this$isDeleted = this.getIsDeleted();
        Object other$isDeleted = other.getIsDeleted();
        if (this$isDeleted == null ? other$isDeleted != null : !this$isDeleted.equals(other$isDeleted)) {
            return false;
        }
        Object this$id = this.getId();
        Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) {
            return false;
        }
        Object this$batchId = this.getBatchId();
        Object other$batchId = other.getBatchId();
        if (this$batchId == null ? other$batchId != null : !this$batchId.equals(other$batchId)) {
            return false;
        }
        Object this$batchName = this.getBatchName();
        Object other$batchName = other.getBatchName();
        if (this$batchName == null ? other$batchName != null : !this$batchName.equals(other$batchName)) {
            return false;
        }
        Object this$questionnaireId = this.getQuestionnaireId();
        Object other$questionnaireId = other.getQuestionnaireId();
        if (this$questionnaireId == null ? other$questionnaireId != null
                : !this$questionnaireId.equals(other$questionnaireId)) {
            return false;
        }
        Object this$expertId = this.getExpertId();
        Object other$expertId = other.getExpertId();
        if (this$expertId == null ? other$expertId != null : !this$expertId.equals(other$expertId)) {
            return false;
        }
        Object this$appraiseeId = this.getAppraiseeId();
        Object other$appraiseeId = other.getAppraiseeId();
        if (this$appraiseeId == null ? other$appraiseeId != null : !this$appraiseeId.equals(other$appraiseeId)) {
            return false;
        }
        Object this$appraisee = this.getAppraisee();
        Object other$appraisee = other.getAppraisee();
        if (this$appraisee == null ? other$appraisee != null : !this$appraisee.equals(other$appraisee)) {
            return false;
        }
        Object this$firstSubjectId = this.getFirstSubjectId();
        Object other$firstSubjectId = other.getFirstSubjectId();
        if (this$firstSubjectId == null ? other$firstSubjectId != null
                : !this$firstSubjectId.equals(other$firstSubjectId)) {
            return false;
        }
        Object this$firstSubject = this.getFirstSubject();
        Object other$firstSubject = other.getFirstSubject();
        if (this$firstSubject == null ? other$firstSubject != null : !this$firstSubject.equals(other$firstSubject)) {
            return false;
        }
        Object this$secondSubjectId = this.getSecondSubjectId();
        Object other$secondSubjectId = other.getSecondSubjectId();
        if (this$secondSubjectId == null ? other$secondSubjectId != null
                : !this$secondSubjectId.equals(other$secondSubjectId)) {
            return false;
        }
        Object this$secondSubject = this.getSecondSubject();
        Object other$secondSubject = other.getSecondSubject();
        if (this$secondSubject == null ? other$secondSubject != null : !this$secondSubject.equals(other$secondSubject)) {
            return false;
        }
        Object this$thirdSubjectId = this.getThirdSubjectId();
        Object other$thirdSubjectId = other.getThirdSubjectId();
        if (this$thirdSubjectId == null ? other$thirdSubjectId != null
                : !this$thirdSubjectId.equals(other$thirdSubjectId)) {
            return false;
        }
        Object this$thirdSubject = this.getThirdSubject();
        Object other$thirdSubject = other.getThirdSubject();
        if (this$thirdSubject == null ? other$thirdSubject != null : !this$thirdSubject.equals(other$thirdSubject)) {
            return false;
        }
        Object this$researchDirection = this.getResearchDirection();
        Object other$researchDirection = other.getResearchDirection();
        if (this$researchDirection == null ? other$researchDirection != null
                : !this$researchDirection.equals(other$researchDirection)) {
            return false;
        }
        Object this$appraiseeAttach = this.getAppraiseeAttach();
        Object other$appraiseeAttach = other.getAppraiseeAttach();
        if (this$appraiseeAttach == null ? other$appraiseeAttach != null
                : !this$appraiseeAttach.equals(other$appraiseeAttach)) {
            return false;
        }
        Object this$instanceId = this.getInstanceId();
        Object other$instanceId = other.getInstanceId();
        if (this$instanceId == null ? other$instanceId != null : !this$instanceId.equals(other$instanceId)) {
            return false;
        }
        Object this$reviewTime = this.getReviewTime();
        Object other$reviewTime = other.getReviewTime();
        // LocalDateTime.equals compares down to the nanosecond, so two times that print the same
        // at second precision can still differ here.
        if (this$reviewTime == null ? other$reviewTime != null : !this$reviewTime.equals(other$reviewTime)) {
            return false;
        }
        Object this$outOfTime = this.getOutOfTime();
        Object other$outOfTime = other.getOutOfTime();
        if (this$outOfTime == null ? other$outOfTime != null : !this$outOfTime.equals(other$outOfTime)) {
            return false;
        }
        return true;
    }

    /**
     * Override this in any subclass that adds state, together with equals and hashCode, so
     * mixed-type comparisons stay consistent.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ExpertReviewVO;
    }

    /**
     * Uses the same fields as equals, which equal objects need in order to hash alike. Add or
     * remove a field in both methods together.
     */
    @Override
    public int hashCode() {
        // Each step computes result * 59 + fieldHash, and a null field contributes 43. With every
        // field null, the first step gives 1 * 59 + 43 = 102. Overflow just wraps in int
        // arithmetic, which is harmless for a hash.
        final int PRIME = 59;
        int result = 1;
        final Object $expertTypeCode = this.getExpertTypeCode();
        result = result * PRIME + ($expertTypeCode == null ? 43 : $expertTypeCode.hashCode());
        final Object $batchStatus = this.getBatchStatus();
        result = result * PRIME + ($batchStatus == null ? 43 : $batchStatus.hashCode());
        final Object $isAccepted = this.getIsAccepted();
        result = result * PRIME + ($isAccepted == null ? 43 : $isAccepted.hashCode());
        final Object $reviewStatus = this.getReviewStatus();
        result = result * PRIME + ($reviewStatus == null ? 43 : $reviewStatus.hashCode());
        final Object $isDeleted = this.getIsDeleted();
        result = result * PRIME + ($isDeleted == null ? 43 : $isDeleted.hashCode());
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $batchId = this.getBatchId();
        result = result * PRIME + ($batchId == null ? 43 : $batchId.hashCode());
        final Object $batchName = this.getBatchName();
        result = result * PRIME + ($batchName == null ? 43 : $batchName.hashCode());
        final Object $questionnaireId = this.getQuestionnaireId();
        result = result * PRIME + ($questionnaireId == null ? 43 : $questionnaireId.hashCode());
        final Object $expertId = this.getExpertId();
        result = result * PRIME + ($expertId == null ? 43 : $expertId.hashCode());
        final Object $appraiseeId = this.getAppraiseeId();
        result = result * PRIME + ($appraiseeId == null ? 43 : $appraiseeId.hashCode());
        final Object $appraisee = this.getAppraisee();
        result = result * PRIME + ($appraisee == null ? 43 : $appraisee.hashCode());
        final Object $firstSubjectId = this.getFirstSubjectId();
        result = result * PRIME + ($firstSubjectId == null ? 43 : $firstSubjectId.hashCode());
        final Object $firstSubject = this.getFirstSubject();
        result = result * PRIME + ($firstSubject == null ? 43 : $firstSubject.hashCode());
        final Object $secondSubjectId = this.getSecondSubjectId();
        result = result * PRIME + ($secondSubjectId == null ? 43 : $secondSubjectId.hashCode());
        final Object $secondSubject = this.getSecondSubject();
        result = result * PRIME + ($secondSubject == null ? 43 : $secondSubject.hashCode());
        final Object $thirdSubjectId = this.getThirdSubjectId();
        result = result * PRIME + ($thirdSubjectId == null ? 43 : $thirdSubjectId.hashCode());
        final Object $thirdSubject = this.getThirdSubject();
        result = result * PRIME + ($thirdSubject == null ? 43 : $thirdSubject.hashCode());
        final Object $researchDirection = this.getResearchDirection();
        result = result * PRIME + ($researchDirection == null ? 43 : $researchDirection.hashCode());
        final Object $appraiseeAttach = this.getAppraiseeAttach();
        result = result * PRIME + ($appraiseeAttach == null ? 43 : $appraiseeAttach.hashCode());
        final Object $instanceId = this.getInstanceId();
        result = result * PRIME + ($instanceId == null ? 43 : $instanceId.hashCode());
        final Object $reviewTime = this.getReviewTime();
        result = result * PRIME + ($reviewTime == null ? 43 : $reviewTime.hashCode());
        final Object $outOfTime = this.getOutOfTime();
        result = result * PRIME + ($outOfTime == null ? 43 : $outOfTime.hashCode());
        return result;
    }

    /**
     * Prints every field, including appraisee names and attachment values, so anything that logs
     * this object logs all of them. A null field prints as "null".
     */
    @Override
    public String toString() {
        return "ExpertReviewVO(id=" + this.getId() + ", batchId=" + this.getBatchId() + ", batchName=" + this.getBatchName()
                + ", expertTypeCode=" + this.getExpertTypeCode() + ", batchStatus=" + this.getBatchStatus() + ", questionnaireId="
                + this.getQuestionnaireId() + ", expertId=" + this.getExpertId() + ", appraiseeId=" + this.getAppraiseeId()
                + ", appraisee=" + this.getAppraisee() + ", firstSubjectId=" + this.getFirstSubjectId() + ", firstSubject="
                + this.getFirstSubject() + ", secondSubjectId=" + this.getSecondSubjectId() + ", secondSubject="
                + this.getSecondSubject() + ", thirdSubjectId=" + this.getThirdSubjectId() + ", thirdSubject=" + this.getThirdSubject()
                + ", researchDirection=" + this.getResearchDirection() + ", appraiseeAttach=" + this.getAppraiseeAttach()
                + ", instanceId=" + this.getInstanceId() + ", isAccepted=" + this.getIsAccepted() + ", reviewStatus="
                + this.getReviewStatus() + ", reviewTime=" + this.getReviewTime() + ", isDeleted=" + this.getIsDeleted()
                + ", outOfTime=" + this.getOutOfTime() + ")";
    }
}
