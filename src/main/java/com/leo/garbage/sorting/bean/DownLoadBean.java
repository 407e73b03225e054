/*
 * Mutable holder for download progress: an int progress plus current and total sizes as longs, all
 * set through setters and starting at 0. Unlike the response beans, it does not extend BaseBean.
 */
package com.leo.garbage.sorting.bean;

public class DownLoadBean {

    int progress;
    long currentFileSize;
    long totalFileSize;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getCurrentFileSize() {
        return currentFileSize;
    }

    public void setCurrentFileSize(long currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public long getTotalFileSize() {
        return totalFileSize;
    }

    public void setTotalFileSize(long totalFileSize) {
        this.totalFileSize = totalFileSize;
    }
}
