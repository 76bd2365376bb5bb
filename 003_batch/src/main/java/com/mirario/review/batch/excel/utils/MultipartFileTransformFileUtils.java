/*
 * Helpers for uploaded multipart files. They save an upload to disk under its bare file name, and
 * check uploads either by extension (Excel) or by content signature (JPG, JPEG and PNG images).
 * They also split names, unzip an archive into a directory and collect file names recursively from
 * a directory tree. The methods share no state and can be called in any order. IO failures are
 * printed and turned into null, false or "" rather than thrown, except for the name check in
 * `getPlainFileName`.
 */
package com.mirario.review.batch.excel.utils;

import cn.hutool.core.io.FileTypeUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.core.util.ZipUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.web.multipart.MultipartFile;

public class MultipartFileTransformFileUtils {

    /**
     * 将MultipartFile转为File
     *
     * @param file Excel文件
     * @param path 上传文件路径
     * @return
     */
    public static File getFile(MultipartFile file, String path) {
        // `path` is concatenated directly with the name, so it must end with a separator. For
        // example, "/tmp/up" plus "a.xlsx" gives "/tmp/upa.xlsx".
        File target = new File(path + getPlainFileName(file.getOriginalFilename()));
        //check file is exist
        if (!target.exists()) {
            //check dictionary is exist
            File dir = new File(path);
            // The directory is created only when the target does not exist yet. An existing target
            // is deleted first so that `transferTo` writes a fresh file.
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } else {//exist ,delete
            target.delete();
        }
        try {
            file.transferTo(target);
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
            // Returning null on failure means callers must check the result before using the file.
            return null;
        }
        return target;
    }

    /**
     * 去除文件名中的目录部分，仅保留文件名本身
     *
     * @param originalFilename 原始文件名
     * @return 文件名
     */
    private static String getPlainFileName(String originalFilename) {
        // Only the last path component is kept, so a name such as "dir/sub/a.xlsx" is saved as
        // "a.xlsx". "." and ".." are rejected because they would point at a directory rather than
        // a file.
        String name = FileUtil.getName(originalFilename);
        if (".".equals(name) || "..".equals(name)) {
            throw new IllegalArgumentException("文件名不合法: " + originalFilename);
        }
        return name;
    }

    /**
     * 校验文件是否合法
     * 校验文件为excel时使用
     *
     * @param file
     * @return
     */
    public static boolean verifyMultipartFile(MultipartFile file) {
        if (file == null) {
            return false;
        }
        String filename = file.getOriginalFilename();
        if (StrUtil.hasBlank(filename)) {
            return false;
        }
        // With no dot, `lastIndexOf` gives -1 and the whole name becomes the suffix. The check is
        // a substring test, so "xls", "xlsx" and "xlsm" all pass, and so does a dotless name that
        // contains "xls".
        String filenameSuffix = filename.substring(filename.lastIndexOf(".") + 1);
        if (StrUtil.hasBlank(filenameSuffix)) {
            return false;
        }
        filenameSuffix = filenameSuffix.toLowerCase();//xls,xlsx
        if (!filenameSuffix.contains("xls")) {
            return false;
        }
        return true;
    }

    /**
     * 校验文件是否为图片格式文件
     *
     * @param file
     * @return
     */
    public static boolean verifyMultipartFileIsPicture(MultipartFile file) {
        if (file == null) {
            return false;
        }
        String filenameSuffix;
        // The type is detected from the stream's leading bytes, not from the file name, so a
        // renamed file is judged by its real content. The stream is closed by try-with-resources.
        try (InputStream inputStream = file.getInputStream()) {
            filenameSuffix = FileTypeUtil.getType(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        if (StrUtil.isBlank(filenameSuffix)) {
            return false;
        }
        filenameSuffix = filenameSuffix.toLowerCase();
        Set<String> suffixSet = getSuffixStrings();
        return suffixSet.contains(filenameSuffix);
    }

    /**
     * 图片后缀字符串集合
     *
     * @return
     */
    public static Set<String> getSuffixStrings() {
        // A new mutable set is built on each call, so callers can change it without affecting
        // other calls.
        String[] strArray = new String[]{"jpg", "jpeg", "png"};
        return new HashSet<String>(Arrays.asList(strArray));
    }

    /**
     * 获取文件后缀名(借助后缀对应的IO流)
     *
     * @param file
     * @return
     */
    public static String getFileSuffix(MultipartFile file) {
        if (file == null) {
            return "";
        }
        try (InputStream inputStream = file.getInputStream()) {
            return FileTypeUtil.getType(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取文件名称
     * doc.png-->doc
     * @param file
     * @return
     */
    public static String getFileName(MultipartFile file) {
        if (file == null) {
            return "";
        }
        String fileName = file.getOriginalFilename();
        // Only the text after the last dot is removed, so "a.b.png" gives "a.b".
        int dotIndex = fileName.lastIndexOf(".");
        // 无后缀时返回完整名称
        if (dotIndex < 0) {
            return fileName;
        }
        return fileName.substring(0, dotIndex);
    }


    /**
     * 将zip文件解压至指定路径
     * @param file  zip文件
     * @param path  解压至该根路径
     * @return 解压路径对象
     */
    public static File unZipByMultipartFile(MultipartFile file,String path){
        try {
            File zipFilePath = new File(path);
            // Entry names inside the archive are decoded as GBK.
            return ZipUtil.unzip(file.getInputStream(),zipFilePath, Charset.forName("GBK"));
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the whole target directory is deleted, including anything that was
            // already in it before the call.
            FileUtil.del(path);
            return null;
        }
    }


    /**
     * 递归收集目录下所有文件的名称
     * @param file  文件或目录
     * @param list  收集结果，为空时新建
     * @return 文件名称集合
     */
    public static List<String> getFileNames(File file,List<String> list){
        if(list==null){
            list = new ArrayList<>();
        }
        if (file == null) {
            return list;
        }
        // Only plain file names are collected, without their paths or directory names. The tree is
        // walked depth-first, duplicates are kept, and an empty or unreadable directory adds
        // nothing.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length <= 0) {
                return list;
            }
            for (File f : files) {
                if (f.isDirectory()) {
                    getFileNames(f,list);
                } else {
                    String fileName = FileUtil.getName(f);
                    list.add(fileName);
                }
            }
        } else {
            String fileName = FileUtil.getName(file);
            list.add(fileName);
        }
        return list;
    }




}
