/*
 * Displays the birthday messages for one category. The title passed as the "SongName" extra
 * selects a JSON asset, loadJson reads it whole, and each "status" string from its "status_data"
 * array becomes a row in BdayMessageListAdapter. It reuses the category screen's layout, so the
 * same title, list and back-button ids apply. onCreate must set fileName before calling loadJson,
 * and back presses follow the same conditional interstitial flow as BdayMessageActivity.
 */
package com.belvaria.bdaymessage;

import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adsmanager.prelaxadsp.InterstitialAdsDesign.BackPressInterstitialAds;
import com.adsmanager.prelaxadsp.InterstitialAdsDesign.setOnBackPressListener;
import com.adsmanager.prelaxadsp.adapter.OurAppDatabaseAdapter;
import com.ixbevia.birthdaysongs.Custom;
import com.ixbevia.birthdaysongs.R;
import com.belvaria.birthdaysongwithname.MyApps;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BdayMessageListActivity extends AppCompatActivity {
    TextView titleView;
    RecyclerView messageList;
    ArrayList<String> messages;
    ImageView backButton;
    /**
     * Both start empty, and onCreate fills them before loadJson reads fileName.
     */
    String categoryTitle = "";
    String fileName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bday_message_list);


        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Custom.NativeBannerAdd(this, ((LinearLayout) findViewById(R.id.banner_native_container)));
        // The chain compares case-insensitively against the titles listed in BdayMessageActivity,
        // so for example "son's birthday wishes" still maps to son.json. The final else covers
        // "Best Friend's Birthday Wishes" and any other text.
        categoryTitle = getIntent().getStringExtra("SongName");
        if(categoryTitle.equalsIgnoreCase("Father's Birthday Wishes")) {
            fileName = "father.json";
        }else if (categoryTitle.equalsIgnoreCase("Mother's Birthday Wishes")){
            fileName = "mother.json";
        }else if (categoryTitle.equalsIgnoreCase("Brother's Birthday Wishes")){
            fileName = "brother.json";
        }else if (categoryTitle.equalsIgnoreCase("Sister's Birthday Wishes")){
            fileName = "sister.json";
        }else if (categoryTitle.equalsIgnoreCase("Son's Birthday Wishes")){
            fileName = "son.json";
        }else if (categoryTitle.equalsIgnoreCase("Daughter's Birthday Wishes")){
            fileName = "daghter.json";
        }else if (categoryTitle.equalsIgnoreCase("Husband's Birthday Wishes")){
            fileName = "husband.json";
        }else if (categoryTitle.equalsIgnoreCase("Wife's Birthday Wishes")){
            fileName = "wife.json";
        }else if (categoryTitle.equalsIgnoreCase("Kid's Birthday Wishes")){
            fileName = "kids.json";
        }else if (categoryTitle.equalsIgnoreCase("Boy Friend's Birthday Wishes")){
            fileName = "bf.json";
        }else if (categoryTitle.equalsIgnoreCase("Girl Friend's Birthday Wishes")){
            fileName = "gf.json";
        }else {
            fileName = "bestFriend.json";
        }

        titleView = findViewById(R.id.tvTitle);
        titleView.setTypeface(MyApps.boldFont);
        titleView.setText(categoryTitle);
        messages = new ArrayList<>();

        // A missing asset makes loadJson return null, and then parsing fails. Parsing errors, a
        // missing "status_data" key or an entry without "status" all throw, get printed here, and
        // leave the adapter unattached, so the list shows nothing.
        try {
            JSONObject obj = new JSONObject(loadJson());
            JSONArray m_jArry = obj.getJSONArray("status_data");

            // Messages keep the order of the JSON array, and an empty array gives an empty list.
            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                messages.add(jo_inside.getString("status"));
            }

            messageList = findViewById(R.id.rv_songList);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
            messageList.setLayoutManager(gridLayoutManager);
            messageList.setAdapter(new BdayMessageListAdapter(this, messages));
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        backButton = (ImageView) findViewById(R.id.img_Back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * Reads the whole asset named by fileName into a UTF-8 string, or returns null on any error.
     * The buffer is sized with available() and filled with a single read call.
     */
    public String loadJson() {
        String json = null;
        try {
            InputStream is = getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Same rule as the category screen: on a nonzero result the interstitial finishes the
        // activity, and on zero the normal back behaviour runs.
        if (new OurAppDatabaseAdapter(BdayMessageListActivity.this).getRecordFoundOrNot() != 0) {
            new BackPressInterstitialAds(BdayMessageListActivity.this, new setOnBackPressListener() {
                @Override
                public void onClick() {
                    finish();
                }
            }, "08").onBackPressed();
        } else {
            super.onBackPressed();
            finish();
        }
    }
}
