package com.mirario.review.batch.util;

import com.mirario.review.batch.service.IReviewAppraiseeService;

import lombok.AllArgsConstructor;

import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.stereotype.Component;

/**
 * Fills NoLimitDataCache once at start, after the schema and its seed rows are in place.
 */
@Component
@AllArgsConstructor
public class NoLimitDataCacheLoader implements ApplicationRunner {

	private IReviewAppraiseeService reviewAppraiseeService;

	/**
	 * ApplicationRunner runs once the context has refreshed, so the service is ready. An exception
	 * thrown here makes the application fail to start.
	 */
	@Override
	public void run(ApplicationArguments args) {
		NoLimitDataCache.INSTANCE.fill(reviewAppraiseeService);
	}
}
