/*
 * Picks a gallery photo, stores its Uri in the static photoUri, then starts EditActivity1; a grid
 * lists the saved JPEGs from the editor's folder on external storage. Reading that folder needs
 * the storage permission: onCreate asks for it, and the list loads from onResume when it is
 * already granted or from onRequestPermissionsResult once the user grants it. The adapter shares
 * the paths list with this class, so every change to paths is followed by notifyDataSetChanged.
 */
package com.jalralix.selrilio;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixbevia.birthdaysongs.R;
import com.jalralix.selrilio.adapter.MycreationAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import pl.aprilapps.easyphotopicker.Util;

/**
 * The photo editor's start: picks a photo (kept in photoUri) and opens the editor with it,
 * and lists the saved creations to view, share or delete.
 */
public class MainActivity extends BaseActivity implements MycreationAdapter.OnItemClickListener {

    //the photo to edit
    public static Uri photoUri;

    /**
     * Request codes that tell the gallery result and the permission answer apart in their
     * callbacks.
     */
    private static final int PICK_PHOTO = 1;
    private static final int STORAGE_PERMISSION = 101;

    //paths of the saved creations, newest first
    private ArrayList<String> paths = new ArrayList<>();
    private MycreationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bday_activity_main);
        findViewById(R.id.btn_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_creations);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new MycreationAdapter(this, this, paths);
        recyclerView.setAdapter(adapter);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    getString(R.string.permission_write_storage_rationale), STORAGE_PERMISSION);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on each resume reloads the list whenever the screen returns to the front, so
        // files added or removed meanwhile show up.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadCreations();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults means the request was interrupted. That case and any other request
        // code go to super.
        if (requestCode == STORAGE_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadCreations();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without data, leaves photoUri as it was and opens nothing.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            photoUri = data.getData();
            startActivity(new Intent(this, EditActivity1.class));
        }
    }

    /**
     * Lists the saved JPEGs of the editor's folder, newest first
     */
    private void loadCreations() {
        // listFiles gives null when the folder is missing or unreadable; the list then stays
        // empty.
        File[] files = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Util.folderName).listFiles();
        paths.clear();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // The reversed comparison puts the newest first: modification times 100, 300,
                    // 200 sort to 300, 200, 100.
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : files) {
                // The suffix test is case sensitive, so a file ending in ".JPG" is left out.
                if (file.getName().endsWith(".jpg")) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onImageClick(int i) {
        Intent intent = new Intent(this, SaveActivity.class);
        // Uri.parse keeps a plain absolute path as the Uri's path, which SaveActivity reads back
        // with getPath.
        intent.setData(Uri.parse(paths.get(i)));
        startActivity(intent);
    }

    @Override
    public void onShareClick(int i) {
        shareImage(paths.get(i));
    }

    @Override
    public void onDeleteClick(int i) {
        // i indexes paths as the adapter shows them. The file is removed first, then its entry,
        // and the whole grid is redrawn.
        new File(paths.get(i)).delete();
        paths.remove(i);
        adapter.notifyDataSetChanged();
    }
}
