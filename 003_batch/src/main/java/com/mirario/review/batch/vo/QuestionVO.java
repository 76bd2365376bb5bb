/*
 * Bundles a question with its type dictionary entry, its expert answer and its options into one
 * view object.
 */
package com.mirario.review.batch.vo;

import com.mirario.review.entity.questionnaire.Question;
import com.mirario.review.entity.questionnaire.QuestionOption;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.system.entity.DictBiz;

/**
 * Equality covers only the three added fields, not inherited Question fields, since callSuper is
 * false.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "问题VO", description = "问题VO")
public class QuestionVO extends Question {

	@ApiModelProperty(value = "问卷类型")
	private DictBiz questionType;

	@ApiModelProperty(value = "问题答案")
	private ExpertReviewedResultVO expertReviewedResultVO;

	@ApiModelProperty(value = "问题选项")
	private List<QuestionOption> questionOptions;

}
