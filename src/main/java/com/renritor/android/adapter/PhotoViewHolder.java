package com.renritor.android.adapter;

import com.renritor.android.photoview.PhotoView;

class PhotoViewHolder {
    PhotoView photoView;
}
