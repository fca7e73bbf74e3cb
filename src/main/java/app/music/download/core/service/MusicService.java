package app.music.download.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service MusicGallery starts while its playback notification is up; it binds to nothing.
 */
public class MusicService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
