/*
 * Adds the ordered list of linked questions to the questionnaire entity. Equality compares only
 * that list, because callSuper is false.
 */
package com.mirario.review.questionnaire.vo;

import com.mirario.review.entity.questionnaire.Questionnaire;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Questionnaire with its questions (each carrying its options and link settings).
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "问卷VO", description = "问卷VO")
public class QuestionnaireVO extends Questionnaire {

	/**
	 * Fixed so serialized forms stay compatible while the field set is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The controller test reads this as "questions" on /questionnaire/detail, in link sort order,
	 * with each question's isRequired, columnNumber and sort.
	 */
	@ApiModelProperty(value = "问题")
	private List<QuestionVO> questions;
}
