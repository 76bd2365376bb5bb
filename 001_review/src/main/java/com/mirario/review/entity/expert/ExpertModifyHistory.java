/*
 * Records one change request against an expert's data record. It keeps the record id, the before
 * and after values and a change detail as JSON text, plus an operation type and an approval
 * workflow: status, rejection reason, commit time, approver and approval time. The class is a
 * mutable bean mapped to review_expert_modify_history. It neither parses the JSON nor moves
 * between statuses, so callers fill in the workflow fields. Equality, hashing and toString span
 * all ten declared fields.
 */
package com.mirario.review.entity.expert;

import com.baomidou.mybatisplus.annotation.TableName;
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

@TableName("review_expert_modify_history")
@ApiModel(value = "ExpertModifyHistory对象", description = "ExpertModifyHistory对象")
public class ExpertModifyHistory extends BaseEntity implements Serializable {

	/**
	 * A fixed serialVersionUID keeps Java-serialized copies readable across compatible changes to
	 * this class. Changing the value makes earlier serialized copies fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "被修改的数据记录ID")
	private String dataId;

	/**
	 * Held as raw text, and nothing here checks that it is valid JSON. hidden=true only drops it
	 * from the Swagger model; Jackson still reads and writes it.
	 */
	@ApiModelProperty(value = "原始数值键值JSON", hidden = true)
	private String oldKeyValue;

	@ApiModelProperty(value = "最新数值键值JSON", hidden = true)
	private String newKeyValue;

	@ApiModelProperty(value = "修改详情JSON", hidden = true)
	private String modifyDetail;

	/**
	 * Any Integer is accepted, and the two codes in the annotation are not enforced here.
	 */
	@ApiModelProperty(value = "操作类型，1：管理员修改，2：专家提交修改", hidden = true)
	private Integer operationType;

	/**
	 * Written to JSON as a string through ToStringSerializer, so 0 becomes "0", while null goes to
	 * ReviewNullJsonSerializer. No code here keeps it within the annotated 0 to 2 range or
	 * requires notPassReason when it is 2.
	 */
	@ApiModelProperty(value = "信息修改审核状态，0：审核中，1：审核通过，2：审核未通过")
	@JsonSerialize(using= ToStringSerializer.class, nullsUsing= ReviewNullJsonSerializer.class)
	private Integer modifyCheckStatus;

	@ApiModelProperty(value = "未通过原因")
	private String notPassReason;

	/**
	 * DateTimeFormat governs Spring binding from request parameters and JsonFormat governs
	 * Jackson, both with the same zone-less, second-precision pattern. Fractional seconds are
	 * dropped on output, and input must carry the space-separated time part.
	 */
	@ApiModelProperty(value = "信息修改提交时间", hidden = true)
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private LocalDateTime modifyCommitTime;

	@ApiModelProperty(value = "审核人", hidden = true)
	private String modifyCheckUser;

	/**
	 * Uses the same two-format setup as modifyCommitTime. Nothing here orders the two times
	 * relative to each other.
	 */
	@ApiModelProperty(value = "信息修改审核时间", hidden = true)
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private LocalDateTime modifyCheckTime;

	public String getDataId() {
		return this.dataId;
	}

	public String getOldKeyValue() {
		return this.oldKeyValue;
	}

	public String getNewKeyValue() {
		return this.newKeyValue;
	}

	public String getModifyDetail() {
		return this.modifyDetail;
	}

	public Integer getOperationType() {
		return this.operationType;
	}

	public Integer getModifyCheckStatus() {
		return this.modifyCheckStatus;
	}

	public String getNotPassReason() {
		return this.notPassReason;
	}

	public LocalDateTime getModifyCommitTime() {
		return this.modifyCommitTime;
	}

	public String getModifyCheckUser() {
		return this.modifyCheckUser;
	}

	public LocalDateTime getModifyCheckTime() {
		return this.modifyCheckTime;
	}


	public void setDataId(final String dataId) {
		this.dataId = dataId;
	}

	public void setOldKeyValue(final String oldKeyValue) {
		this.oldKeyValue = oldKeyValue;
	}

	public void setNewKeyValue(final String newKeyValue) {
		this.newKeyValue = newKeyValue;
	}

	public void setModifyDetail(final String modifyDetail) {
		this.modifyDetail = modifyDetail;
	}

	public void setOperationType(final Integer operationType) {
		this.operationType = operationType;
	}

	public void setModifyCheckStatus(final Integer modifyCheckStatus) {
		this.modifyCheckStatus = modifyCheckStatus;
	}

	public void setNotPassReason(final String notPassReason) {
		this.notPassReason = notPassReason;
	}

	public void setModifyCommitTime(final LocalDateTime modifyCommitTime) {
		this.modifyCommitTime = modifyCommitTime;
	}

	public void setModifyCheckUser(final String modifyCheckUser) {
		this.modifyCheckUser = modifyCheckUser;
	}

	public void setModifyCheckTime(final LocalDateTime modifyCheckTime) {
		this.modifyCheckTime = modifyCheckTime;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof ExpertModifyHistory)) return false;
		final ExpertModifyHistory other = (ExpertModifyHistory) o;
		// The other object's canEqual must accept this one, so a subclass that narrows canEqual
		// stays unequal in both directions.
		if (!other.canEqual(this)) return false;
		// Each of the ten fields is compared in declaration order, and the first mismatch returns
		// false. LocalDateTime equality needs identical nanoseconds, so two times that print the
		// same under the JSON pattern can still differ here.
		final Object this$dataId = this.getDataId();
		final Object other$dataId = other.getDataId();
		if (this$dataId == null ? other$dataId != null : !this$dataId.equals(other$dataId)) return false;
		final Object this$oldKeyValue = this.getOldKeyValue();
		final Object other$oldKeyValue = other.getOldKeyValue();
		if (this$oldKeyValue == null ? other$oldKeyValue != null : !this$oldKeyValue.equals(other$oldKeyValue))
			return false;
		final Object this$newKeyValue = this.getNewKeyValue();
		final Object other$newKeyValue = other.getNewKeyValue();
		if (this$newKeyValue == null ? other$newKeyValue != null : !this$newKeyValue.equals(other$newKeyValue))
			return false;
		final Object this$modifyDetail = this.getModifyDetail();
		final Object other$modifyDetail = other.getModifyDetail();
		if (this$modifyDetail == null ? other$modifyDetail != null : !this$modifyDetail.equals(other$modifyDetail))
			return false;
		final Object this$operationType = this.getOperationType();
		final Object other$operationType = other.getOperationType();
		if (this$operationType == null ? other$operationType != null : !this$operationType.equals(other$operationType))
			return false;
		final Object this$modifyCheckStatus = this.getModifyCheckStatus();
		final Object other$modifyCheckStatus = other.getModifyCheckStatus();
		if (this$modifyCheckStatus == null ? other$modifyCheckStatus != null : !this$modifyCheckStatus.equals(other$modifyCheckStatus))
			return false;
		final Object this$notPassReason = this.getNotPassReason();
		final Object other$notPassReason = other.getNotPassReason();
		if (this$notPassReason == null ? other$notPassReason != null : !this$notPassReason.equals(other$notPassReason))
			return false;
		final Object this$modifyCommitTime = this.getModifyCommitTime();
		final Object other$modifyCommitTime = other.getModifyCommitTime();
		if (this$modifyCommitTime == null ? other$modifyCommitTime != null : !this$modifyCommitTime.equals(other$modifyCommitTime))
			return false;
		final Object this$modifyCheckUser = this.getModifyCheckUser();
		final Object other$modifyCheckUser = other.getModifyCheckUser();
		if (this$modifyCheckUser == null ? other$modifyCheckUser != null : !this$modifyCheckUser.equals(other$modifyCheckUser))
			return false;
		final Object this$modifyCheckTime = this.getModifyCheckTime();
		final Object other$modifyCheckTime = other.getModifyCheckTime();
		if (this$modifyCheckTime == null ? other$modifyCheckTime != null : !this$modifyCheckTime.equals(other$modifyCheckTime))
			return false;
		return true;
	}

	@Override
	protected boolean canEqual(final Object other) {
		return other instanceof ExpertModifyHistory;
	}

	@Override
	public int hashCode() {
		// Folds ten fields as result*59 plus each hash, where null adds 43. With every field null
		// the sum is 59^10 + 43*(59^9+…+1), which overflows int and wraps; the wrap is harmless
		// for hashing. All fields are mutable, so edits after insertion into a hash container make
		// the entry unreachable.
		final int PRIME = 59;
		int result = 1;
		final Object $dataId = this.getDataId();
		result = result * PRIME + ($dataId == null ? 43 : $dataId.hashCode());
		final Object $oldKeyValue = this.getOldKeyValue();
		result = result * PRIME + ($oldKeyValue == null ? 43 : $oldKeyValue.hashCode());
		final Object $newKeyValue = this.getNewKeyValue();
		result = result * PRIME + ($newKeyValue == null ? 43 : $newKeyValue.hashCode());
		final Object $modifyDetail = this.getModifyDetail();
		result = result * PRIME + ($modifyDetail == null ? 43 : $modifyDetail.hashCode());
		final Object $operationType = this.getOperationType();
		result = result * PRIME + ($operationType == null ? 43 : $operationType.hashCode());
		final Object $modifyCheckStatus = this.getModifyCheckStatus();
		result = result * PRIME + ($modifyCheckStatus == null ? 43 : $modifyCheckStatus.hashCode());
		final Object $notPassReason = this.getNotPassReason();
		result = result * PRIME + ($notPassReason == null ? 43 : $notPassReason.hashCode());
		final Object $modifyCommitTime = this.getModifyCommitTime();
		result = result * PRIME + ($modifyCommitTime == null ? 43 : $modifyCommitTime.hashCode());
		final Object $modifyCheckUser = this.getModifyCheckUser();
		result = result * PRIME + ($modifyCheckUser == null ? 43 : $modifyCheckUser.hashCode());
		final Object $modifyCheckTime = this.getModifyCheckTime();
		result = result * PRIME + ($modifyCheckTime == null ? 43 : $modifyCheckTime.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Embeds the full old, new and detail JSON strings and the rejection reason. Output can
		// grow as large as those payloads.
		return "ExpertModifyHistory(dataId=" + this.getDataId() + ", oldKeyValue=" + this.getOldKeyValue() + ", newKeyValue=" + this.getNewKeyValue() + ", modifyDetail=" + this.getModifyDetail() + ", operationType=" + this.getOperationType() + ", modifyCheckStatus=" + this.getModifyCheckStatus() + ", notPassReason=" + this.getNotPassReason() + ", modifyCommitTime=" + this.getModifyCommitTime() + ", modifyCheckUser=" + this.getModifyCheckUser() + ", modifyCheckTime=" + this.getModifyCheckTime() + ")";
	}
}
