/*
 * Full-screen dialog shown after an unlock. The constructor sets up the window and marks the
 * shared account as unlocked, so the flag is recorded even if the dialog is never shown. onCreate
 * starts a snowflake particle animation on a GL surface with transparency. Every dismissal sends a
 * local broadcast so other screens can react.
 */
package com.renritor.android.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renritor.android.R;
import com.renritor.android.anim.ParticleRender;
import com.renritor.android.anim.UnlockPromptRender;
import com.renritor.android.data.Account;

public class UnlockSucceedDialog extends Dialog implements View.OnClickListener {
    public UnlockSucceedDialog(Context context) {
        super(context);
        setupWindow(context);
    }

    private void setupWindow(Context context) {
        Window window = getWindow();
        // 去掉Dialog的标题
        window.requestFeature(Window.FEATURE_NO_TITLE);

        window.setBackgroundDrawableResource(R.drawable.bg_dialog_unlock_new_channel);
        // Clearing the dim flag keeps the screen behind at full brightness under the dialog
        // background.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        
        Account.get().setUnlocked(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unlockpromps);
        findViewById(R.id.img_close).setOnClickListener(this);

        final GLSurfaceView surfaceView = (GLSurfaceView) findViewById(R.id.gl_surface_view2);
        // ZOrderOnTop, an 8-bit alpha channel in the EGL config and an RGBA_8888 surface let
        // transparent GL pixels show the layers beneath.
        surfaceView.setZOrderOnTop(true);
        surfaceView.setEGLConfigChooser(false);
        surfaceView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        surfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);

        final ParticleRender render = new UnlockPromptRender();
        render.setParticle(getContext().getResources(), R.drawable.anim_snowflake);
        surfaceView.setRenderer(render);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Back-button cancels and close clicks both reach dismiss, so listeners for
        // "unlocked_new_channel" are notified however the dialog closes.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("unlocked_new_channel"));
    }
}
