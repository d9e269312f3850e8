/*
 * A started, unbound service that prepares a sound-playing, auto-cancelling Notification. It runs
 * a QuietTimeTask on a Timer once a minute, starting one minute after creation. The timer and task
 * live from onCreate until onDestroy, which cancels both.
 */
package com.renritor.android.app;

import com.renritor.android.R;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

public class NotificationService extends Service {
    /**
     * The fully qualified class name, usable as an intent action string.
     */
    public static final String ACTION = NotificationService.class.getName(); 
    private Timer timer;
    private TimerTask timerTask;
    private NotificationManager notificationManager;
    private Notification notification;
    
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is used only in started form.
        return null;
    }
    @Override
    public void onCreate() {
        initNotification();

        timer = new Timer();
        timerTask = new QuietTimeTask(this);
        // Both the delay and the period are 60000 ms. The task first runs one minute after
        // onCreate and then once per minute on the Timer's own thread.
        timer.schedule(timerTask, 60000L, 60000L);
    }
    
    @Override  
    public int onStartCommand(Intent intent, int flags, int startId) {  
        // START_STICKY asks the system to recreate the service after it is killed. onCreate then
        // starts a new timer.
        return START_STICKY;
    }
    private void initNotification(){
        notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE); 
        notification = new Notification();
        notification.icon = R.drawable.icon;
        notification.tickerText = this.getString(R.string.notification_tickertext);
        notification.defaults |= Notification.DEFAULT_SOUND;
        // This uses assignment rather than |=, so FLAG_AUTO_CANCEL is the only flag and the
        // notification clears when tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;  
        
    }

    @Override  
    public void onDestroy() {  
        super.onDestroy();  
      
        if (timer != null) {  
            // Cancelling the task and then the timer stops further runs and ends the timer thread.
            // Setting the fields to null makes a second call do nothing.
            if(timerTask!= null){
                timerTask.cancel();
                timerTask = null;
            }
        
            timer.cancel();  
            timer = null;  
        }  
        
        this.stopSelf();  
    } 
}
