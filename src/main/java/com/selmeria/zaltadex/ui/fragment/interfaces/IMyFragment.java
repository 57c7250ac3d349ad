/*
 * Callback contract for a view that receives a MyTaskAllBean, a birthday boolean, an image path
 * string and a sign-in boolean.
 */
package com.selmeria.zaltadex.ui.fragment.interfaces;

import com.selmeria.zaltadex.model.entity.MyTaskAllBean;

public interface IMyFragment {

    void callbackTaskAll(MyTaskAllBean myTaskAllBean);

    void isSetBirthday(boolean b);
    void callbackFaceLocaPath(String imagePath);
    void setViewByIsSigin(boolean isSigin);
}
