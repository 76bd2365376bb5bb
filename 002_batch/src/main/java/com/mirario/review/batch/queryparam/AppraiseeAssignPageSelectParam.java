/*
 * Query parameters for the expert assignment page: a batch ID, a not-assigned flag filled in on
 * the server side, and a keyword that its setter turns into a wildcard pattern.
 */
package com.mirario.review.batch.queryparam;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

/**
 * @description ：专家评审分配页面查询参数实体类
 */
@ApiModel(value = "专家评审分配页面查询参数实体", description = "专家评审分配页面查询参数实体")
@Data
public class AppraiseeAssignPageSelectParam {

    @ApiModelProperty(value = "批次ID，需要前台传参")
    private String batchId;

    @ApiModelProperty(value = "是否未分配页面，这个不用前台传参")
    private Boolean isNotAssign;

    @ApiModelProperty(value = "查询关键字，需要前台传参")
    private String keyWord;

    public void setIsNotAssign(Boolean isNotAssign) {
        this.isNotAssign = isNotAssign;
    }

    /**
     * A non-blank keyword is wrapped for a contains match, so "li" becomes "%li%"; null, empty or
     * whitespace-only input is stored unchanged.
     */
    public void setKeyWord(String keyWord) {
        if(StringUtils.isNotBlank(keyWord)) {
           this.keyWord = "%".concat(keyWord).concat("%");
        } else {
           this.keyWord = keyWord;
        }
    }
}
