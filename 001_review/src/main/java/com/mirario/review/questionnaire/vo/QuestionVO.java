/*
 * Adds an option list and three per-questionnaire settings to the inherited Question columns, so
 * one object carries a question ready for display. With callSuper = false, equals ignores every
 * inherited field. When the settings are unset, each one reaches JSON as "" rather than null.
 */
package com.mirario.review.questionnaire.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.mirario.review.config.ReviewNullJsonSerializer;
import com.mirario.review.entity.questionnaire.Question;
import com.mirario.review.entity.questionnaire.QuestionOption;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Question with its options and, inside a questionnaire, the settings of its link row
 * (review_questionnaire_question). Lives in 001 because 004 and 006 both use it.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "问题VO", description = "问题VO")
public class QuestionVO extends Question {

	private static final long serialVersionUID = 1L;

	/**
	 * The list is kept in the order the caller supplied. Each option carries its own sort, and
	 * nothing here reorders the list by it.
	 */
	@ApiModelProperty(value = "问题选项")
	private List<QuestionOption> questionOptions;

	@ApiModelProperty(value = "是否必填")
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = ReviewNullJsonSerializer.class)
	private Integer isRequired;

	@ApiModelProperty(value = "每行显示列数")
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = ReviewNullJsonSerializer.class)
	private Integer columnNumber;

	/**
	 * Gives the position of the question within the questionnaire. It is separate from
	 * QuestionOption.sort, which orders the options inside one question.
	 */
	@ApiModelProperty(value = "排序")
	@JsonSerialize(using = ToStringSerializer.class, nullsUsing = ReviewNullJsonSerializer.class)
	private Integer sort;
}
