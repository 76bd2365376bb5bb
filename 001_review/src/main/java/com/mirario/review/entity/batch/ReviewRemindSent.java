/*
 * Maps a review_remind_sent row recording that a reminder of one type was already sent
 * successfully for a batch, expert and reviewed person.
 */
package com.mirario.review.entity.batch;

import com.baomidou.mybatisplus.annotation.TableName;
import com.mirario.review.entity.BaseEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @description 用于记录 已经发送成功过提醒消息给专家 的标记
 */
@EqualsAndHashCode(callSuper = false)
@Data
@TableName(value = "review_remind_sent")
@ApiModel(value = "ReviewRemindSent对象", description = "ReviewRemindSent对象")
public class ReviewRemindSent extends BaseEntity {

    @ApiModelProperty(value = "批次ID")
    private String batchId;

    /**
     * Unlike the Integer codes in ReviewBatch, remindCode is a String and carries no custom
     * serializer.
     */
    @ApiModelProperty(value = "提醒类型代码")
    private String remindCode;

    @ApiModelProperty(value = "专家账号")
    private String expertUserId;

    @ApiModelProperty(value = "被评人账号")
    private String reviewedUserId;

}
