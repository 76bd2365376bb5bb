package com.mirario.review.batch.vo;

import com.mirario.review.entity.expert.Expert;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

@ApiModel(value = "批次专家VO", description = "批次专家VO")
@Data
public class ExpertCustomVO extends Expert {

    @ApiModelProperty("专家已分配受评人数量")
    private Integer assingedCount;

    @ApiModelProperty("专家随机账号")
    private String randomId;

    @ApiModelProperty("专家评审的问题及答案")
    private List<QuestionVO> questions;

    @ApiModelProperty("已发送提醒的受评人列表")
    private List<ReviewAppraiseeVO> remindSentAppraisees;

    @ApiModelProperty("邮箱")
    private String mail;

    @ApiModelProperty("手机号")
    private String phone;
}
