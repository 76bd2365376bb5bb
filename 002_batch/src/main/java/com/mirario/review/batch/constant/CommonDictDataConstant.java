/*
 * Exposes a shared static list holding the two sex labels, filled once by an instance initializer
 * block.
 */
package com.mirario.review.batch.constant;

import java.util.List;
import java.util.Vector;

/**
 * 一些确定的常用数据
 */
public class CommonDictDataConstant {

	/**
	 * 确定的性别
	 */
	@SuppressWarnings("serial")
	public static final List<String> sexs = new Vector<String>(){
		
		{
			add("男");
			add("女");
		}
		
	};
}
