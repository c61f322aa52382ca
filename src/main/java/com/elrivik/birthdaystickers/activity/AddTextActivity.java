/*
 * Collects a name and either opens MainActivity with it or opens the saved-pack list. onCreate
 * calls StickerBook.loadPacks before it attaches any listener, so the saved-pack check at tap time
 * runs after that load. Keyboard Search, Done and Enter all go through
 * createArtButton.performClick. That way the keyboard path runs the same empty-name check and
 * builds the same intent as a tap on the button.
 */
package com.elrivik.birthdaystickers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.ixbevia.birthdaysongs.R;
import com.elrivik.birthdaystickers.utils.StickerBook;

public class AddTextActivity extends AppCompatActivity {
    AppCompatButton createArtButton;
    AppCompatImageView backButton;
    AppCompatEditText nameInput;
    AppCompatButton savedPackButton;
    TextView titleView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.b_activity_add_text);
        // Called before the listeners are set, so every later StickerBook.getPacks() check runs
        // after this load.
        StickerBook.loadPacks(this);
        titleView = findViewById(R.id.title);
        backButton = findViewById(R.id.ivBack);
        nameInput = findViewById(R.id.etName);
        createArtButton = findViewById(R.id.btnCreateArt);
        savedPackButton = findViewById(R.id.btnSavedPack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        createArtButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The name is trimmed before the check and again before it is sent. For example, "
                // ab " is passed on as "ab", while a name of only spaces shows the inline error
                // and opens nothing.
                if (nameInput.getText().toString().trim().isEmpty()) {
                    nameInput.setError("Name should not be empty");
                } else {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    // MainActivity reads this extra to choose its asset file, so "birthday" makes
                    // it open file/birthday.txt.
                    intent.putExtra("title", "birthday");
                    intent.putExtra("name", nameInput.getText().toString().trim());
                    startActivity(intent);
                }
            }
        });
        savedPackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The list screen opens only when StickerBook holds at least one pack.
                if (StickerBook.getPacks().isEmpty())
                    Toast.makeText(getApplicationContext(), "You haven't created any Sticker Pack.", Toast.LENGTH_LONG).show();
                else {
                    Intent intent = new Intent(getApplicationContext(), CustomStickerActivity.class);
                    startActivity(intent);
                }
            }
        });
        this.nameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // IME Search or Done, or a hardware Enter key-down, acts as a tap on create. The
                // Enter key-up is ignored, so one press fires once.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    createArtButton.performClick();
                }
                // Returning false leaves the event unconsumed, so the editor's default handling of
                // the action still runs after the click.
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

}
