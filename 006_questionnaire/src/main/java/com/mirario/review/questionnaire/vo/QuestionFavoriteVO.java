/*
 * Adds two display fields, the question's title and question type id, to the stored favourite
 * entity. Because equality skips the superclass, two instances compare equal on these two fields
 * alone.
 */
package com.mirario.review.questionnaire.vo;

import com.mirario.review.entity.questionnaire.QuestionFavorite;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Favourite with the fields of the favoured question shown in the list.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "收藏题目VO", description = "收藏题目VO")
public class QuestionFavoriteVO extends QuestionFavorite {

	/**
	 * Fixed so serialized forms stay compatible while the field set is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "问题标题")
	private String title;

	/**
	 * Held as a String; the tests send values such as "1601" for it.
	 */
	@ApiModelProperty(value = "题型(字典ID)")
	private String questionTypeId;
}
