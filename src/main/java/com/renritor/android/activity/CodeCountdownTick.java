/*
 * One countdown step: it shows the time left from the task's shared minutes and seconds, then
 * decrements them. Once they pass 0:00 it shows the expired state and cancels the activity's
 * timer.
 */
package com.renritor.android.activity;

import android.graphics.Color;
import android.view.View;

class CodeCountdownTick implements Runnable {
	final CodeCountdownTask task;

	CodeCountdownTick(CodeCountdownTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		String validTime = "";
		// 数字小于10自动加0
		if (task.seconds < 10) {
			validTime = "剩余：" + task.minutes + "分0" + task.seconds + "秒";
			task.activity.title = "接收码有效期 " + validTime;
		} else {
			validTime = "剩余：" + task.minutes + "分" + task.seconds + "秒";
			task.activity.title = "接收码有效期 "+validTime;
		}
		task.activity.noticeText.setText(task.activity.title);
		// Seconds wrap from -1 to 59 and borrow from minutes. From 0:00 this gives minutes -1 and
		// seconds 59, the only state the next check treats as expired, so a start at 4:59 lasts
		// 300 ticks.
		task.seconds--;
		if (task.seconds == -1) {
			task.seconds = 59;
			if (task.minutes != -1) {
				task.minutes--;
			}
		}
		if (task.minutes == -1 && task.seconds == 59) {

			task.activity.noticeText.setText(validTime+",接收码已失效");
			task.activity.countdownText.setText("暂无");
			task.activity.countdownText.setTextColor(Color.GRAY);
			task.activity.closeButton.setVisibility(View.VISIBLE);
			
			// Rebuilds the code text from countdownText, which now holds the placeholder instead
			// of the code.
			task.activity.codeText.setText(task.activity.buildCountdownText(task.activity.countdownText.getText().toString()));

			task.activity.countdownTimer.cancel();
		}
	}
}
