/*
 * Pairs a batch VO with an appraisee VO in one object, used both as page output and as input from
 * the front end.
 */
package com.mirario.review.batch.queryparam;

import com.mirario.review.batch.vo.ReviewAppraiseeVO;
import com.mirario.review.batch.vo.ReviewBatchVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * @description : 专家分配页面返回数据及前台查询参数实体
 */
@ApiModel(value = "专家分配页面已分配返回信息以及前台查询参数封装类", description = "专家分配页面已分配返回信息以及前台查询参数封装类")
@Data
@AllArgsConstructor
public class AssignPageAppraiseeStaticDomain {

    /**
     * The Lombok all-args constructor takes reviewBatchVO first and reviewAppraiseeVO second, and
     * no no-args constructor is declared.
     */
    @ApiModelProperty(value = "批次VO")
    private ReviewBatchVO reviewBatchVO;

    @ApiModelProperty(value = "受评人VO")
    private ReviewAppraiseeVO reviewAppraiseeVO;

}
