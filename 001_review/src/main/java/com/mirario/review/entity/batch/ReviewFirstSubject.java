/*
 * Stores one first-level subject in review_first_subject, adding only a name to the BaseEntity
 * columns. Its String id is the kind of value held in ReviewAppraisee.firstSubjectId.
 */
package com.mirario.review.entity.batch;

import com.baomidou.mybatisplus.annotation.TableName;
import com.mirario.review.entity.BaseEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * <p>
 * ReviewFirstSubject对象: top level of the subject tree.
 * </p>
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
@Accessors(chain = false)
@TableName("review_first_subject")
@ApiModel(value = "ReviewFirstSubject对象", description = "ReviewFirstSubject对象")
public class ReviewFirstSubject extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * With callSuper = false, equals compares this name alone, so two rows with the same name are
     * equal even when their ids differ.
     */
    @ApiModelProperty(value = "学科名称")
    private String subjectName;
}
