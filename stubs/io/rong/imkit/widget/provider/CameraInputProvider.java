// Stand-in for the RongCloud IM SDK (io.rong.imkit.widget.provider): the camera button of the
// input bar; it opens the camera app.
package io.rong.imkit.widget.provider;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import io.rong.imkit.RongContext;

public class CameraInputProvider extends InputProvider.ExtendProvider {

    public CameraInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public void onPluginClick(View view) {
        // The photo taken is never returned or sent, unlike the SDK's camera button.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
            view.getContext().startActivity(intent);
        }
    }
}
