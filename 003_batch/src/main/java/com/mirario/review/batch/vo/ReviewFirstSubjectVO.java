/*
 * Top level of the three-level subject tree that getFullSubject returns: each first subject
 * carries its second subjects, which in turn hold third subjects.
 */
package com.mirario.review.batch.vo;

import com.mirario.review.entity.batch.ReviewFirstSubject;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "第一学科VO", description = "第一学科VO")
public class ReviewFirstSubjectVO extends ReviewFirstSubject {

	@ApiModelProperty(value = "第二学科关联实体")
	private List<ReviewSecondSubjectVO> secondSubjects;
}
