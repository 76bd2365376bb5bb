/*
 * Builds Excel downloads over the servlet response with EasyExcel and reads import progress back
 * out of Redis. Every export sets UTF-8 attachment headers with a timestamped, URL-encoded `.xlsx`
 * name, then writes rows using the template class as the header model, styled by
 * `CustomCellWriteHandler`. The exports differ in where the rows come from: an empty list
 * (template), a caller list (data), a whole Redis list named by the `redisKey` parameter, or a
 * Redis list of batched arrays named by `errorKey`. An optional help list becomes a second sheet.
 * `getScheduleData` parses the progress string stored under the `scheduleKey` request parameter
 * into a map.
 */
package com.mirario.review.batch.excel.utils;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.write.metadata.WriteSheet;
import com.mirario.review.batch.excel.handler.CustomCellWriteHandler;
import com.mirario.review.batch.excel.template.ExcelTemplate;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.redis.cache.BladeRedis;
import org.springblade.core.redis.cache.BladeRedisCache;
import org.springblade.core.tool.utils.SpringUtil;

/**
 * Excel导出工具类
 */
public class ExcelExportUtils {

    private final static Logger log = LoggerFactory.getLogger(ExcelExportUtils.class);

    /**
     * Both Redis helpers are looked up through `SpringUtil` when the class is initialised, so the
     * Spring context must already be running before any method of this class is first called.
     */
    private static BladeRedis redisUtil = SpringUtil.getBean(BladeRedis.class);

    private static BladeRedisCache redisCache = SpringUtil.getBean(BladeRedisCache.class);

    /**
     * 模板导出
     * @param fileName  模板名称
     * @param template
     * @param helpList  帮助数据
     * @param <T>
     * @throws IOException
     */
    public static <T extends ExcelTemplate> void exportTemplate(String fileName, T template, List<T> helpList,
            HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The timestamp has one-second resolution and contains only digits and dashes, so two
        // downloads within the same second get the same file name.
        String date = DateUtil.format(DateUtil.date(), "yyyy-MM-dd-HH-mm-ss");
        //设置响应头
        response.setCharacterEncoding("UTF-8");
        response.setHeader("content-Type", "application/vnd.ms-excel");
        // The base name plus a literal suffix is URL-encoded as UTF-8 before `.xlsx` is appended,
        // so non-ASCII names fit in the `Content-Disposition` header.
        String filename = URLEncoder.encode(fileName + "模板" + date, "UTF-8") + ".xlsx";
        response.setHeader("Content-Disposition", "attachment;filename=" + filename);
        List<T> list = new ArrayList<>();
        ExcelWriter excelWriter = EasyExcel.write(response.getOutputStream(), template.getClass())
                .registerWriteHandler(new CustomCellWriteHandler())
                .build();
        WriteSheet templateSheet = EasyExcel.writerSheet(0, fileName).build();
        // The empty list makes EasyExcel emit only the header row taken from the template class,
        // which gives the user a blank sheet to fill in.
        excelWriter.write(list, templateSheet);
        // The help sheet is added at index 1 only when help rows exist; a null or empty list
        // yields a one-sheet workbook.
        if (helpList != null && helpList.size() > 0) {
            WriteSheet sheetHelpPage = EasyExcel.writerSheet(1, fileName + "说明").build();
            excelWriter.write(helpList, sheetHelpPage);
        }
        // `finish()` flushes the workbook to the output stream; without it the client receives an
        // incomplete file.
        excelWriter.finish();
    }

    /**
     * 错误数据导出
     * @param fileName
     * @param template
     * @param helpList
     * @param request
     * @param response
     * @param <T>
     * @throws IOException
     */
    public static <T extends ExcelTemplate> void exportError(String fileName, T template, List<T> helpList,
            HttpServletRequest request, HttpServletResponse response) throws IOException {
        String date = DateUtil.format(DateUtil.date(), "yyyy-MM-dd-HH-mm-ss");
        //设置响应头
        response.setCharacterEncoding("UTF-8");
        response.setHeader("content-Type", "application/vnd.ms-excel");
        String filename = URLEncoder.encode(fileName + "_error_" + date, "UTF-8") + ".xlsx";
        response.setHeader("Content-Disposition", "attachment;filename=" + filename);
        List<T> list = new ArrayList<>();
        String redisKey = request.getParameter("redisKey");
        // The range 0 to -1 fetches the entire Redis list. Each element is cast to `T` without a
        // check, so a wrong element type fails only when EasyExcel reads its fields.
        List<Object> redisList = redisUtil.lRange(redisKey, 0L, -1L);
        for (Object obj : redisList) {
            list.add((T)obj);
        }
        ExcelWriter excelWriter = EasyExcel.write(response.getOutputStream(), template.getClass())
                .registerWriteHandler(new CustomCellWriteHandler())
                .build();
        String errorKey = request.getParameter("errorKey");
        String errorCount = "0";
        // The count defaults to "0" and is read only when `errorKey` is non-blank and the key
        // exists. For example, a stored "12" names the sheet 错误数据共【12】条.
        if (!StrUtil.hasBlank(errorKey) && redisUtil.exists(errorKey)) {
            errorCount = redisUtil.get(errorKey);
        }
        WriteSheet dataSheet = EasyExcel.writerSheet(0, "错误数据共【" + errorCount + "】条").build();
        excelWriter.write(list, dataSheet);
        if (helpList != null && helpList.size() > 0) {
            WriteSheet sheetHelpPage = EasyExcel.writerSheet(1, fileName + "说明").build();
            excelWriter.write(helpList, sheetHelpPage);
        }
        excelWriter.finish();
    }

    /**
     * 错误数据导出
     * @param fileName
     * @param template
     * @param helpList
     * @param request
     * @param response
     * @param <T>
     * @throws IOException
     */
    public static <T extends ExcelTemplate> void exportErrorNew(String fileName, T template, List<T> helpList,
                                                             HttpServletRequest request, HttpServletResponse response) throws IOException {
        String date = DateUtil.format(DateUtil.date(), "yyyy-MM-dd-HH-mm-ss");
        //设置响应头
        response.setCharacterEncoding("UTF-8");
        response.setHeader("content-Type", "application/vnd.ms-excel");
        String filename = URLEncoder.encode(fileName + "_error_" + date, "UTF-8") + ".xlsx";
        response.setHeader("Content-Disposition", "attachment;filename=" + filename);
        List<T> list = new ArrayList<>();
        String errorKey = request.getParameter("errorKey");
        // On a missing key, or on an empty list below, the method logs and returns with the
        // headers already set and nothing written to the body.
        if(!redisCache.exists(errorKey)){
            log.error("reidis缓存中无此键errorKey={}",errorKey);
            return;
        }
        //一个list中只有一个object[]对象,被封装的对象是个错误数据的list
        List<Object[]> redisList = redisCache.lRange(errorKey, 0L, -1L);
        if(redisList!=null&&redisList.size()>0){
            //取出来对象并进行强转
            for (Object[] object : redisList) {
                // Each Redis element is an `Object[]` whose entries are `List<T>` batches. These
                // are flattened in order, so two batches of 3 and 2 rows give 5 rows.
                for(Object obj : object){
                    List<T> objList = (List<T>)obj;
                    for(T t : objList){
                        list.add(t);
                    }
                }
            }
        }else{
            log.error("reidis缓存中根据此键errorKey={}得到的值为空",errorKey);
            return;
        }
        // Here the sheet title's count comes from the flattened rows rather than from a separately
        // stored counter.
        long errorCount = list.size();
        ExcelWriter excelWriter = EasyExcel.write(response.getOutputStream(), template.getClass())
                .registerWriteHandler(new CustomCellWriteHandler())
                .build();

        WriteSheet dataSheet = EasyExcel.writerSheet(0, "错误数据共【" + errorCount + "】条").build();
        excelWriter.write(list, dataSheet);
        if (helpList != null && helpList.size() > 0) {
            WriteSheet sheetHelpPage = EasyExcel.writerSheet(1, fileName + "说明").build();
            excelWriter.write(helpList, sheetHelpPage);
        }
        excelWriter.finish();
    }


    /**
     * 数据导出
     * @param fileName
     * @param template
     * @param <T>
     */
    public static <T extends ExcelTemplate> void exportData(String fileName, T template, List<T> list,
            HttpServletRequest request, HttpServletResponse response) throws IOException {
        String date = DateUtil.format(DateUtil.date(), "yyyy-MM-dd-HH-mm-ss");
        //设置响应头
        response.setCharacterEncoding("UTF-8");
        response.setHeader("content-Type", "application/vnd.ms-excel");
        String filename = URLEncoder.encode(fileName + date, "UTF-8") + ".xlsx";
        response.setHeader("Content-Disposition", "attachment;filename=" + filename);
        // The one-shot `sheet(...).doWrite` form finishes the writer itself, so no explicit
        // `finish()` is needed.
        EasyExcel.write(response.getOutputStream(), template.getClass())
                .registerWriteHandler(new CustomCellWriteHandler())
                .sheet(fileName).doWrite(list);
    }

    /**
     * 获取进度条的数据
     * @param request
     * @param response
     * @return status:doing done fail finish
     *         doneCount:已完成条数
     *         okCount:成功条数
     *         ngCount:失败条数
     *         totalCount:总条数
     * @throws IOException
     */
    public static Map<String,String> getScheduleData(HttpServletRequest request, HttpServletResponse response) throws IOException {
        //进度条键
        String scheduleKey = request.getParameter("scheduleKey");
        // A missing key yields an empty map rather than null, so callers can read the map without
        // a null check.
        if(!redisCache.exists(scheduleKey)){
            return  new HashMap<String, String>();
        }
        String scheduleValue = redisCache.get(scheduleKey);
        // Parsing is positional: the five comma parts must appear in the order status, doneCount,
        // okCount, ngCount, totalCount, and the label before each colon is ignored. For example,
        // "status:doing,doneCount:3,okCount:2,ngCount:1,totalCount:10" gives status=doing and
        // doneCount=3. Fewer than five parts, or a part without a colon, throws
        // `ArrayIndexOutOfBoundsException`.
        String [] schedules = scheduleValue.split(",");
        return new HashMap<String,String>(){{
            put("status",schedules[0].split(":")[1]);
            put("doneCount",schedules[1].split(":")[1]);
            put("okCount",schedules[2].split(":")[1]);
            put("ngCount",schedules[3].split(":")[1]);
            put("totalCount",schedules[4].split(":")[1]);
        }};
    }
}
