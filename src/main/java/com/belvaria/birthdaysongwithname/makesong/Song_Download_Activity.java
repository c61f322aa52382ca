/*
 * Lets the user type a first name and get a birthday song file saved under that name on external
 * storage. Each tap on the download area rescans the local song folder, and only if no matching
 * mp3 exists does it post a request to a URL built from a native-supplied Base64 string plus the
 * encoded name. The HTML reply is parsed with Jsoup for the audio player's source, which a second
 * task streams into BirthdaySongWithName/<name>.mp3 before the player screen opens. Both tasks
 * share userName, progressDialog and songFile with the activity, and they run in that order.
 */
package com.belvaria.birthdaysongwithname.makesong;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixbevia.birthdaysongs.R;
import com.belvaria.birthdaysongwithname.MyApps;
import com.belvaria.birthdaysongwithname.download.SongPlay_SD_Activity;
import com.belvaria.birthdaysongwithname.songlist.SongDataModel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.jsoup.Jsoup;

@SuppressLint({"WrongConstant", "ResourceType"})
public class Song_Download_Activity extends AppCompatActivity {

    static {
        // Runs once, when the class loads, so the native stringFromJNI is bound before onCreate
        // calls it.
        System.loadLibrary("native-lib");
    }

    // The name typed here is copied into userName only when the download area is tapped.
    public EditText nameInput;
    public String[] permissions;
    // Set on each valid tap and read later by buildRequest, downloadFile and handleResult, so all
    // three use the name from the latest tap.
    public String userName = "";
    // After the scan loop, true only if the last scan had an mp3 whose title equals userName +
    // ".mp3", ignoring case.
    public Boolean songFound = false;
    public Button submitButton;
    // Reassigned by both downloadFile and handleResult, first to the folder and then to the song
    // path.
    public File songFile;
    String songFileName;
    ArrayList<SongDataModel> songList;
    LinearLayout downloadLayout;
    RelativeLayout photoLayout;
    TextView titleText;
    ImageView backImage;
    // A single dialog reference shared by both tasks; each task's onPreExecute replaces it with a
    // new instance.
    private ProgressDialog progressDialog;
    public String downloadUrl;
    // Null until onCreate reaches the decode step; buildRequest turns it back into the base URL
    // string.
    byte[] baseUrlBytes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_download_2);
        permissions = new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
        };
        // If a permission is missing, the scan is deferred; the permission callback does not call
        // loadSongs, so the first scan then happens on the next tap.
        if (!hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        } else {
            loadSongs();
        }
        this.titleText = (TextView) findViewById(R.id.tvTitle);
        this.titleText.setTypeface(MyApps.boldFont);
        this.nameInput = (EditText) findViewById(R.id.editText);
        this.submitButton = (Button) findViewById(R.id.button);
        this.submitButton.setTypeface(MyApps.boldFont);
        this.downloadLayout = (LinearLayout) findViewById(R.id.llDownload);
        this.photoLayout = (RelativeLayout) findViewById(R.id.llPhotoOnCake);
        this.downloadLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Rescanning on every tap makes songs saved or deleted since the last tap
                    // count in the match below.
                    loadSongs();
                    if (isNetworkAvailable()) {
                        userName = nameInput.getText().toString().trim();
                        if (userName.equalsIgnoreCase("") && userName.isEmpty()) {
                            Toast.makeText(getApplicationContext(), "Please Type First Name !", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Example: with a file named "Anna.MP3" and the input "anna", the titles
                        // compare equal ignoring case, so the loop sets true and breaks.
                        for (int i = 0; i < songList.size(); i++) {
                            if (songList.get(i).title.equalsIgnoreCase(userName + ".mp3")) {
                                songFound = true;
                                break;
                            } else {
                                songFound = false;
                            }
                        }
                        // A local match ends the tap without any request or playback; only a miss
                        // starts the network step.
                        if (!songFound) {
                            new RequestSongPage().execute();
                            return;
                        }
                        return;
                    }
                    Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The handler does nothing, so taps on the photo area are consumed with no effect.
        this.photoLayout.setOnClickListener(new NoOpClickListener());
        baseUrlBytes = Base64.decode(stringFromJNI(), Base64.DEFAULT);
        this.backImage = (ImageView) findViewById(R.id.img_Back);
        this.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    class NoOpClickListener implements View.OnClickListener {
        public void onClick(View v) {
        }
    }

    // The background step only enqueues a Volley request and returns at once, so onPostExecute
    // runs before any reply. The dialog shown here stays up until a Volley listener dismisses it.
    class RequestSongPage extends AsyncTask<Void, Void, Void> {
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            handleRequestResult(aVoid);
        }

        protected Void doInBackground(Void[] params) {
            return buildRequest(params);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Song_Download_Activity.this);
            progressDialog.setTitle("Birthday Song With Name");
            progressDialog.setMessage("Downloading Song...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            // Showing a dialog on a finishing activity would attach it to a window that is going
            // away, so it is skipped then.
            if (!isFinishing()) {
                progressDialog.show();
            }
        }

        protected Void buildRequest(Void[] aVoid) {
            // The base URL comes from the native string decoded in onCreate. The user name is
            // appended to it URL-encoded.
            String baseUrl = new String(baseUrlBytes);
            downloadUrl = baseUrl + Uri.encode(userName);
            SongPageRequest stringRequest = new SongPageRequest(Song_Download_Activity.this, Request.Method.POST, downloadUrl, new VolleySuccessListener(), new VolleyErrorListener());
            // Volley gives the first attempt a 60000 ms timeout and allows one retry, with the
            // timeout grown by 60000 × 1.0 to 120000 ms.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            // The queue comes from the application object, and Volley delivers the listener
            // callbacks on the main thread.
            MyApps.getInstance().getRequestQueue().add(stringRequest);
            return null;
        }

        protected void handleRequestResult(Void aVoid) {
            super.onPostExecute(aVoid);
        }


        class VolleySuccessListener implements Response.Listener<String> {
            public void onResponse(String response) {
                dismissProgress();
                // Elements.attr returns the src of the first matched audio#html5player element, or
                // an empty string if none matches. With an empty string, new URL("") throws in
                // downloadFile, which returns null, and handleResult finds no file and shows the
                // not-found toast.
                new DownloadFileFromURL().execute(Jsoup.parse(response).select("audio#html5player").attr("src"));
            }
        }

        private void dismissProgress() {
            // Once the activity is finishing, the dialog is left for onDestroy to dismiss.
            if (isFinishing()) {
                return;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        class VolleyErrorListener implements Response.ErrorListener {
            public void onErrorResponse(VolleyError error) {
                dismissProgress();
                // Every Volley failure, such as a timeout, an error status or no connection,
                // produces the same not-found message.
                Toast.makeText(getApplicationContext(), "Your name not found.\nTry Other Name.", Toast.LENGTH_LONG).show();
            }
        }
    }

    // Adds nothing to StringRequest, so the whole response body reaches VolleySuccessListener as
    // one String.
    class SongPageRequest extends StringRequest {

        SongPageRequest(Song_Download_Activity activity, int method, String downloadUrl, Response.Listener listener, Response.ErrorListener errorListener) {
            super(method, downloadUrl, listener, errorListener);
        }

    }

    // Takes the audio URL as its only argument. Every path returns null, so handleResult decides
    // success by checking whether the target file exists.
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            handleProgress(progress);
        }

        protected void onPostExecute(String fileName) {
            super.onPostExecute(fileName);
            handleResult(fileName);
        }

        protected String doInBackground(String... f_url) {
            return downloadFile(f_url);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Song_Download_Activity.this);
            progressDialog.setTitle("Birthday Song With Name");
            progressDialog.setMessage("Downloading Song...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            if (!isFinishing()) {
                progressDialog.show();
            }
        }

        @SuppressLint("NewApi")
        protected String downloadFile(String... f_url) {
            BufferedInputStream input = null;
            OutputStream output = null;
            File target = null;
            try {
                URL url = new URL(f_url[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                urlConnection.getContentLength();
                // The stream is wrapped in an 8192-byte buffer, while the copy loop below reads
                // 1024 bytes at a time.
                input = new BufferedInputStream(urlConnection.getInputStream(), 8192);
                File directory = Environment.getExternalStorageDirectory();
                songFile = new File(directory + "/BirthdaySongWithName");
                // Creates only the last folder level, and its result is ignored; if the folder
                // cannot be made, opening the output throws and the catch block handles it.
                songFile.mkdir();
                target = new File(directory + "/BirthdaySongWithName/" + userName + ".mp3");
                // Checked before the output is opened. A name such as "../x" resolves to a path
                // outside the folder, so the method returns with nothing written.
                if (!isInsideFolder(songFile, target)) {
                    input.close();
                    return null;
                }
                output = new FileOutputStream(target);
                byte[] data = new byte[1024];
                while (true) {
                    final int read = input.read(data);
                    if (read != -1) {
                        // Called once per chunk with an empty array; handleProgress ignores it, so
                        // the dialog shows no progress.
                        publishProgress(new String[1]);
                        output.write(data, 0, read);
                    } else {
                        output.flush();
                        output.close();
                        input.close();
                        return null;
                    }
                }
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                // A download cut off midway leaves a partial file, which handleResult would take
                // for the song.
                if (output != null) {
                    try {
                        output.close();
                        input.close();
                    } catch (IOException ignored) {
                    }
                    target.delete();
                }
                return null;
            }
        }

        protected void handleProgress(String... progress) {
        }

        protected void handleResult(String fileName) {
            // After the activity is destroyed, no dialog, toast or new screen is started from it.
            if (!isDestroyed()) {
                if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                File directory = Environment.getExternalStorageDirectory();
                // The path is rebuilt from userName instead of coming from the task result; the
                // existence check below decides between playback and the toast.
                songFile = new File(directory + "/BirthdaySongWithName/" + userName + ".mp3");
                if (isInsideFolder(new File(directory + "/BirthdaySongWithName"), songFile)
                        && new File(directory.getAbsolutePath() + "/BirthdaySongWithName/" + userName + ".mp3").exists()) {
                    Intent intent = new Intent(getApplicationContext(), SongPlay_SD_Activity.class);
                    intent.putExtra("SongPath", songFile.toString());
                    intent.putExtra("SongName", userName);
                    // The song path and name go to the player screen, and this screen then
                    // finishes, so Back from the player does not return here.
                    startActivity(intent);
                    finish();
                    return;
                }
                Toast.makeText(getApplicationContext(), "Your name not found.\nTry Other Name.", Toast.LENGTH_LONG).show();
            }
        }
    }

    // Rebuilds songList from scratch on each call. A missing folder, or a null listing, leaves the
    // list empty.
    public void loadSongs() {
        songList = new ArrayList<>();
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/BirthdaySongWithName/");
        if (folder.exists() && folder.listFiles() != null) {
            for (File file : folder.listFiles()) {
                if (file.isFile()) {
                    songFileName = file.getName();
                }
                // The second isFile check keeps a directory from being added under the previous
                // file's name. A contains test also accepts names such as "a.mp3.bak".
                if (file.isFile() && songFileName.contains(".mp3")) {
                    songList.add(new SongDataModel(songFileName, 0, file.getAbsolutePath()));
                }
            }
        }
    }

    private static boolean isInsideFolder(File folder, File file) {
        try {
            // The trailing separator keeps a sibling such as BirthdaySongWithNameX from matching
            // the prefix. Example: a folder of /sdcard/BirthdaySongWithName and a file of
            // /sdcard/BirthdaySongWithName/../evil.mp3 resolve to /sdcard/evil.mp3, which fails
            // the prefix test.
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Reports only that the active network is connected; it does not test whether the server
        // can be reached.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11 is the request code used for the child screen. The OK result is passed back to this
        // screen's caller and this screen closes.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog left showing by either task when the activity is torn down.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // Below API 23, permissions are granted at install, so the method returns true. A null
        // context or a null array also returns true, and the loop returns false at the first
        // permission not granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context == null || permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 1) {
            return;
        }
        // Only the first result, the write permission, is examined. A grant triggers nothing
        // further here, and a denial shows a toast.
        if (grantResults.length <= 0 || !(grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
        }
    }

    // Its return value is decoded as Base64 in onCreate to form the base of the request URL.
    public native String stringFromJNI();
}
