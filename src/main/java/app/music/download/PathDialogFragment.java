/*
 * Builds a one-button alert dialog that displays a storage path, with its title taken from the
 * R.string.path resource.
 */
package app.music.download;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.selmenix.mp3.musicdownloader.R;

public class PathDialogFragment extends AppCompatDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The message is a fixed string and is never read from storage. The only button calls
        // dismiss().
        builder.setTitle(getString(R.string.path))
                .setMessage("Storage/emulated/0/Documents/Music")
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // PathDialogFragment.this is the fragment, not the DialogInterface passed
                        // in. Dismissing through the fragment also removes it from its
                        // FragmentManager.
                        PathDialogFragment.this.dismiss();
                    }
                });

        return builder.create();
    }
}
