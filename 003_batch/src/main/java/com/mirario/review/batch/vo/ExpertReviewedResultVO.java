/*
 * Extends the expert review result entity with a display name for the answer; equals and hashCode
 * ignore inherited fields because callSuper is false.
 */
package com.mirario.review.batch.vo;

import com.mirario.review.entity.expert.ExpertReviewedResult;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "专家评审结果VO", description = "专家评审结果VO")
public class ExpertReviewedResultVO extends ExpertReviewedResult {

	@ApiModelProperty(value = "答案中文名称")
	private String answerZHValue;
}
