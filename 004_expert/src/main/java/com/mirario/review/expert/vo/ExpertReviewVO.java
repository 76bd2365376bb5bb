/*
 * Carries one expert's review assignment to API clients as a single flat bean. It joins batch,
 * questionnaire, appraisee, the three subject levels and review progress. Lombok generates the
 * accessors, equals, hashCode and toString, so callers fill it through setters and Jackson reads
 * it back when writing JSON. The two batch-level codes go out as JSON strings while the other
 * Integer flags stay numeric. The review time is parsed and printed with one seconds-precision
 * pattern.
 */
package com.mirario.review.expert.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.mirario.review.config.ReviewNullJsonSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

@ApiModel(value = "ReviewConditionVO对象", description = "ReviewConditionVO对象")
@Data
public class ExpertReviewVO implements Serializable {

    /**
     * Fixed at 1 so Java serialization matches stored copies across recompiles.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @ApiModelProperty("ID")
    private String id;

    /**
     * 批次ID
     */
    @ApiModelProperty("批次ID")
    private String batchId;

    /**
     * 批次名称
     */
    @ApiModelProperty("批次名称")
    private String batchName;

    /**
     * 专家分配模式-明评/暗评code；0：暗评，1：明评
     */
    @ApiModelProperty("专家分配模式-明评/暗评code；0：暗评，1：明评")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = ReviewNullJsonSerializer.class)
    private Integer expertTypeCode;

    /**
     * 批次状态（0：未开启，1：开启）
     */
    @ApiModelProperty("批次状态（0：未开启，1：开启）")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = ReviewNullJsonSerializer.class)
    private Integer batchStatus;

    /**
     * 评审问卷ID
     */
    @ApiModelProperty("评审问卷ID")
    private String questionnaireId;

    /**
     * 专家ID
     */
    @ApiModelProperty("专家ID")
    private String expertId;

    /**
     * 受评人ID
     */
    @ApiModelProperty("受评人ID")
    private String appraiseeId;

    /**
     * 受评人
     */
    @ApiModelProperty("受评人")
    private String appraisee;

    /**
     * 一级学科ID
     */
    @ApiModelProperty("一级学科ID")
    private String firstSubjectId;

    /**
     * 一级学科
     */
    @ApiModelProperty("一级学科")
    private String firstSubject;

    /**
     * 二级学科ID
     */
    @ApiModelProperty("二级学科ID")
    private String secondSubjectId;

    /**
     * 二级学科
     */
    @ApiModelProperty("二级学科")
    private String secondSubject;

    /**
     * 三级学科ID
     */
    @ApiModelProperty("三级学科ID")
    private String thirdSubjectId;

    /**
     * 三级学科
     */
    @ApiModelProperty("三级学科")
    private String thirdSubject;

    /**
     * 研究方向
     */
    @ApiModelProperty("研究方向")
    private String researchDirection;

    /**
     * 受评人附件
     */
    @ApiModelProperty("受评人附件")
    private String appraiseeAttach;

    /**
     * 受评人流程实例ID
     */
    @ApiModelProperty("受评人流程实例ID")
    private String instanceId;

    /**
     * 是否接受评审
     */
    @ApiModelProperty("是否接受评审")
    private Integer isAccepted;

    /**
     * 评审状态，0：未评审，1：已评审，2：已拒绝
     */
    @ApiModelProperty("评审状态，0：未评审，1：已评审，2：已拒绝")
    private Integer reviewStatus;

    /**
     * 评审时间
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty("评审时间")
    private LocalDateTime reviewTime;

    /**
     * 是否已删除
     */
    @ApiModelProperty("是否已删除")
    private Integer isDeleted;

    /**
     * 超期时间
     */
    @ApiModelProperty("超期时间")
    private String outOfTime;
}
