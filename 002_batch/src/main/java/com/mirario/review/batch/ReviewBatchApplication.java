/*
 * Boots the review-batch service through SpringBlade's launcher, under the application name kept
 * in ApiNameConstant.
 */
package com.mirario.review.batch;

import com.mirario.review.batch.constant.ApiNameConstant;
import org.springblade.core.launch.BladeApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 评审批次服务启动类
 */
@SpringBootApplication
public class ReviewBatchApplication {

    public static void main(String[] args) {
        BladeApplication.run(ApiNameConstant.APPLICATION_REVIEW_BATCH_NAME, ReviewBatchApplication.class, args);
    }
}
