/*
 * List item click callback that carries the index, a type code and an untyped value.
 */
package com.selmeria.zaltadex.base;

// 列表点击事件接口
public interface RcOnItemClickListener {
    void onItemClick(int index, int type, Object value);
}
