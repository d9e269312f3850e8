package com.renritor.android.fragment;

public interface WapSelectShareDialog$onSelectShareButtonListener {
        public void onSelectShareButton(int type, String shareTitle, String shareUrl);
    }
