package com.mirario.review.batch.constant;

/**
 * 评审批次的状态信息
 */
public interface ReviewBatchStatusConstant {

	/**
	 * 批次状态：关闭-已评审 - 0
	 */
	int PREVIEW_BATCH_STATUS_CLOSED = 0;
	/**
	 * 批次状态：开启-评审中 - 1
	 */
	int PREVIEW_BATCH_STATUS_OPEN = 1;
	
}
