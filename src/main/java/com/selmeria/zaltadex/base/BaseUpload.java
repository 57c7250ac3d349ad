/*
 * Plain holder for one upload item: a file path, a resource id and an isNetData flag. Each is read
 * and written through a getter and setter with no checks, so values may be null or empty.
 */
package com.selmeria.zaltadex.base;

public class BaseUpload {
    private String filePath;
    private String resId;
    private boolean isNetData;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public boolean isNetData() {
        return isNetData;
    }

    public void setNetData(boolean netData) {
        isNetData = netData;
    }
}
