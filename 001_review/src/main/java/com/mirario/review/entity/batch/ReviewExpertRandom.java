/*
 * Maps a review_expert_random row that links an expert account to a separate random reviewing
 * account within one batch. seqNum numbers these links per batch, starting at 1.
 */
package com.mirario.review.entity.batch;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.mirario.review.config.ReviewNullJsonSerializer;
import com.mirario.review.entity.BaseEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @description 同一批次同一专家 随机专家评审的账号控制
 */
@EqualsAndHashCode(callSuper = false)
@Data
@TableName(value = "review_expert_random")
@ApiModel(value = "ReviewExpertRandom对象", description = "ReviewExpertRandom对象")
public class ReviewExpertRandom extends BaseEntity {

    @ApiModelProperty(value = "批次ID")
    private String batchId;

    @ApiModelProperty(value = "专家账号")
    private String userId;

    @ApiModelProperty(value = "专家随机评审账号")
    private String randomUserId;

    /**
     * This is serialized as a JSON string like the other Integer fields, so seqNum 1 is sent as
     * "1".
     */
    @ApiModelProperty(value = "专家随机账号生成序列，跟着batchid走，从1开始，记录每增加一条累加1")
    @JsonSerialize(nullsUsing = ReviewNullJsonSerializer.class, using = ToStringSerializer.class)
    private Integer seqNum;

}
