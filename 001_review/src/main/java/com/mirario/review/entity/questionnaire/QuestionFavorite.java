/*
 * Stores a bookmark of one question by one user in review_question_favorite. The userId and
 * questionId pair is its whole content. With callSuper = false, equals compares just that pair, so
 * two rows for the same user and question are equal even with different ids.
 */
package com.mirario.review.entity.questionnaire;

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
 * QuestionFavorite对象: one question bookmarked by one user.
 * </p>
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
@Accessors(chain = false)
@TableName("review_question_favorite")
@ApiModel(value = "QuestionFavorite对象", description = "QuestionFavorite对象")
public class QuestionFavorite extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "用户ID")
    private String userId;

    @ApiModelProperty(value = "问题ID")
    private String questionId;
}
