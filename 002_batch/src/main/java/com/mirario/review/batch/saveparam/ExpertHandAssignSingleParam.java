/*
 * Parameter for hand-assigning experts to a single appraisee; it adds one appraisee VO to the
 * inherited experts and batch ID. Lombok @Data on this subclass builds equals and hashCode from
 * reviewAppraisee alone, so two instances differing only in experts or batch ID compare equal.
 */
package com.mirario.review.batch.saveparam;

import com.mirario.review.batch.vo.ReviewAppraiseeVO;
import com.mirario.review.entity.expert.Expert;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * @ClassName ExpertHandAssignSingleParam
 * @Description 手动分配（单个）参数实体
 **/
@ApiModel( value = "手动分配（单个）参数实体" ,description = "手动分配（单个）参数实体")
@Data
public class ExpertHandAssignSingleParam extends ExpertAssignParam {

    /* 受评人VO */
    @ApiModelProperty("受评人对象VO")
    private ReviewAppraiseeVO reviewAppraisee;

    public ExpertHandAssignSingleParam() {
        super();
    }

    public ExpertHandAssignSingleParam(List<Expert> experts , String batchId , ReviewAppraiseeVO reviewAppraisee){
        super(experts, batchId);
        this.reviewAppraisee = reviewAppraisee;
    }
}
