/*
 * Starts Excel imports that run in the background and hands the caller the Redis keys needed to
 * follow them. Each overload validates the upload by extension, opens its stream, and starts an
 * asynchronous read of sheet 0 that feeds rows to the given listener. It then returns at once with
 * the listener's key names. The client can poll progress through
 * `ExcelExportUtils.getScheduleData` and download rejected rows through the matching error export.
 * The listener type chooses the overload, which decides which keys are returned.
 */
package com.mirario.review.batch.excel.utils;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelReader;
import com.alibaba.excel.read.listener.ReadListener;
import com.alibaba.excel.read.metadata.ReadSheet;
import com.mirario.review.batch.excel.listener.ExcelTemplateReadListener;
import com.mirario.review.batch.excel.listener.ExcelTemplateReadListenerNew;
import com.mirario.review.batch.excel.template.ExcelTemplate;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.tool.api.R;
import org.springframework.web.multipart.MultipartFile;

/**
 * Excel导入工具类
 */
public class ExcelImportUtils {

    private final static Logger log = LoggerFactory.getLogger(ExcelImportUtils.class);

    /**
     * Excel导入
     * @param file      Excel文件
     * @param listener  自定义监听器
     * @param template  自定义实体类
     * @param <T>       监听器
     * @param <K>       实体类
     * @return redisKey: redis中存储的list队列键，供下载
     *         errorKey: redis中存储的list队列键，供下载
     *         scheduleKey: redis中存储的进度条的对象，key/value 供进度条使用
     */
    public static <T extends ExcelTemplateReadListener, K extends ExcelTemplate> R importExcel(MultipartFile file,
                                                                      T listener,
                                                                      K template) {
        // step 1. file verify
        if(!MultipartFileTransformFileUtils.verifyMultipartFile(file)){
            log.error("导入失败:导入文件不合法");
            return R.fail("导入失败，导入文件不合法");
        }
        InputStream inputStream = null;
        try {
            inputStream = file.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            return R.fail("导入失败，导入文件读取失败");
        }
        // The read runs on another thread, and this method does not wait for it. The listener,
        // stream and template class are therefore handed over to that thread, and the method
        // returns before any row has been processed.
        readFirstSheetAsync(inputStream, template.getClass(), listener, listener::setScheduleFail);
        // The keys are taken from the listener while the read may still be running, so they must
        // not depend on how far the read has progressed.
        String errorKey = listener.getRedisKeyImportError();
        String redisKey = listener.getRedisKeyImportList();
        String scheduleKey = listener.getRedisKeyScheduleKey();
        Map<String,String> map = new HashMap<>(4);
        map.put("errorKey",errorKey);
        map.put("redisKey",redisKey);
        map.put("scheduleKey",scheduleKey);
        return R.data(map);
    }


    /**
     * Excel导入
     * @param file      Excel文件
     * @param listener  自定义监听器
     * @param template  自定义实体类
     * @param <T>       监听器
     * @param <K>       实体类
     * @return errorKey: redis中存储的错误数据键
     *         scheduleKey: redis中存储的进度条的键
     */
    public static <T extends ExcelTemplateReadListenerNew, K extends ExcelTemplate> R importExcel(MultipartFile file,
                                                                                      T listener,
                                                                                      K template) {
        // step 1. file verify
        if(!MultipartFileTransformFileUtils.verifyMultipartFile(file)){
            log.error("导入失败:导入文件不合法");
            return R.fail("导入失败，导入文件不合法");
        }
        InputStream inputStream = null;
        try {
            inputStream = file.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            return R.fail("导入失败，导入文件读取失败");
        }
        // This overload returns only the error and progress keys. The error data it points to is
        // the batched layout that `exportErrorNew` flattens.
        readFirstSheetAsync(inputStream, template.getClass(), listener, listener::setScheduleFail);
        String errorKey = listener.getRedisKeyImportErrorList();
        String scheduleKey = listener.getRedisKeySchedule();
        Map<String,String> map = new HashMap<>(4);
        map.put("errorKey",errorKey);
        map.put("scheduleKey",scheduleKey);
        return R.data(map);
    }

    /**
     * 异步读取第一个sheet；读取失败时记录日志并调用onFail结束进度
     */
    private static void readFirstSheetAsync(InputStream inputStream, Class<?> head, ReadListener<?> listener, Runnable onFail) {
        // `runAsync` without an executor runs on the common fork-join pool, so long imports share
        // those threads with other default async work.
        CompletableFuture.runAsync(() -> {
            log.info("异步执行");
            ExcelReader excelReader = EasyExcel.read(inputStream, head, listener).build();//model是自定义的导入Excel的javaBean类
            ReadSheet readSheet = EasyExcel.readSheet(0).build();//0表示sheet索引为0
            excelReader.read(readSheet);
            // 这里千万别忘记关闭，读的时候会创建临时文件，到时磁盘会崩的
            excelReader.finish();
        }).exceptionally(e -> {
            // easyexcel has already closed the reader; the failure is logged and ends the progress
            log.error("导入失败", e);
            // Any exception from building or reading ends here. `onFail` marks the progress as
            // failed so a polling client stops waiting, and the future then completes normally
            // with null.
            onFail.run();
            return null;
        });
    }
}
