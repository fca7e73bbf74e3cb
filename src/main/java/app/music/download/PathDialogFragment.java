package app.music.download;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import b.b.c.p;

import com.selmenix.mp3.musicdownloader.R;

public class PathDialogFragment extends p {
    @Override
    public Dialog z0(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(j());
        // The message is a fixed string and is never read from storage. The only button calls
        // y0(false, false).
        builder.setTitle(B(R.string.path))
                .setMessage("Storage/emulated/0/Documents/Music")
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        PathDialogFragment.this.y0(false, false);
                    }
                });

        return builder.create();
    }
}
