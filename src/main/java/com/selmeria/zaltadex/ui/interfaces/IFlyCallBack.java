/*
 * Generic callback with start, success carrying a T result, error, cancellation and finish hooks.
 */
package com.selmeria.zaltadex.ui.interfaces;

public interface IFlyCallBack<T> {

    void flyStart();

    void flySuccess(T t);

    void flyError();

    void flyCancelled();

    void flyFinished();
}
