/*
 * Maps a review_appraisee_random row that pairs an appraisee's real user ID with a random review
 * account within a batch; Lombok supplies accessors and an equals/hashCode that compare only the
 * declared fields.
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
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = false)
@TableName("review_appraisee_random")
@ApiModel(value="ReviewAppraiseeRandom对象", description="ReviewAppraiseeRandom对象")
public class ReviewAppraiseeRandom extends BaseEntity {

    @ApiModelProperty(value = "批次ID")
    private String batchId;

    @ApiModelProperty(value = "受评人工号")
    private String userId;

    @ApiModelProperty(value = "受评人随机评审账号")
    private String randomUserId;

    /**
     * Serialized as a JSON string, so the third record of a batch goes out as "3"; a null is
     * written by ReviewNullJsonSerializer.
     */
    @ApiModelProperty(value = "随机账号生成序列，跟着batchid走，从1开始，记录每增加一条累加1")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing= ReviewNullJsonSerializer.class)
    private Integer seqNum;

}
