/*
 * Response object that extends the expert entity with what the batch assignment pages need about
 * one expert. It adds the expert's standing in a batch, the answered questions and the appraisees
 * already reminded, plus contact data and the review_expert columns the candidate filters read.
 * Lombok @Data generates the accessors, and the Swagger annotations describe each field in the API
 * docs.
 */
package com.mirario.review.batch.vo;

import com.mirario.review.entity.expert.Expert;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

import org.springblade.system.entity.DictBiz;

@ApiModel(value = "批次专家VO", description = "批次专家VO")
@Data
public class ExpertCustomVO extends Expert {

    /**
     * Clients read this field by its JSON name assingedCount, so renaming it changes the response.
     */
    @ApiModelProperty("专家已分配受评人数量")
    private Integer assingedCount;

    /**
     * Numbered per batch; the fixed assignment page shows 1 and 2 for two experts.
     */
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

    /**
     * The review_expert columns the batch filters read, shown on the candidate lists and the
     * expert's full detail.
     */
    @ApiModelProperty("专家来源(字典ID)")
    private Long sourceId;

    @ApiModelProperty("职称(字典ID)")
    private Long positionalTitleId;

    @ApiModelProperty("性别：1男，2女")
    private Integer sex;

    @ApiModelProperty("出生日期")
    private LocalDateTime birthday;

    @ApiModelProperty("是否博导：1是，0否")
    private Integer isAdvisor;

    @ApiModelProperty("省份(字典ID)")
    private Long provinceId;

    @ApiModelProperty("工作单位")
    private String workUnit;

    @ApiModelProperty("一级学科ID")
    private String firstSubjectId;

    @ApiModelProperty("二级学科ID")
    private String secondSubjectId;

    @ApiModelProperty("三级学科ID")
    private String thirdSubjectId;

    @ApiModelProperty("人才称号")
    private List<DictBiz> talentsTitles;
}
