/*
 * Declares an empty class with no fields or methods.
 */
package com.selmeria.zaltadex.tools;

public class GsonTools {
}
