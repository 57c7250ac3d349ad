// Stand-in for the weigan LoopView wheel picker (com.weigan.loopview): told which item the wheel
// settled on.
package com.weigan.loopview;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
