package com.jalralix.selrilio;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.ixbevia.birthdaysongs.R;

import java.io.File;

/**
 * Base of the photo editor's screens: asks for permissions and shares saved photos.
 */
public class BaseActivity extends AppCompatActivity {

    //authority of easyphotopicker.ExtendedFileProvider, through which saved photos are shared
    public static final String FILE_PROVIDER_AUTHORITY = "com.ixbevia.birthdaysongs.easyphotopicker.fileprovider";

    /**
     * Requests the permission; when the user has denied it before, the rationale is shown first.
     * The answer arrives in onRequestPermissionsResult with requestCode.
     */
    public void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(BaseActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /**
     * Opens the share chooser for the saved photo at path
     */
    public void shareImage(String path) {
        Uri uri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.editor_share_via)));
    }
}
