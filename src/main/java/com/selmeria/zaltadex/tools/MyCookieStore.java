/*
 * Holds one process-wide cookie store in a public static field that any screen may read or
 * replace.
 */
package com.selmeria.zaltadex.tools;

import java.net.CookieStore;

/**
 * The cookies of the old screens' login session; set by the login request and cleared (null)
 * when the user logs out.
 */
public class MyCookieStore {

    public static CookieStore cookieStore;
}
