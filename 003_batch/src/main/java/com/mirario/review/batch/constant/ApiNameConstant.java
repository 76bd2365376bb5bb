/*
 * Holds one shared string constant that names the review batch application.
 */
package com.mirario.review.batch.constant;

public interface ApiNameConstant {

  String APPLICATION_REVIEW_BATCH_NAME = "mirario-review-batch";
}
