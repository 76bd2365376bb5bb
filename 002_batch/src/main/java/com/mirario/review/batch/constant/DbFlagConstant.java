package com.mirario.review.batch.constant;

/**
 * 数据库标志状态常量
 */
public interface DbFlagConstant {
	//--------数据库标志删除状态常量--------
	/**
	 * 删除状态 -- TRUE 或者 1
	 */
	int DB_FLAG_ONE = 1;
	/**
	 * 状态 -- FALSE 或者 0
	 */
	int DB_FLAG_ZERO = 0;
	//--------数据库标志状态常量--------
	/**
	 * 正常状态=-- TRUE 或者 1
	 */
	int DB_STATUS_TRUE = 1;
	/**
	 * 禁用状态 -- FALSE 或者 0
	 */
	int DB_STATUS_FALSE = 0;
}
