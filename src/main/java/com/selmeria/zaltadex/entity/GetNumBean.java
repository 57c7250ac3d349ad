/*
 * A BaseBean that holds six int counters with getters and setters. toString lists all six, and
 * toLog passes that text to the project's Log.e under the tag FLogcat.
 */
package com.selmeria.zaltadex.entity;

import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.utils.Log;

/**
 * The fields are plain ints, so any counter that was never set reads as 0.
 */
public class GetNumBean extends BaseBean {
    private int newprompt;
    private int newpm;
    private int threadnum;
    private int postnum;
    private int allprompt;
    private int allpm;

    public int getNewprompt() {
        return newprompt;
    }

    public void setNewprompt(int newprompt) {
        this.newprompt = newprompt;
    }

    public int getNewpm() {
        return newpm;
    }

    public void setNewpm(int newpm) {
        this.newpm = newpm;
    }

    public int getThreadnum() {
        return threadnum;
    }

    public void setThreadnum(int threadnum) {
        this.threadnum = threadnum;
    }

    public int getPostnum() {
        return postnum;
    }

    public void setPostnum(int postnum) {
        this.postnum = postnum;
    }

    public int getAllprompt() {
        return allprompt;
    }

    public void setAllprompt(int allprompt) {
        this.allprompt = allprompt;
    }

    public int getAllpm() {
        return allpm;
    }

    public void setAllpm(int allpm) {
        this.allpm = allpm;
    }

    @Override
    public String toString() {
        // For a new instance this gives "GetNumBean [newprompt=0, newpm=0, threadnum=0, postnum=0,
        // allprompt=0, allpm=0]".
        return "GetNumBean [newprompt=" + newprompt + ", newpm=" + newpm
                + ", threadnum=" + threadnum + ", postnum=" + postnum
                + ", allprompt=" + allprompt + ", allpm=" + allpm + "]";
    }

    public void toLog() {
        Log.e("FLogcat", toString());
    }

}
