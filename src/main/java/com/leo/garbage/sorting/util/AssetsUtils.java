/*
 * Reads a bundled asset file into one string by appending it line by line. Line breaks are
 * dropped, because each line is appended without a separator.
 */
package com.leo.garbage.sorting.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetsUtils {

    public static String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        //用输入流读取文件
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            //一行一行的读
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On an open or read failure the trace is printed and whatever was read so far is
            // returned. A missing asset therefore yields an empty string.
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }

}
