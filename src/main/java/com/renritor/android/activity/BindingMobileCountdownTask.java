/*
 * Drives the resend-code button once per second from the activity's countdownSeconds. While the
 * count is above zero it decrements, disables the button showing the remaining seconds, and
 * reposts itself after 1000 ms.
 */
package com.renritor.android.activity;

import com.renritor.android.R;

class BindingMobileCountdownTask implements Runnable {
    final BindingMobileActivity activity;

    BindingMobileCountdownTask(BindingMobileActivity activity1) {
        super();
        this.activity = activity1;
    }

    @Override
    public void run() {
    	if(activity.countdownSeconds>0)
    	{
    		activity.countdownSeconds--;
    		activity.sendCodeView.setEnabled(false);
    		activity.sendCodeView.setText("重新发送\n验证码"+activity.countdownSeconds+"s");
    		activity.sendCodeView.setBackgroundResource(R.drawable.button_poodle_selector);
    		// A count of 60 shows 59s on the first run and 0s on the sixtieth; the next run takes
    		// the else branch and stops.
    		activity.handler.postDelayed(this, 1000);
    	}else {
    		// Removes any pending post of the activity's countdownRunnable before re-enabling the
    		// button and restoring its text and background.
    		activity.handler.removeCallbacks(activity.countdownRunnable);
    		activity.sendCodeView.setEnabled(true);
    		activity.sendCodeView.setText("重新发送\n验证码");
    		activity.sendCodeView.setBackgroundResource(R.drawable.bg_code_font);
		}
    }
}
