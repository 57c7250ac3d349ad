// Stand-in for the photo plug-in of the RongCloud demo app (io.rong.app.photo): the "photos"
// button of the chat input bar; it opens the picture chooser.
package io.rong.app.photo;

import android.content.Intent;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

public class PhotoCollectionsProvider extends InputProvider.ExtendProvider {

    public PhotoCollectionsProvider(RongContext context) {
        super(context);
    }

    @Override
    public void onPluginClick(View view) {
        view.getContext().startActivity(new Intent(view.getContext(), ChoosePictureActivity.class));
    }
}
