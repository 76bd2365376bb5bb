/*
 * Parameter for hand-assigning experts to many appraisees at once; it adds an appraisee list to
 * the inherited experts and batch ID. Lombok @Data on this subclass builds equals and hashCode
 * from reviewAppraisees alone, ignoring the inherited fields.
 */
package com.mirario.review.batch.saveparam;

import com.mirario.review.batch.vo.ReviewAppraiseeVO;
import com.mirario.review.entity.expert.Expert;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@ApiModel( value = "手动分配（批量）参数实体" ,description = "手动分配（批量）参数实体")
@Data
public class ExpertHandAssignMultipleParam extends ExpertAssignParam {

    /* 受评人列表 */
    @ApiModelProperty("受评人列表")
    private List<ReviewAppraiseeVO> reviewAppraisees;

    public ExpertHandAssignMultipleParam() {
        super();
    }

    public ExpertHandAssignMultipleParam(List<Expert> experts, String batchId, List<ReviewAppraiseeVO> reviewAppraisees) {
        super(experts, batchId);
        this.reviewAppraisees = reviewAppraisees;
    }
}
