/*
 * Inline spans report a type tag and an associated link string.
 */
package com.elririx.richeditor.span;

public interface IInlineSpan {
    String getType();

    String getLink();
}
