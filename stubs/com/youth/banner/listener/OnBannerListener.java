// Stand-in for the youth Banner library 1.x (com.youth.banner.listener): a click on a banner page.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
