package com.selmeria.zaltadex.utils;

/**
 * 下载工具类
 */
public class DownloadUtil {
}
