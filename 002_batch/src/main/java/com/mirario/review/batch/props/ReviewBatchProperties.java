package com.mirario.review.batch.props;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Root properties of the review-batch service (prefix review.batch); the settings themselves live
 * in the per-topic configuration classes.
 */
@Data
@ConfigurationProperties("review.batch")
public class ReviewBatchProperties {
}
