/*
 * Defines six string keys, one per field of a batch status check record: its id, name, status and
 * three counts.
 */
package com.mirario.review.batch.constant;

/**
 * 批次分配结果
 */
public interface BatchStatusCheckConstant {

	String STATUS_CHECK_BATCHID = "ID";
	
	String STATUS_CHECK_BATCHNAME = "BATCH_NAME";
	
	String STATUS_CHECK_BATCHSTATUS = "STATUS";
	
	String STATUS_CHECK_APPRAISEE = "APPRAISEECOUNT";
	
	String STATUS_CHECK_REMINDCOUNT = "REMINDCOUNT";
	
	String STATUS_CHECK_RESULT_COUNT = "RESULTCOUNT";
}
