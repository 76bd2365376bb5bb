/*
 * Base parameter for assigning experts within a batch, carrying the expert list and the batch ID.
 * The single and multiple hand-assign parameters extend it and pass both values up through the
 * two-argument constructor.
 */
package com.mirario.review.batch.saveparam;

import com.mirario.review.entity.expert.Expert;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * @ClassName ExpertAssignParam
 * @Description 专家分配操作参数基本实体
 **/
@ApiModel( value = "专家分配操作参数基本实体" ,description = "专家分配操作参数基本实体")
@Data
public class ExpertAssignParam {

    /* 专家集合 */
    @ApiModelProperty("专家列表")
    private List<Expert> experts;

    /* 批次ID */
    @ApiModelProperty("批次ID")
    private String batchId;

    /**
     * Leaves both fields null; the no-arg constructor of each subclass calls it.
     */
    public ExpertAssignParam(){}

    public ExpertAssignParam(List<Expert> experts, String batchId) {
        this.experts = experts;
        this.batchId = batchId;
    }
}
