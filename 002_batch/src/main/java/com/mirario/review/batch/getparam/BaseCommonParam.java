/*
 * Parsing helpers for subclasses turn blank-or-text request values into lists of strings, integers
 * or longs split on commas, or into a LocalDateTime, and return null rather than an empty value
 * when the input is blank.
 */
package com.mirario.review.batch.getparam;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springblade.core.tool.utils.Func;

/**
 * 封装一些通用的操作，比如将字符转成其他类型，减少大量重复代码
 */
public class BaseCommonParam {
    protected boolean notBlank(String param) {
        return StringUtils.isNotBlank(param);
    }
    protected List<String> getStringList(String param) {
        if(notBlank(param)) {
            // Empty items between commas are dropped, so "a,,b" yields [a, b]; blank input returns
            // null, not an empty list, so callers must null-check.
            return Func.toStrList(",", param).stream().filter(item -> StringUtils.isNotBlank(item)).collect(Collectors.toList());
        }
        return null;
    }
    protected List<Integer> getIntegerList(String param) {
        if(notBlank(param)) {
            // A non-numeric item makes Integer.valueOf throw NumberFormatException, which aborts
            // the whole list.
            return Func.toStrList(",", param).stream().filter(item -> StringUtils.isNotBlank(item))
                    .map(item->Integer.valueOf(item)).collect(Collectors.toList());
        }
        return null;
    }
    protected List<Long> getLongList(String param) {
        if(notBlank(param)) {
            return Func.toStrList(",", param).stream().filter(item -> StringUtils.isNotBlank(item))
                    .map(item->Long.valueOf(item)).collect(Collectors.toList());
        }
        return null;
    }

    protected LocalDateTime getLocalDateTime(String param){
        if (notBlank(param)){
            // The text must match "yyyy-MM-dd HH:mm:ss" exactly; anything else throws
            // DateTimeParseException.
            return LocalDateTime.parse(param,DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        }
        return null;
    }
}
