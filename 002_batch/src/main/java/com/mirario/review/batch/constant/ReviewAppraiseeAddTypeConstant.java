/*
 * Names the three ways an appraisee can be added, as int codes 1 to 3, and maps each code to its
 * display label through a static Hashtable.
 */
package com.mirario.review.batch.constant;

import java.util.Hashtable;

/**
 * 被评对象的添加方式
 */
public class ReviewAppraiseeAddTypeConstant {

	/**
	 * 手动添加
	 */
	public static final int REVIEW_APPRAISEE_ADD_TYPE_BY_HAND = 1;
	/**
	 * 导入功能添加
	 */
	public static final int REVIEW_APPRAISEE_ADD_TYPE_BY_AUTO_IMPORT = 2;
	/**
	 * 通过流程自动添加
	 */
	public static final int REVIEW_APPRAISEE_ADD_TYPE_BY_PROCESS_IMPORT = 3;
	
	private static final Hashtable<Integer, String> addTypeValues = new Hashtable<Integer, String>() {
		{
			put(REVIEW_APPRAISEE_ADD_TYPE_BY_HAND, "手动添加");
			put(REVIEW_APPRAISEE_ADD_TYPE_BY_AUTO_IMPORT, "导入添加");
			put(REVIEW_APPRAISEE_ADD_TYPE_BY_PROCESS_IMPORT, "流程添加");
		}
	};
	
	/**
	 * 通过code获取类型名称
	 * @param code
	 * @return
	 */
	public static String getTypeValueByCode(int code) {
		// The int is autoboxed to an Integer key; a code other than 1, 2 or 3 returns null.
		return addTypeValues.get(code);
	}
}
