/*
 * Holds one appraisee-to-expert link to be saved: the appraisee record ID, the expert record ID
 * and the creator. Lombok generates the accessors and an all-fields constructor that takes them in
 * declared order.
 */
package com.mirario.review.batch.saveparam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * @ClassName AppraiseeAndExpertRelation
 * @Description 受评人与专家关联关系保存操作参数
 **/
@ApiModel( value = "受评人与专家关联关系保存操作参数对象" ,description = "受评人与专家关联关系保存操作参数对象")
@Data
@AllArgsConstructor
public class AppraiseeAndExpertRelation {

    @ApiModelProperty("受评人记录ID")
    private String reviewUserId;

    @ApiModelProperty("专家记录ID")
    private String expertUserId;

    @ApiModelProperty("创建人")
    private String createUser;


}
