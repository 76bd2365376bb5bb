/*
 * Reads template rows, trims and validates each through the subclass, and splits them into a
 * success list and an error list. Each list is flushed every 1000 rows: successes to saveDataBase,
 * errors to a Redis list. Progress is written to a schedule key every 100 rows and once at the
 * end, as text with the status, the processed, valid and error counts, and the row total. The end
 * step flushes what is left, writes status 1 and resets the counters. Helpers turn a remote
 * dictionary code into a set or map.
 */
package com.mirario.review.batch.excel.listener;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.mirario.review.batch.constant.ExcelConstant;
import com.mirario.review.batch.excel.template.ExcelTemplate;
import com.mirario.review.batch.excel.utils.BeanAttributeValueTrimUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springblade.core.redis.cache.BladeRedisCache;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;
import org.springblade.system.entity.Dict;
import org.springblade.system.feign.IDictClient;

/**
 * excel读取公共基础方法类
 *
 * @param <T>
 */
public abstract class ExcelTemplateReadListenerNew<T extends ExcelTemplate> extends AnalysisEventListener<T> {

    /**
     * Redis缓存
     */
    protected BladeRedisCache redisCache;
    /**
     * 用户信息
     */
    protected BladeUser user;

    /**
     * 远程字典工具类
     */
    protected IDictClient iDictClient;

    /**
     * 已处理数据数
     */
    private int index = ExcelConstant.IMPORT_STATUS_BEGIN;

    /**
     * 错误数据数
     */
    private int errorNumber = ExcelConstant.IMPORT_STATUS_BEGIN;

    /**
     * 正常数据数
     */
    private int successNumber = ExcelConstant.IMPORT_STATUS_BEGIN;

    /**
     * 正确名单
     */
    protected List<T> successList = new ArrayList<>();
    /**
     * 错误名单
     */
    private List<T> errorList = new ArrayList<>();

    /**
     * 记录redis对应的错误信息key
     */
    private String redisKeyImportErrorList;
    /**
     * 记录redis对应的进度条key
     */
    private String redisKeySchedule;
    /**
     * 业务进度，redisKeySchedule对应的值
     */
    private String redisKeyScheduleValue = "导入状态:{},已处理条数:{},其中正确条数:{},错误条数:{},数据总量:{}";

    /**
     * init runs from here, so getRedisKeyPrefix must not depend on subclass fields, which are not
     * yet set.
     */
    public ExcelTemplateReadListenerNew(BladeRedisCache redisCache, BladeUser user, IDictClient iDictClient) {
        this.redisCache = redisCache;
        this.user = user;
        this.iDictClient = iDictClient;
        init();
    }

    /**
     * 初始化Redis的key
     */
    private void init() {
        String prefix = getRedisKeyPrefix();
        // Both keys end with the current time in milliseconds. No schedule value exists until the
        // hundredth row or the end of the sheet.
        this.redisKeyImportErrorList = prefix + ":error:list" + ":" + DateUtil.current(false);
        this.redisKeySchedule = prefix + ":schedule" + ":" + DateUtil.current(false);
    }

    /**
     * 获取缓存key前缀
     *
     * @return
     */
    public abstract String getRedisKeyPrefix();

    /**
     * 初始化后续方法，需要子类重写
     */
    public abstract void afterInit();

    @Override
    public void invoke(T entityTemplate, AnalysisContext analysisContext) {
        // 去除错误信息的干扰。
        entityTemplate.setErrorMsg(null);
        //去除字段前后空格
        BeanAttributeValueTrimUtils.beanAttributeValueTrim(entityTemplate);
        // The counters rise alongside the lists, so they keep full totals after the lists are
        // cleared on each flush.
        if (verifyHandler(entityTemplate)) {
            successList.add(entityTemplate);
            successNumber++;
        } else {
            errorList.add(entityTemplate);
            errorNumber++;
        }

        index++;
        // Progress is written with status 0 on rows 100, 200, 300 and so on, so a 99-row sheet
        // gets its only value at the end.
        if (index % 100 == 0) {
            setScheduleValue(ExcelConstant.IMPORT_STATUS_BEGIN, analysisContext);
        }

        // Because flushes happen inside invoke, a 2500-row sheet of valid rows calls saveDataBase
        // with 1000 rows, then 1000, then the last 500 at the end.
        if (successList.size() >= ExcelConstant.IMPORT_LIST_SIZE) {
            saveSuccessDataToDataBase();
        }
        if (errorList.size() >= ExcelConstant.IMPORT_LIST_SIZE) {
            saveErrorDataToRedis();
        }

    }

    public void setScheduleValue(int status, AnalysisContext analysisContext) {
        // The total is the approximate row count minus the head rows. For example, 1001 rows with
        // one head row give "导入状态:0,已处理条数:200,其中正确条数:190,错误条数:10,数据总量:1000" after 200 rows.
        String value = StrUtil.format(redisKeyScheduleValue, status, index, successNumber, errorNumber, analysisContext.readSheetHolder().getApproximateTotalRowNumber() - analysisContext.readSheetHolder().getHeadRowNumber());
        redisCache.setEx(redisKeySchedule, value, ExcelConstant.REDIS_EXCEL_TIME);
    }

    /**
     * 读取失败时，以失败状态结束进度
     */
    public void setScheduleFail() {
        // Without a read context, the total falls back to index, the number of rows processed so
        // far, and the status is 2.
        String value = StrUtil.format(redisKeyScheduleValue, ExcelConstant.IMPORT_STATUS_FAIL, index, successNumber, errorNumber, index);
        redisCache.setEx(redisKeySchedule, value, ExcelConstant.REDIS_EXCEL_TIME);
    }

    /**
     * 将成功数据保存到数据库
     */
    private void saveSuccessDataToDataBase() {
        // The list is cleared whatever saveDataBase returns, so each batch is handed over once.
        saveDataBase(successList, user);
        successList.clear();
    }

    /**
     * 保存错误信息到redis
     */
    private void saveErrorDataToRedis() {
        // The whole error list is passed as one rPush value before it is cleared, and the expiry
        // is reset to 1800 seconds on each flush.
        redisCache.rPush(redisKeyImportErrorList, errorList);
        redisCache.expire(redisKeyImportErrorList, ExcelConstant.REDIS_EXCEL_TIME);
        errorList.clear();
    }

    /**
     * 将数据保存在数据库
     *
     * @param list
     * @param user
     */
    public abstract boolean saveDataBase(List<T> list, BladeUser user);

    @Override
    public void doAfterAllAnalysed(AnalysisContext analysisContext) {
        // Rows left below the batch size are flushed before the final status 1 is written, so the
        // final counts cover every row.
        if (errorList.size() > 0) {
            saveErrorDataToRedis();
        }
        if (successList.size() > 0) {
            saveSuccessDataToDataBase();
        }
        setScheduleValue(ExcelConstant.IMPORT_STATUS_END, analysisContext);
        // Only the counters need resetting; both lists are already empty after the flushes above.
        index = ExcelConstant.IMPORT_STATUS_BEGIN;
        successNumber = ExcelConstant.IMPORT_STATUS_BEGIN;
        errorNumber = ExcelConstant.IMPORT_STATUS_BEGIN;
    }

    /**
     * 校验处理并返回标识，正常数据，还是不正常数据
     *
     * @param entityTemplate
     */
    public abstract boolean verifyHandler(T entityTemplate);

    public String getRedisKeyImportErrorList() {
        return redisKeyImportErrorList;
    }

    public String getRedisKeySchedule() {
        return redisKeySchedule;
    }

    /**
     * 设置错误信息
     *
     * @param t
     * @param msg
     */
    public void setErrorMessage(T t, String msg) {
        String message = t.getErrorMsg();
        String newMessage = message == null ? "" : message;
        newMessage += msg;
        t.setErrorMsg(newMessage);
    }

    /**
     * Collects the dictionary values for code, skipping entries whose key is "-1". A null
     * response, null data or an empty list gives an empty set.
     */
    public Set<String> getDictSet(String code) {
        Set<String> set = new HashSet<String>();
        R<List<Dict>> r = iDictClient.getList(code);
        if (r != null && r.getData() != null && r.getData().size() > 0) {
            for (Dict dict : r.getData()) {
                if ("-1".equals(dict.getDictKey())) {
                    continue;
                }
                set.add(dict.getDictValue());
            }
        }
        return set;
    }

    /**
     * Maps each dictionary value to its key, skipping key "-1"; when two entries share a value,
     * the later one wins.
     */
    public Map<String, String> getDictMap(String code) {
        Map<String, String> map = new HashMap<>(10);
        R<List<Dict>> r = iDictClient.getList(code);
        if (r != null && r.getData() != null && r.getData().size() > 0) {
            for (Dict dict : r.getData()) {
                if ("-1".equals(dict.getDictKey())) {
                    continue;
                }
                map.put(dict.getDictValue(), dict.getDictKey());
            }
        }
        return map;
    }

    /**
     * Like getDictMap, but maps each key to its value.
     */
    public Map<String, String> getDictMapKeyAndValue(String code) {
        Map<String, String> map = new HashMap<>(10);
        R<List<Dict>> r = iDictClient.getList(code);
        if (r != null && r.getData() != null && r.getData().size() > 0) {
            for (Dict dict : r.getData()) {
                if ("-1".equals(dict.getDictKey())) {
                    continue;
                }
                map.put(dict.getDictKey(), dict.getDictValue());
            }
        }
        return map;
    }
}
