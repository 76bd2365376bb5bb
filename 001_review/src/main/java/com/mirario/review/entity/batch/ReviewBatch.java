/*
 * Maps one row of the review_batch table through MyBatis-Plus and carries the same fields over the
 * web API, with the shared columns inherited from BaseEntity. Lombok generates the accessors, plus
 * equals and hashCode over this class's own fields only. Every Integer field is written to JSON as
 * a string, and its nulls go to ReviewNullJsonSerializer. endDate uses one date-time pattern for
 * both form binding and JSON.
 */
package com.mirario.review.entity.batch;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.mirario.review.config.ReviewNullJsonSerializer;
import com.mirario.review.entity.BaseEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.format.annotation.DateTimeFormat;

@EqualsAndHashCode(callSuper = false)
@Data
@TableName(value = "review_batch")
@ApiModel(value = "ReviewBatch对象", description = "ReviewBatch对象")
public class ReviewBatch extends BaseEntity {

    @ApiModelProperty(value = "批次名称")
    private String batchName;

    /**
     * ToStringSerializer writes the number as a JSON string, so a timeout of 7 days is sent as
     * "7". A null value is handled by ReviewNullJsonSerializer instead.
     */
    @ApiModelProperty(value = "专家接收超时时间(单位：天)")
    @JsonSerialize(nullsUsing = ReviewNullJsonSerializer.class, using = ToStringSerializer.class)
    private Integer timeoutDay;

    /**
     * Both annotations must keep the same pattern. DateTimeFormat governs request-parameter
     * binding and JsonFormat governs JSON bodies, so an incoming value must include hours, minutes
     * and seconds in this layout.
     */
    @ApiModelProperty(value = "评审结束日期")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime endDate;

    @ApiModelProperty(value = "评审问卷ID")
    private String questionnaireId;

    @ApiModelProperty(value = "每位受评人分配的专家的数量")
    @JsonSerialize(nullsUsing = ReviewNullJsonSerializer.class, using = ToStringSerializer.class)
    private Integer expertNum;

    @ApiModelProperty(value = "专家数量控制方案Code")
    @JsonSerialize(nullsUsing = ReviewNullJsonSerializer.class, using = ToStringSerializer.class)
    private Integer ctlCode;

    /**
     * inNum and outNum split experts between own and other school or province. Nothing in this
     * class ties their sum to expertNum.
     */
    @ApiModelProperty(value = "本校（省）人数")
    @JsonSerialize(nullsUsing = ReviewNullJsonSerializer.class, using = ToStringSerializer.class)
    private Integer inNum;

    @ApiModelProperty(value = "外校（省）人数")
    @JsonSerialize(nullsUsing = ReviewNullJsonSerializer.class, using = ToStringSerializer.class)
    private Integer outNum;

    /**
     * Only 0 and 1 are described, but the field is a plain Integer, so this class does not reject
     * other values.
     */
    @ApiModelProperty(value = "专家分配模式-明评/暗评code；0：暗评，1：明评")
    @JsonSerialize(nullsUsing = ReviewNullJsonSerializer.class, using = ToStringSerializer.class)
    private Integer expertTypeCode;

    @ApiModelProperty(value = "专家分配模式-固定/非固定code；0：非固定，1：固定")
    @JsonSerialize(nullsUsing = ReviewNullJsonSerializer.class, using = ToStringSerializer.class)
    private Integer expertModeCode;

    /**
     * In proFilter, sexFilter and isAdvisor, 0 means no restriction, so a zero places no limit on
     * expert selection by that attribute.
     */
    @ApiModelProperty(value = "省份过滤（0：不限，1：省内；2：省外）")
    @JsonSerialize(nullsUsing = ReviewNullJsonSerializer.class, using = ToStringSerializer.class)
    private Integer proFilter;

    @ApiModelProperty(value = "性别过滤（0：不限，1：男，2：女）")
    @JsonSerialize(nullsUsing = ReviewNullJsonSerializer.class, using = ToStringSerializer.class)
    private Integer sexFilter;

    @ApiModelProperty(value = "是否博导过滤（0：不限；1：必须是）")
    @JsonSerialize(nullsUsing = ReviewNullJsonSerializer.class, using = ToStringSerializer.class)
    private Integer isAdvisor;

    @ApiModelProperty(value = "要求")
    private String requirement;

    @ApiModelProperty(value = "提醒内容")
    private String remindContent;

    @ApiModelProperty(value = "批次状态（0：未开启，1：开启）")
    @JsonSerialize(nullsUsing = ReviewNullJsonSerializer.class, using = ToStringSerializer.class)
    private Integer status;

    /**
     * This is a 0/1 flag like status, serialized as "0" or "1".
     */
    @ApiModelProperty(value = "批次是否自动分配过专家(0:否,1:是)")
    @JsonSerialize(nullsUsing = ReviewNullJsonSerializer.class, using = ToStringSerializer.class)
    private Integer isAutoAssigned;

}
