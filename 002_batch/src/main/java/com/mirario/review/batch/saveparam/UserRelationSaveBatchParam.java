/*
 * Bundles the appraisees assigned to one expert, together with the creator, for saving those
 * relations in one batch. The all-args constructor takes the list, the expert and the creator in
 * that order. The explicit no-arg constructor lets an instance start empty and be filled through
 * the setters.
 */
package com.mirario.review.batch.saveparam;

import com.mirario.review.batch.vo.ExpertCustomVO;
import com.mirario.review.batch.vo.ReviewAppraiseeVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;

import java.util.List;

/**
 * @ClassName UserRelationSaveBatchParam
 * @Description 批量保存专家分配操作参数
 **/
@ApiModel( value = "批量保存受评人分配的专家参数实体" ,description = "批量保存受评人分配的专家参数实体")
@Data
@AllArgsConstructor
public class UserRelationSaveBatchParam {

    @ApiModelProperty("受评人列表")
    private List<ReviewAppraiseeVO> reviewAppraiseeVOS;

    @ApiModelProperty("专家")
    private ExpertCustomVO expert;

    @ApiModelProperty("创建人")
    private String createUser;

    public UserRelationSaveBatchParam() {}
}
