/*
 * Adds display data the stored review result lacks: the expert's name, the questionnaire name, the
 * question and the single-choice answer text.
 */
package com.mirario.review.expert.vo;

import com.mirario.review.entity.expert.ExpertReviewedResult;
import com.mirario.review.questionnaire.vo.QuestionVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper = true lets equals and hashCode also compare the inherited ExpertReviewedResult
 * fields.
 */
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ExpertReviewedResultVO对象", description = "ExpertReviewedResultVO对象")
@Data
public class ExpertReviewedResultVO extends ExpertReviewedResult {
    private static final long serialVersionUID = 1L;

    /**
     * 专家姓名
     */
    @ApiModelProperty("专家姓名")
    private String expert;

    /**
     * 问卷名称
     */
    @ApiModelProperty("问卷名称")
    private String questionnaireName;

    /**
     * 问题
     */
    @ApiModelProperty("问题")
    private QuestionVO questionVO;

    /**
     * 答案(当问题是单选题的时候使用)
     */
    @ApiModelProperty("答案(当问题是单选题的时候使用)")
    private String answerContent;

}
