package com.mirario.review.expert.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.mirario.review.config.ReviewNullJsonSerializer;
import com.mirario.review.entity.BaseEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

import org.springframework.format.annotation.DateTimeFormat;

@ApiModel(value = "ExpertReviewBatchVO对象", description = "ExpertReviewBatchVO对象")
public class ExpertReviewBatchVO extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 批次名称
	 */
	@ApiModelProperty(value = "批次名称")
    private String batchName;

    /**
	 * 专家接收超时时间(单位：天)
	 */
	@ApiModelProperty(value = "专家接收超时时间(单位：天)")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = ReviewNullJsonSerializer.class)
    private Integer timeoutDay;

    /**
	 * 评审结束日期
	 */
	@ApiModelProperty(value = "评审结束日期")
	@DateTimeFormat(pattern="yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime endDate;

    /**
	 * 专家分配模式-明评/暗评code；0：暗评，1：明评
	 */
	@ApiModelProperty(value = "专家分配模式-明评/暗评code；0：暗评，1：明评")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = ReviewNullJsonSerializer.class)
    private Integer expertTypeCode;

    /**
	 * 专家分配模式-固定/非固定code；0：非固定，1：固定
	 */
	@ApiModelProperty(value = "专家分配模式-固定/非固定code；0：非固定，1：固定")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = ReviewNullJsonSerializer.class)
	private Integer expertModeCode;

    /**
	 * 要求
	 */
	@ApiModelProperty(value = "要求")
    private String requirement;

    /**
	 * 批次状态（0：未开启，1：开启）
	 */
	@ApiModelProperty(value = "批次状态（0：未开启，1：开启）")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = ReviewNullJsonSerializer.class)
    private Integer status;

    /**
	 * 专家ID
	 */
	@ApiModelProperty(value = "专家ID")
    private String expertId;

    /**
	 * 评审开始时间
	 */
	@ApiModelProperty(value = "评审开始时间")
	@DateTimeFormat(pattern="yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private LocalDateTime startTime;

    /**
	 * 接受评审截止时间
	 */
	@ApiModelProperty(value = "接受评审截止时间")
	@DateTimeFormat(pattern="yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private LocalDateTime acceptDeadline;

    public String getBatchName() {
        return this.batchName;
    }

    public Integer getTimeoutDay() {
        return this.timeoutDay;
    }

    public LocalDateTime getEndDate() {
        return this.endDate;
    }

    public Integer getExpertTypeCode() {
        return this.expertTypeCode;
    }

    public Integer getExpertModeCode() {
        return this.expertModeCode;
    }

    public String getRequirement() {
        return this.requirement;
    }

    public Integer getStatus() {
        return this.status;
    }

    public String getExpertId() {
        return this.expertId;
    }

    public LocalDateTime getStartTime() {
        return this.startTime;
    }

    public LocalDateTime getAcceptDeadline() {
        return this.acceptDeadline;
    }

    public void setBatchName(final String batchName) {
        this.batchName = batchName;
    }

    public void setTimeoutDay(final Integer timeoutDay) {
        this.timeoutDay = timeoutDay;
    }

    /**
     * Repeats the field's pattern on the setter so JSON input parsed through the setter accepts
     * the same "yyyy-MM-dd HH:mm:ss" text that output produces.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    public void setEndDate(final LocalDateTime endDate) {
        this.endDate = endDate;
    }

    public void setExpertTypeCode(final Integer expertTypeCode) {
        this.expertTypeCode = expertTypeCode;
    }

    public void setExpertModeCode(final Integer expertModeCode) {
        this.expertModeCode = expertModeCode;
    }

    public void setRequirement(final String requirement) {
        this.requirement = requirement;
    }

    public void setStatus(final Integer status) {
        this.status = status;
    }

    public void setExpertId(final String expertId) {
        this.expertId = expertId;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    public void setStartTime(final LocalDateTime startTime) {
        this.startTime = startTime;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    public void setAcceptDeadline(final LocalDateTime acceptDeadline) {
        this.acceptDeadline = acceptDeadline;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ExpertReviewBatchVO)) return false;
        final ExpertReviewBatchVO other = (ExpertReviewBatchVO) o;
        // The canEqual check keeps equality symmetric with subclasses: a subclass that overrides
        // canEqual to reject plain ExpertReviewBatchVO instances makes both directions return
        // false instead of only one.
        if (!other.canEqual((Object) this)) return false;
        // Only the ten fields declared here are compared; nothing inherited from BaseEntity takes
        // part, so two batches with different inherited values but the same fields below are
        // equal. Integer codes compare by value through equals, never by reference.
        final Object this$timeoutDay = this.getTimeoutDay();
        final Object other$timeoutDay = other.getTimeoutDay();
        if (this$timeoutDay == null ? other$timeoutDay != null : !this$timeoutDay.equals(other$timeoutDay)) return false;
        final Object this$expertTypeCode = this.getExpertTypeCode();
        final Object other$expertTypeCode = other.getExpertTypeCode();
        if (this$expertTypeCode == null ? other$expertTypeCode != null : !this$expertTypeCode.equals(other$expertTypeCode))
            return false;
        final Object this$expertModeCode = this.getExpertModeCode();
        final Object other$expertModeCode = other.getExpertModeCode();
        if (this$expertModeCode == null ? other$expertModeCode != null : !this$expertModeCode.equals(other$expertModeCode))
            return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$batchName = this.getBatchName();
        final Object other$batchName = other.getBatchName();
        if (this$batchName == null ? other$batchName != null : !this$batchName.equals(other$batchName)) return false;
        final Object this$endDate = this.getEndDate();
        final Object other$endDate = other.getEndDate();
        if (this$endDate == null ? other$endDate != null : !this$endDate.equals(other$endDate)) return false;
        final Object this$requirement = this.getRequirement();
        final Object other$requirement = other.getRequirement();
        if (this$requirement == null ? other$requirement != null : !this$requirement.equals(other$requirement))
            return false;
        final Object this$expertId = this.getExpertId();
        final Object other$expertId = other.getExpertId();
        if (this$expertId == null ? other$expertId != null : !this$expertId.equals(other$expertId)) return false;
        final Object this$startTime = this.getStartTime();
        final Object other$startTime = other.getStartTime();
        if (this$startTime == null ? other$startTime != null : !this$startTime.equals(other$startTime)) return false;
        final Object this$acceptDeadline = this.getAcceptDeadline();
        final Object other$acceptDeadline = other.getAcceptDeadline();
        if (this$acceptDeadline == null ? other$acceptDeadline != null : !this$acceptDeadline.equals(other$acceptDeadline))
            return false;
        return true;
    }

    /**
     * Subclasses that add fields to equals should override this to accept only their own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ExpertReviewBatchVO;
    }

    @Override
    public int hashCode() {
        // Hash must cover exactly the fields used in equals so equal objects hash alike; adding a
        // field to one without the other breaks HashMap and HashSet lookups.
        final int PRIME = 59;
        int result = 1;
        final Object $timeoutDay = this.getTimeoutDay();
        // A null field contributes the fixed constant 43 rather than zero, so a null still shifts
        // the result. For example, with every field null, the hash is 1 * 59 + 43 = 102 after the
        // first field, and each later field repeats the multiply-and-add step on that value.
        result = result * PRIME + ($timeoutDay == null ? 43 : $timeoutDay.hashCode());
        final Object $expertTypeCode = this.getExpertTypeCode();
        result = result * PRIME + ($expertTypeCode == null ? 43 : $expertTypeCode.hashCode());
        final Object $expertModeCode = this.getExpertModeCode();
        result = result * PRIME + ($expertModeCode == null ? 43 : $expertModeCode.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $batchName = this.getBatchName();
        result = result * PRIME + ($batchName == null ? 43 : $batchName.hashCode());
        final Object $endDate = this.getEndDate();
        result = result * PRIME + ($endDate == null ? 43 : $endDate.hashCode());
        final Object $requirement = this.getRequirement();
        result = result * PRIME + ($requirement == null ? 43 : $requirement.hashCode());
        final Object $expertId = this.getExpertId();
        result = result * PRIME + ($expertId == null ? 43 : $expertId.hashCode());
        final Object $startTime = this.getStartTime();
        result = result * PRIME + ($startTime == null ? 43 : $startTime.hashCode());
        final Object $acceptDeadline = this.getAcceptDeadline();
        result = result * PRIME + ($acceptDeadline == null ? 43 : $acceptDeadline.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Values print through their own toString, so dates appear in ISO form with a 'T'
        // separator rather than the JSON pattern, and nulls print as "null".
        return "ExpertReviewBatchVO(batchName=" + this.getBatchName() + ", timeoutDay=" + this.getTimeoutDay() + ", endDate=" + this.getEndDate() + ", expertTypeCode=" + this.getExpertTypeCode() + ", expertModeCode=" + this.getExpertModeCode() + ", requirement=" + this.getRequirement() + ", status=" + this.getStatus() + ", expertId=" + this.getExpertId() + ", startTime=" + this.getStartTime() + ", acceptDeadline=" + this.getAcceptDeadline() + ")";
    }

}
