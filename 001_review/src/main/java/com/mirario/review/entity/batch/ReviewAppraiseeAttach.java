/*
 * Maps a review_appraisee_attach row that links an attachment to an appraisee's user ID within a
 * batch; Lombok generates accessors and an equals/hashCode that compare only the fields declared
 * here.
 */
package com.mirario.review.entity.batch;

import com.baomidou.mybatisplus.annotation.TableName;
import com.mirario.review.entity.BaseEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = false)
@TableName("review_appraisee_attach")
@ApiModel(value="对象", description="对象")
public class ReviewAppraiseeAttach extends BaseEntity {

    @ApiModelProperty(value = "批次ID")
    private String batchId;

    @ApiModelProperty(value = "工号")
    private String userId;

    @ApiModelProperty(value = "附件名称")
    private String attachName;

    @ApiModelProperty(value = "附件名称")
    private String attachUrl;

    /**
     * A 0/1 Integer rather than a boolean, with no string serializer, so JSON carries the bare
     * number.
     */
    @ApiModelProperty(value = "是否第三方链接（0：否，1：是）")
    private Integer isThird;

}
