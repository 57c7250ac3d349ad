/*
 * Action codes for the standard player's thumb, blank-area and Wi-Fi dialog taps.
 */
package zaltadex.ideal.com.video;

/**
 * 标准播放器的用户操作常量，扩展 {@link JZUserAction}
 */
public interface JZUserActionStd extends JZUserAction {
    int ON_CLICK_START_THUMB = 101;
    int ON_CLICK_BLANK = 102;
    int ON_CLICK_START_WIFIDIALOG = 103;
}
