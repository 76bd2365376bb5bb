/*
 * Carries a review batch: its name, acceptance timeout, end date, expert-assignment modes,
 * requirement, open status, an expert id, and start and acceptance-deadline times. Integer codes
 * are written to JSON as strings by ToStringSerializer, and nulls go to ReviewNullJsonSerializer.
 * Date-times use "yyyy-MM-dd HH:mm:ss" for both form binding and JSON. equals/hashCode ignore
 * BaseEntity's fields because callSuper is false.
 */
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

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 评审批次表业务 VO 对象 ExpertReviewBatchVO
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "ExpertReviewBatchVO对象", description = "ExpertReviewBatchVO对象")
public class ExpertReviewBatchVO extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 批次名称
	 */
	@ApiModelProperty(value = "批次名称")
	private String batchName;

	/**
	 * This is written as a JSON string, so a value of 3 becomes "3". A null goes through
	 * ReviewNullJsonSerializer instead of being written as a plain JSON null.
	 */
	@ApiModelProperty(value = "专家接收超时时间(单位：天)")
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = ReviewNullJsonSerializer.class)
	private Integer timeoutDay;


	/**
	 * DateTimeFormat covers request parameters and JsonFormat covers JSON bodies, so both must
	 * keep the same pattern; a value without seconds fails to parse.
	 */
	@ApiModelProperty(value = "评审结束日期")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private LocalDateTime endDate;


	/**
	 * Here 0 means blind review and 1 means open review.
	 */
	@ApiModelProperty(value = "专家分配模式-明评/暗评code；0：暗评，1：明评")
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = ReviewNullJsonSerializer.class)
	private Integer expertTypeCode;

	/**
	 * Here 0 means non-fixed assignment and 1 means fixed.
	 */
	@ApiModelProperty(value = "专家分配模式-固定/非固定code；0：非固定，1：固定")
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = ReviewNullJsonSerializer.class)
	private Integer expertModeCode;

	@ApiModelProperty(value = "要求")
	private String requirement;

	/**
	 * Here 0 means not yet opened and 1 means opened.
	 */
	@ApiModelProperty(value = "批次状态（0：未开启，1：开启）")
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = ReviewNullJsonSerializer.class)
	private Integer status;

	@ApiModelProperty(value = "专家ID")
	private String expertId;

	@ApiModelProperty(value = "评审开始时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private LocalDateTime startTime;

	/**
	 * 接受评审截止时间
	 */
	@ApiModelProperty(value = "接受评审截止时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private LocalDateTime acceptDeadline;

}
