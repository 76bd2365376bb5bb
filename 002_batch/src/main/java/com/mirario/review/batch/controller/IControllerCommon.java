package com.mirario.review.batch.controller;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;

public interface IControllerCommon {

	/**
	 * build error message
	 * 
	 * @param exception
	 * @return
	 */
	default R buildR(Exception exception) {
		// Always reports failure with code 500, whatever the exception type; the message may be
		// null.
		R r = R.status(false);
		r.setCode(500);
		r.setMsg(exception.getMessage());
		return r;
	}

	/**
	 * functionality to check string value not blank
	 * 
	 * @param value
	 * @return
	 */
	default boolean notBlank(final String value) {
		return StringUtils.isNotBlank(value);
	}

	/**
	 * split a comma separated value into a list of its non-blank parts,
	 * or null if the value is blank
	 * 
	 * @param value
	 * @return
	 */
	default List<String> getListFromValue(String value) {
		if (notBlank(value)) {
			// Blank pieces are dropped, so "a,,b" gives [a, b].
			return Func.toStrList(",", value).stream().filter(str -> {
				return StringUtils.isNotBlank(str);
			}).collect(Collectors.toList());
		}
		// Callers must handle null, not an empty list, when the input is blank.
		return null;
	}
}
