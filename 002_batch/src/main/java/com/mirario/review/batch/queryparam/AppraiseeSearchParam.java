/*
 * Search criteria for appraisee management: a batch ID, a keyword that its setter turns into a
 * wildcard pattern, and an appraisee VO carrying further conditions.
 */
package com.mirario.review.batch.queryparam;

import com.mirario.review.batch.vo.ReviewAppraiseeVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

/**
 *  受评人管理查询实体封装
 */
@Data
@ApiModel(value = "受评人管理查询条件", description = "受评人管理查询条件")
public class AppraiseeSearchParam {

    @ApiModelProperty(value = "批次ID")
    private String batchId;

    @ApiModelProperty(value = "关键字")
    private String keyWord;

    @ApiModelProperty(value = "受评人查询条件实体")
    private ReviewAppraiseeVO reviewAppraiseeVO;

    /**
     * Wraps the keyword the same way as the assignment page does: non-blank "wang" becomes
     * "%wang%", while blank or null input is kept as given.
     */
    public void setKeyWord(String keyWord) {
        if(StringUtils.isNotBlank(keyWord)) {
            this.keyWord = "%".concat(keyWord).concat("%");
        } else {
            this.keyWord = keyWord;
        }
    }
}
