/*
 * Carries one appraisee, the batch settings and a list of experts together as a single argument
 * for expert assignment queries.
 */
package com.mirario.review.batch.queryparam;

import com.mirario.review.batch.vo.ReviewAppraiseeVO;
import com.mirario.review.batch.vo.ReviewBatchVO;
import com.mirario.review.entity.expert.Expert;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Lombok's all-args constructor takes the appraisee, the batch VO and the experts in field order,
 * so reordering the fields changes its signature.
 */
@ApiModel(value = "专家分配相关查询参数实体对象", description = "专家分配相关查询参数实体对象")
@Data
@AllArgsConstructor
public class AppraiseeAssignedExpertsQueryParam {

    @ApiModelProperty(value = "受评人信息")
    private ReviewAppraiseeVO appraisee;

    @ApiModelProperty(value = "批次设定信息")
    private ReviewBatchVO reviewBatchVO;

    @ApiModelProperty(value = "专家信息")
    private List<Expert> experts;
}
