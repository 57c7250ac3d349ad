/*
 * Abstract IOAuthCallBack base that gives onStartCallBack an empty body, so subclasses need not
 * implement it.
 */
package com.selmeria.zaltadex.HttpCallback;

import com.selmeria.zaltadex.interfaces.IOAuthCallBack;

public abstract class StringCallback implements IOAuthCallBack
{

    /**
     * 请求开始前回调
     *
     * @param mode
     */
    @Override
    public void onStartCallBack(String mode)
    {
    }
}
