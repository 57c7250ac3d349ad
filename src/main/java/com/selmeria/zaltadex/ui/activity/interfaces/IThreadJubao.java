/*
 * Receives a list of strings for the `IThreadJubao` screen.
 */
package com.selmeria.zaltadex.ui.activity.interfaces;

import java.util.List;

public interface IThreadJubao {
    void callbackData(List<String> data);
}
