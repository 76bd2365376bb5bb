/*
 * Stores one row of review_appraisee and inherits id, audit columns and the logical-delete flag
 * from BaseEntity. Within a batch, an appraisee is found by batchId plus account; the attach and
 * status statements of the batch module key on that pair. Each Integer code goes to JSON through
 * ToStringSerializer, or through ReviewNullJsonSerializer when null, so sex 2 is written as "2"
 * and a missing sex as "". With callSuper = false, Lombok's equals ignores id and the audit
 * columns.
 */
package com.mirario.review.entity.batch;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.mirario.review.config.ReviewNullJsonSerializer;
import com.mirario.review.entity.BaseEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * <p>
 * ReviewAppraisee对象: one appraisee (被评审人) of one batch.
 * </p>
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
@Accessors(chain = false)
@TableName("review_appraisee")
@ApiModel(value = "ReviewAppraisee对象", description = "ReviewAppraisee对象")
public class ReviewAppraisee extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "批次ID")
    private String batchId;

    @ApiModelProperty(value = "工号")
    private String account;

    @ApiModelProperty(value = "姓名")
    private String userName;

    @ApiModelProperty(value = "性别(1:男,2:女)")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = ReviewNullJsonSerializer.class)
    private Integer sex;

    /**
     * A String here, while BladeDept.id is a Long and ReviewAppraiseeTemplate.deptId is a Long
     * too. Values must be converted when moving between them.
     */
    @ApiModelProperty(value = "部门ID(blade_dept.id)")
    private String deptId;

    @ApiModelProperty(value = "研究方向")
    private String direction;

    @ApiModelProperty(value = "一级学科ID")
    private String firstSubjectId;

    @ApiModelProperty(value = "二级学科ID")
    private String secondSubjectId;

    @ApiModelProperty(value = "三级学科ID")
    private String thirdSubjectId;

    @ApiModelProperty(value = "附件状态")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = ReviewNullJsonSerializer.class)
    private Integer attachStatus;

    @ApiModelProperty(value = "是否已分配专家")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = ReviewNullJsonSerializer.class)
    private Integer isAssignedExpert;

    @ApiModelProperty(value = "添加方式(1:手工,2:导入,3:第三方)")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = ReviewNullJsonSerializer.class)
    private Integer operationType;

    /**
     * Labelled 第三方数据ID, like TmpAppraiseeThird.id, and typed String in both places.
     */
    @ApiModelProperty(value = "扩展字段1(第三方数据ID)")
    private String field1;
}
