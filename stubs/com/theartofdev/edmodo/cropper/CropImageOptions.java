// Stand-in for ArthurHub's Android-Image-Cropper (com.theartofdev.edmodo.cropper): the output
// settings of a crop. The defaults: a temp file chosen by the caller (outputUri empty), JPEG at
// quality 90, no resizing.
package com.theartofdev.edmodo.cropper;

import android.graphics.Bitmap;
import android.net.Uri;

public class CropImageOptions {

    public Uri outputUri = Uri.EMPTY;
    public Bitmap.CompressFormat outputCompressFormat = Bitmap.CompressFormat.JPEG;
    public int outputCompressQuality = 90;
    public int outputRequestWidth = 0;
    public int outputRequestHeight = 0;
    public CropImageView.RequestSizeOptions outputRequestSizeOptions = CropImageView.RequestSizeOptions.NONE;
}
