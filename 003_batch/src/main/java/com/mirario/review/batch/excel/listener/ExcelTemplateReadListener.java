/*
 * Reads template rows, clears each row's old error text, and lets the subclass check it. Every row
 * is kept in memory and pushed to a Redis list. Progress goes to a schedule key as
 * "percent,status,description" with an 1800 second expiry. When reading ends, a positive error
 * count fails the whole import without calling importExcel. Otherwise the rows go to importExcel,
 * and the schedule ends as saved, save failed or empty. Subclasses supply the key prefix, the row
 * check and cleanup hooks that run at fixed points of that end step.
 */
package com.mirario.review.batch.excel.listener;

import cn.hutool.core.date.DateUtil;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.mirario.review.batch.constant.ExcelConstant;
import com.mirario.review.batch.excel.template.ExcelTemplate;

import java.util.ArrayList;
import java.util.List;

import org.springblade.core.redis.cache.BladeRedis;
import org.springblade.core.secure.BladeUser;

/**
 * excel读取公共基础方法类
 * @param <T>
 */
public abstract class ExcelTemplateReadListener<T extends ExcelTemplate> extends AnalysisEventListener<T> {

	// Redis缓存
	protected BladeRedis redisUtil;
	// 用户信息
	protected BladeUser user;

	//错误数据数量统计
	protected int i = 0;

	// 缓存的验证完的数据
	private List<T> list = new ArrayList<>();

	// 记录redis对应的key值
	protected String redisKeyImportList;
	protected String redisKeyImportError;
	protected String redisKeySchedule;

	/**
	 * Counts rows read in the current sheet. It only selects the progress band in invoke.
	 */
	private int schedule = 0;

	/**
	 * init runs inside the constructor, so getRedisKeyPrefix is called before any subclass field
	 * is initialised and must not rely on one.
	 */
	public ExcelTemplateReadListener(BladeRedis redisUtil, BladeUser user) {
		this.redisUtil = redisUtil;
		this.user = user;
		init();
	}

	/**
	 * 初始化Redis的key
	 */
	private void init() {
		String prefix = getRedisKeyPrefix();
		// The current time in milliseconds is read separately for each of the three keys.
		this.redisKeyImportList = prefix + ":list" + ":" + DateUtil.current(false);
		this.redisKeyImportError = prefix + ":error" + ":" + DateUtil.current(false);
		this.redisKeySchedule = prefix + ":schedule" + ":" + DateUtil.current(false);
		// 设置进度
		redisUtil.setEx(redisKeySchedule,
                ExcelConstant.PROCESS_BAR_10 + "," + ExcelConstant.TYPE_STATUS_PROCESSING + "," + ExcelConstant.DESCRIBE_STATUS_PROCESSING,
                ExcelConstant.REDIS_EXCEL_TIME);
	}

	/**
	 * 获取缓存key前缀
	 * @return
	 */
	public abstract String getRedisKeyPrefix();

	/**
	 * 初始化后续方法，需要子类重写
	 */
	public abstract void afterInit();

	@Override
	public void invoke(T t, AnalysisContext analysisContext) {
		// 去除错误信息的干扰。
		t.setErrorMsg(null);
		// Because the old error text is cleared before the check, only messages from this check
		// remain. This class itself never raises i, which the end step treats as the error count.
		verifyHandler(t);

		list.add(t);
		// Every row, valid or not, is appended, and the list's expiry is reset to 1800 seconds
		// each time.
		redisUtil.rPush(redisKeyImportList,t);
		redisUtil.expire(redisKeyImportList,ExcelConstant.REDIS_EXCEL_TIME);

		// schedule is read before its increment: 0 gives 10%, 1 to 5000 give 20%, 5001 to 10000
		// give 40%, and larger values give 60%. For example, the 6000th row sees 5999 and writes
		// 40%.
		if (0 == schedule) {
			redisUtil.setEx(redisKeySchedule,
                    ExcelConstant.PROCESS_BAR_10 + "," + ExcelConstant.TYPE_STATUS_PROCESSING + "," + ExcelConstant.DESCRIBE_STATUS_PROCESSING,
                    ExcelConstant.REDIS_EXCEL_TIME);
		} else if (schedule <= 5000) {
			redisUtil.setEx(redisKeySchedule,
                    ExcelConstant.PROCESS_BAR_20 + "," + ExcelConstant.TYPE_STATUS_PROCESSING + "," + ExcelConstant.DESCRIBE_STATUS_PROCESSING,
                    ExcelConstant.REDIS_EXCEL_TIME);
		} else if (schedule <= 10000){
			redisUtil.setEx(redisKeySchedule,
                    ExcelConstant.PROCESS_BAR_40 + "," + ExcelConstant.TYPE_STATUS_PROCESSING + "," + ExcelConstant.DESCRIBE_STATUS_PROCESSING,
                    ExcelConstant.REDIS_EXCEL_TIME);
		} else {
			redisUtil.setEx(redisKeySchedule,
                    ExcelConstant.PROCESS_BAR_60 + "," + ExcelConstant.TYPE_STATUS_PROCESSING + "," + ExcelConstant.DESCRIBE_STATUS_PROCESSING,
                    ExcelConstant.REDIS_EXCEL_TIME);
		}
		schedule++;
	}

	/**
	 * 校验不通过情况下，删除Redis相关数据
	 */
	public abstract void delRedisKeyWhenCheckFalse();

	/**
	 * 校验通过情况下，删除Redis相关数据
	 */
	public abstract void delRedisKeyWhenCheckSuccess();

	/**
	 * 入库后，删除Redis相关数据
	 */
	public abstract void delRedisKeyAfterSave();

	/**
	 * 导入入库
	 * @param list
	 * @param user
	 */
	public abstract boolean importExcel(List<T> list,BladeUser user);

	@Override
	public void doAfterAllAnalysed(AnalysisContext analysisContext) {
		redisUtil.setEx(redisKeySchedule,
                ExcelConstant.PROCESS_BAR_70 + "," + ExcelConstant.TYPE_STATUS_PROCESSING + "," + ExcelConstant.DESCRIBE_STATUS_PROCESSING,
                ExcelConstant.REDIS_EXCEL_TIME);

		// Any counted error fails the import. The count is stored, the schedule ends at 100% with
		// status 1, and this branch neither deletes the list key nor calls importExcel.
		if (i > 0) {
			// 将错误数量暂存Redis
			redisUtil.setEx(redisKeyImportError, i + "",ExcelConstant.REDIS_EXCEL_TIME);
			// 修改对应进度
			redisUtil.setEx(redisKeySchedule,
                    ExcelConstant.PROCESS_BAR_100 + "," + ExcelConstant.TYPE_STATUS_FAIL + "," + ExcelConstant.DESCRIBE_STATUS_FAIL,
                    ExcelConstant.REDIS_EXCEL_TIME);
			delRedisKeyWhenCheckFalse();
		} else {
			// 修改对应进度
			redisUtil.setEx(redisKeySchedule,
                    ExcelConstant.PROCESS_BAR_80 + "," + ExcelConstant.TYPE_STATUS_PROCESSING + "," + ExcelConstant.DESCRIBE_STATUS_PROCESSING,
                    ExcelConstant.REDIS_EXCEL_TIME);
			// 将上传列表Key清空，后续不在使用
			redisUtil.del(redisKeyImportList);
			delRedisKeyWhenCheckSuccess();
			// An empty sheet ends with status 3, and importExcel is not called.
			if (list.size() > 0) {
				// 校验成功，并存入数据库
				boolean saved = importExcel(list, user);

				// The cleanup hook runs whether or not the save succeeded. Only a successful save
				// writes error count "0" and status 2; a failed one ends with status 1 and the
				// save-failure text.
				delRedisKeyAfterSave();
				if (saved) {
					redisUtil.setEx(redisKeyImportError, "0",ExcelConstant.REDIS_EXCEL_TIME);
					redisUtil.setEx(redisKeySchedule,
                            ExcelConstant.PROCESS_BAR_100 + "," + ExcelConstant.TYPE_STATUS_SUCCESS + "," + ExcelConstant.DESCRIBE_STATUS_SUCCESS,
                            ExcelConstant.REDIS_EXCEL_TIME);
				} else {
					redisUtil.setEx(redisKeySchedule,
                            ExcelConstant.PROCESS_BAR_100 + "," + ExcelConstant.TYPE_STATUS_FAIL + "," + ExcelConstant.DESCRIBE_STATUS_SQL_FAIL,
                            ExcelConstant.REDIS_EXCEL_TIME);
				}
			} else {
				redisUtil.setEx(redisKeySchedule,
                        ExcelConstant.PROCESS_BAR_100 + "," + ExcelConstant.TYPE_STATUS_EMPTY_FAIL + "," + ExcelConstant.DESCRIBE_STATUS_EMPTY_FAIL,
                        ExcelConstant.REDIS_EXCEL_TIME);
			}
		}
		// Counters and rows reset so the same instance can read another sheet.
		i = 0;
		schedule = 0;
		list.clear();
	}

	/**
	 * 读取失败时，以失败状态结束进度
	 */
	public void setScheduleFail() {
		// Writes the same final value as the validation-failure branch, but stores no error count
		// and runs no cleanup hook.
		redisUtil.setEx(redisKeySchedule,
                ExcelConstant.PROCESS_BAR_100 + "," + ExcelConstant.TYPE_STATUS_FAIL + "," + ExcelConstant.DESCRIBE_STATUS_FAIL,
                ExcelConstant.REDIS_EXCEL_TIME);
	}


	/**
	 * 校验处理
	 * @param t
	 */
	public abstract void verifyHandler(T t);

	/**
	 * 设置错误信息
	 * @param t
	 * @param msg
	 */
	public void setMessage(T t,String msg) {
		// Appends msg with no separator and treats a null message as empty, so "name empty;" then
		// "date invalid;" gives "name empty;date invalid;".
		String message = t.getErrorMsg();
		String newMessage = message == null ? "" : message;
		newMessage += msg;
		t.setErrorMsg(newMessage);
	}

	public String getRedisKeyImportError() {
		return redisKeyImportError;
	}

	public String getRedisKeyImportList() {
		return redisKeyImportList;
	}

	public String getRedisKeyScheduleKey() {
		return redisKeySchedule;
	}

}
