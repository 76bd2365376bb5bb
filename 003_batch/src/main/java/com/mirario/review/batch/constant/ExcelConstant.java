/*
 * Shared constants for the Excel import listeners: the Redis expiry for progress and error keys,
 * the status codes and texts that go into progress values, the percentage labels, and the batch
 * size for buffered rows.
 */
package com.mirario.review.batch.constant;

public class ExcelConstant {
    /**
     * redis值 SCHEDULE_KEY 过期时间（秒）
     */
    public static final long REDIS_EXCEL_TIME = 1800L;

    /**
     * Status codes form the middle field of the comma-joined progress value, for example
     * "100%,2,上传成功" after a saved import.
     */
    final public static String TYPE_STATUS_SUCCESS = "2";
    final public static String TYPE_STATUS_FAIL = "1";
    final public static String TYPE_STATUS_EMPTY_FAIL = "3";
    final public static String TYPE_STATUS_PROCESSING = "0";

    final public static String DESCRIBE_STATUS_PROCESSING = "正在处理";
    final public static String DESCRIBE_STATUS_SUCCESS = "上传成功";
    final public static String DESCRIBE_STATUS_FAIL = "导入失败--请下载错误信息(30)分钟内有效";
    final public static String DESCRIBE_STATUS_SQL_FAIL = "上传验证通过--保存数据时失败";
    final public static String DESCRIBE_STATUS_EMPTY_FAIL = "上传数据为空";

    /**
     * ExcelTemplateReadListener steps through 10, 20, 40, 60, 70, 80 and 100.
     */
    final public static String PROCESS_BAR_10 = "10%";
    final public static String PROCESS_BAR_20 = "20%";
    final public static String PROCESS_BAR_30 = "30%";
    final public static String PROCESS_BAR_40 = "40%";
    final public static String PROCESS_BAR_50 = "50%";
    final public static String PROCESS_BAR_60 = "60%";
    final public static String PROCESS_BAR_70 = "70%";
    final public static String PROCESS_BAR_80 = "80%";
    final public static String PROCESS_BAR_90 = "90%";
    final public static String PROCESS_BAR_100 = "100%";

    /**
     * A buffered list is flushed as soon as it reaches this size, so at most 1000 rows of each
     * kind sit in memory.
     */
    final public static int IMPORT_LIST_SIZE = 1000;

    /**
     * Used both as the import status in the schedule text and as the reset value of the counters;
     * 2 marks an import whose reading failed.
     */
    final public static int IMPORT_STATUS_BEGIN = 0;
    final public static int IMPORT_STATUS_END = 1;
    final public static int IMPORT_STATUS_FAIL = 2;
}
