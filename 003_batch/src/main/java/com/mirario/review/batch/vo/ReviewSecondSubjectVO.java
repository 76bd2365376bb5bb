/*
 * Middle level of the subject tree, nested under ReviewFirstSubjectVO; it holds plain
 * ReviewThirdSubject entities with no further children, so the tree ends at the third level.
 */
package com.mirario.review.batch.vo;

import com.mirario.review.entity.batch.ReviewSecondSubject;
import com.mirario.review.entity.batch.ReviewThirdSubject;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "第二学科VO", description = "第二学科VO")
public class ReviewSecondSubjectVO extends ReviewSecondSubject {

	@ApiModelProperty(value = "第三学科关联实体")
	private List<ReviewThirdSubject> thirdSubjects;
}
