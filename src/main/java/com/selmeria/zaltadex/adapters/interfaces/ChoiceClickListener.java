/*
 * Callback that reports a string choice together with an isAdd flag.
 */
package com.selmeria.zaltadex.adapters.interfaces;

public interface ChoiceClickListener {
    void onClick(String choiceNeedportion, boolean isAdd);
}
