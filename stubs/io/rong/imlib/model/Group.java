// Stand-in for the RongCloud IM SDK (io.rong.imlib.model): a chat group. The app provides none.
package io.rong.imlib.model;

public class Group {
}
