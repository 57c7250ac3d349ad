/*
 * Downloads an image on a background thread from a URL starting with http, saves it as a JPEG at a
 * path derived from the URL, then points the page element whose id is derived from the URL at that
 * file. If the download or save fails, the element gets the remote URL instead. Both values are
 * escaped before being put into injected JavaScript.
 */
package com.selmeria.zaltadex.caff;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.selmeria.zaltadex.utils.tools.BitmapTools;
import com.selmeria.zaltadex.utils.DataUtils;

import java.io.File;

public class DownloadWebviewImg extends Thread
{

	public String url;
	private Context context;
	public WebView mWebView;

	public DownloadWebviewImg(Context context, String url, WebView mWebView)
	{
		this.url = url;
		this.mWebView = mWebView;
		this.context = context;

	}

	@Override
	public void run()
	{
		super.run();
		// A null URL, like one not starting with http, leaves the page unchanged.
		if (url == null)
		{
			return;
		}
		if (url.startsWith("http"))
		{
			String path = DataUtils.getImagePath(context, url);
			File file = new File(path);
			Bitmap bitmap = BitmapTools.loadImageFromUrl(url);

			Boolean saved = false;
			if (bitmap != null)
			{
				saved = BitmapTools.saveJPGE_After(bitmap, file);
			}
			// 保存成功则显示本地文件，否则回退到网络地址
			if (saved)
			{
				// WebView calls must run on its UI thread, so the script load is posted there.
				mWebView.post(() -> mWebView.loadUrl("javascript:(function(){" + "document.getElementById(\"" + escapeJsString(DataUtils.getImageId(url)) + "\").src=\"" + escapeJsString("file:///" + DataUtils.getImagePath(context, url)) + "\"})()"));
			}
			else
			{
				mWebView.post(() -> mWebView.loadUrl("javascript:(function(){" + "document.getElementById(\"" + escapeJsString(DataUtils.getImageId(url)) + "\").src=\"" + escapeJsString(url) + "\"})()"));
			}

			// The page now reads the saved file or the URL, so the bitmap is no longer needed.
			if (bitmap != null && !bitmap.isRecycled())
				bitmap.recycle();
		}

	}

	private static String escapeJsString(String value)
	{
		// String.valueOf turns a null value into "null" instead of throwing.
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c < 0x20 || c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>' || c == '\u2028' || c == '\u2029')
			{
				sb.append(String.format("\\u%04x", (int) c));
			}
			else
			{
				sb.append(c);
			}
		}
		return sb.toString();
	}

}
