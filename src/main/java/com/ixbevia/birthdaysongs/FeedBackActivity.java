/*
 * Collects feedback text and a reply address and hands them to an email app through a chooser. On
 * creation it wires the two buttons and fills the address field from the device's Google accounts.
 * Below Android M this happens at once; otherwise it waits until GET_ACCOUNTS is granted, either
 * already or later in onRequestPermissionsResult. Back and the close icon both open RateActivity.
 */
package com.ixbevia.birthdaysongs;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class FeedBackActivity extends Activity {
        EditText etEmail, etText;
        TextView tvSubmit;
        ImageView iv_backpress;
        Toolbar toolbar;
        /**
         * Matches the code checked in onRequestPermissionsResult; any value works as long as both
         * places agree.
         */
        private static final int REQUEST_CODE_ASK_PERMISSIONS = 124;

        /**
         * The whole string must match the platform's email pattern, not just part of it.
         */
        public static boolean isValidEmailAddress(String email) {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_feed_back);

            Custom.NativeBannerAdd(FeedBackActivity.this, (LinearLayout) findViewById(R.id.native_banner_ad_container));
            init();
        }
        public void init() {
            etEmail = (EditText) findViewById(R.id.etEmail);
            etText = (EditText) findViewById(R.id.etText);
            tvSubmit = (TextView) findViewById(R.id.tvSubmit);
            iv_backpress=(ImageView) findViewById(R.id.iv_backpress);

            iv_backpress.setOnClickListener(new CloseClickListener());
            tvSubmit.setOnClickListener(new SubmitClickListener());

            // Before M the permission is granted at install, so accounts can be read at once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                SetEmailAddress();

            } else {
                // When not yet granted, Grant_Permission asks and returns false; the field is then
                // filled in the permission callback.
                if (Grant_Permission()) {
                    SetEmailAddress();
                }
            }
        }

        class SubmitClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                // An empty address does nothing and shows no message; the address is checked
                // before the text.
                if (etEmail.getText().length() != 0) {
                    if (!isValidEmailAddress(etEmail.getText().toString())) {
                        Toast.makeText(FeedBackActivity.this, "Please enter valid Email address.", Toast.LENGTH_SHORT).show();
                    } else {
                        if (etText.getText().length() != 0) {
                            sendEmail(etText.getText().toString());
                        } else {
                            Toast.makeText(FeedBackActivity.this, "Please enter text!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }

        class CloseClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                // The overridden onBackPressed opens RateActivity, and finish then closes this
                // screen, which that override alone doesn't do.
                setResult(RESULT_OK);
                onBackPressed();
                finish();
            }
        }

        public void sendEmail(String text) {
            // ACTION_SENDTO with a mailto URI limits the chooser to email apps.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode("feedback@mail.example")));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Feedbacks");
            // The body is the feedback, a blank line, then the entered reply address.
            intent.putExtra(Intent.EXTRA_TEXT, text + "\n\n" + etEmail.getText().toString());

            try {
                startActivity(Intent.createChooser(intent, "Send email via..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(FeedBackActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
            // Cleared whether or not an email app opened.
            etText.setText("");
        }


        public void SetEmailAddress() {
            AccountManager amr = AccountManager.get(FeedBackActivity.this);
            Account[] accounts = amr.getAccountsByType("com.google");
            // Each account overwrites the field, so the last one returned wins; with none, the
            // field keeps what was typed. The selection puts the cursor at the end of the text.
            for (Account account : accounts) {
                etEmail.setText(account.name);
                etEmail.setSelection(etEmail.getText().length());
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);

            // A RESULT_OK for request code 1 is passed on to this screen's caller before
            // finishing.
            if ((requestCode == 1) && (resultCode == RESULT_OK)) {
                setResult(RESULT_OK);
                finish();
            }
        }


        @Override
        public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
            switch (requestCode) {
                case REQUEST_CODE_ASK_PERMISSIONS:
                    // Only a single granted result fills the field; a denial leaves it for the
                    // user to type.
                    if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        SetEmailAddress();
                    }
                    return;
                default:
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }


        public boolean Grant_Permission() {
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                // requestPermissions exists only from M; either way false is returned, since the
                // grant arrives later in the callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, REQUEST_CODE_ASK_PERMISSIONS);
                }
                return false;
            }
        }

    @Override
    public void onBackPressed() {
        // Back opens RateActivity without calling super, so this screen stays open unless
        // something finishes it.
        Intent backIntent = new Intent(getApplicationContext(),RateActivity.class);
        startActivity(backIntent);

    }
}
