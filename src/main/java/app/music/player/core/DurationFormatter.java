package app.music.player.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DurationFormatter {

    public DurationFormatter(Context context) {
    }

    /**
     * Formats a duration with a date pattern: format("mm:ss", 205000) gives "03:25".
     */
    public static String format(String pattern, long millis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /**
     * Documents/Music on external storage: downloads are saved there and My Music lists it.
     */
    public static String getMusicDirectory() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Music").getPath();
    }
}
