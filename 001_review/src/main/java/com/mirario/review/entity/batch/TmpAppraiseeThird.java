/*
 * Maps the third-party appraisee table with every column as text, and does not extend BaseEntity,
 * so there are no audit columns, no logical-delete flag and no assigned-id strategy. Its fields
 * parallel ReviewAppraisee, but dept and the three subjects hold names where that entity holds
 * ids, and sex is raw text rather than a 1/2 code.
 */
package com.mirario.review.entity.batch;

import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>
 * TmpAppraiseeThird对象: read-only appraisee rows delivered by a third party, all as text.
 * </p>
 */
@Data
@TableName("tmp_appraisee_third")
@ApiModel(value = "TmpAppraiseeThird对象", description = "TmpAppraiseeThird对象")
public class TmpAppraiseeThird implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "第三方数据ID")
    private String id;

    @ApiModelProperty(value = "工号")
    private String account;

    @ApiModelProperty(value = "姓名")
    private String name;

    @ApiModelProperty(value = "部门名称")
    private String dept;

    @ApiModelProperty(value = "性别")
    private String sex;

    /**
     * Holds what ReviewAppraisee calls direction.
     */
    @ApiModelProperty(value = "研究方向")
    private String directory;

    @ApiModelProperty(value = "一级学科")
    private String firstSubject;

    @ApiModelProperty(value = "二级学科")
    private String secondSubject;

    @ApiModelProperty(value = "三级学科")
    private String thirdSubject;
}
