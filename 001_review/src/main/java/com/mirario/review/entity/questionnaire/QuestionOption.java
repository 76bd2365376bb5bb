/*
 * Stores one option of a question in review_question_option and links to that question through
 * questionId. QuestionVO carries a list of these entities for its question. Equals ignores id, so
 * options with the same question, content and sort compare equal.
 */
package com.mirario.review.entity.questionnaire;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.mirario.review.config.ReviewNullJsonSerializer;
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
 * QuestionOption对象: one choice of a choice question; a choice answer stores the option id.
 * </p>
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
@Accessors(chain = false)
@TableName("review_question_option")
@ApiModel(value = "QuestionOption对象", description = "QuestionOption对象")
public class QuestionOption extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "问题ID")
    private String questionId;

    @ApiModelProperty(value = "选项内容")
    private String content;

    /**
     * Orders the options inside one question. It is written to JSON as a string, so sort 3 becomes
     * "3" and an unset sort becomes "".
     */
    @ApiModelProperty(value = "排序")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = ReviewNullJsonSerializer.class)
    private Integer sort;
}
