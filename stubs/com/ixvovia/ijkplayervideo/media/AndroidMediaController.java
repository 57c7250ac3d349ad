// Stand-in for the ijkplayer demo module's AndroidMediaController (the tree's com.ixvovia copy of
// it is missing): the platform MediaController, which the stand-in IjkVideoView never shows.
package com.ixvovia.ijkplayervideo.media;

import android.content.Context;
import android.widget.MediaController;

public class AndroidMediaController extends MediaController {
    public AndroidMediaController(Context context) {
        super(context);
    }
}
