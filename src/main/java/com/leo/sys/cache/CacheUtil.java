/*
 * Measures and empties the app's internal and external cache directories, both found through
 * AppContext.appContext. Both getCacheSize and cleanAll walk the same directory list, so they
 * always cover the same places. The size is added up recursively and turned into a short text with
 * one decimal.
 */
package com.leo.sys.cache;

import android.content.Context;

import com.leo.sys.base.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Size and clearing of the app's cache directories (internal and external).
 */
public class CacheUtil {

    private CacheUtil() {
    }

    private static List<File> cacheDirs() {
        List<File> dirs = new ArrayList<>();
        Context context = AppContext.appContext;
        if (context == null) {
            // With no context the list is empty, so getCacheSize gives "0B" and cleanAll does
            // nothing.
            return dirs;
        }
        if (context.getCacheDir() != null) {
            dirs.add(context.getCacheDir());
        }
        if (context.getExternalCacheDir() != null) {
            dirs.add(context.getExternalCacheDir());
        }
        return dirs;
    }

    public static String getCacheSize() {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += sizeOf(dir);
        }
        return formatSize(size);
    }

    public static void cleanAll() {
        for (File dir : cacheDirs()) {
            deleteContents(dir);
        }
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the entry cannot be read or is not a directory, and that
        // entry then adds 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A directory's contents are removed first because File.delete fails on a directory
            // that is not empty; the cache directories themselves are kept.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static String formatSize(long size) {
        // Each unit divides by 1024. For example, 1023 gives "1023B", and 1536 gives 1.5 and so
        // "1.5KB".
        if (size < 1024) {
            return size + "B";
        }
        double kb = size / 1024d;
        if (kb < 1024) {
            // Locale.US keeps the decimal separator a dot whatever the device language is.
            return String.format(Locale.US, "%.1fKB", kb);
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fMB", mb);
        }
        return String.format(Locale.US, "%.1fGB", mb / 1024d);
    }
}
