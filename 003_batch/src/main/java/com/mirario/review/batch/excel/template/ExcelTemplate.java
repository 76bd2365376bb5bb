package com.mirario.review.batch.excel.template;

import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * Base of every Excel import/export template. errorMsg is a real column ("错误信息", last because
 * easyexcel puts parent fields after the subclass's): CustomCellWriteHandler hides it in the blank
 * template and highlights it in the error export. Instances are stored in Redis, hence Serializable.
 */
@Data
public class ExcelTemplate implements Serializable {

	/**
	 * Kept at 1L so instances already stored in Redis still deserialize after compatible changes
	 * to the class.
	 */
	private static final long serialVersionUID = 1L;

	@ExcelProperty("错误信息")
	private String errorMsg;
}
