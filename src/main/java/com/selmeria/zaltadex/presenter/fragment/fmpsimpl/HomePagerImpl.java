/*
 * Declares two callbacks an implementer supplies: one taking a boolean flag and one taking no
 * arguments.
 */
package com.selmeria.zaltadex.presenter.fragment.fmpsimpl;

public interface HomePagerImpl {
    public void chooseSigninView(boolean isSignin);

    public void notLogin();
}
