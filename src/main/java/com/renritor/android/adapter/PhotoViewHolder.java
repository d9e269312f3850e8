/*
 * Plain holder for a single PhotoView reference, set by whoever creates it.
 */
package com.renritor.android.adapter;

import uk.co.senab.photoview.PhotoView;

class PhotoViewHolder {
    PhotoView photoView;
}
