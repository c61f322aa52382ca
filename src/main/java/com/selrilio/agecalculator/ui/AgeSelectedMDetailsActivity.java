/*
 * Shows one saved person record, loaded from the local database by the row id passed in the launch
 * intent, and lets the user edit, delete, call, text or share it. Each time the screen resumes,
 * refreshDetails reads the row into static fields. It then fills the header, the age breakdown
 * computed by AgeCalculationMaster and a seven-year table of upcoming dates, and shows a greeting
 * card when the event falls today. Editing happens in a custom dialog whose day, month and year
 * fields pad, clamp and auto-advance as they are typed. The dialog photo can be replaced by
 * EasyImage picking followed by a square UCrop crop, which comes back through onActivityResult.
 * Saving or deleting writes through DBAdapter and then calls ListFragment.loadItems.
 */
package com.selrilio.agecalculator.ui;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilio.agecalculator.fragments.ListFragment;
import com.selrilio.agecalculator.sqlitedatabase.DBAdapter;
import com.selrilio.agecalculator.uc.AgeCalculationMaster;
import com.selrilio.agecalculator.uc.BlurBuilder;
import com.selrilio.agecalculator.uc.CurrentDateModel;
import com.selrilio.agecalculator.uc.DateValidationModel;
import com.selrilio.agecalculator.uc.FindDayModel;
import com.selrilio.agecalculator.uc.FindMMMModel;
import com.selrilio.agecalculator.uc.MyUtility;
import com.ixbevia.birthdaysongs.R;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.Util;

public class AgeSelectedMDetailsActivity extends AgeBaseActivity {

    /**
     * Holds the decoded photo while the edit dialog is open; showEditDialog sets it from
     * photoBytes, and it is set to null when there is no photo or the user confirms removing it.
     */
    public static Bitmap sharedPhoto;
    /**
     * Because these are static, they are shared by every instance of this activity. day, month and
     * year hold the record as last read by refreshDetails. dialogDay, dialogMonth and dialogYear
     * start as a copy of the record date when the edit dialog opens and are overwritten by each
     * date-picker choice. They are the fallback start date for the picker.
     */
    private static int itemId, day, month, year, dialogDay, dialogMonth, dialogYear;
    /**
     * categoryOptions is the full choice list for the edit dialog's category spinner. The value
     * "Birthday" is also compared against in refreshDetails to choose the birthday-specific
     * labels.
     */
    private static String personName, category, mobileNo, categoryOptions[] = {"Birthday", "Anniversary"};
    /**
     * hasPhoto records whether the stored row has a photo blob. hasDialogPhoto records whether the
     * edit dialog currently shows a real photo rather than the placeholder. The update step passes
     * its negation to MyUtility.imageViewToBytes.
     */
    private static Boolean hasDialogPhoto = false, hasPhoto = false;
    private ImageView backgroundImage;
    private CircleImageView profileImage;
    private TextView nameText, mobileNoText, categoryText, ageHeadingText, nextCategoryText, upcomingHeadingText, dateText,
            totalYearsText, totalMonthsText, totalWeeksText, totalDaysText, totalHoursText, totalMinutesText, totalSecondsText,
            ageYearsText, ageMonthsText, ageDaysText, nextMonthsText, nextDaysText,
            dateOneText, dateTwoText, dateThreeText, dateFourText, dateFiveText, dateSixText, dateSevenText,
            dayOneText, dayTwoText, dayThreeText, dayFourText, dayFiveText, daySixText, daySevenText, wishTitleText, wishMessageText;
    /**
     * Raw image bytes from column 7 of the row. Null selects the placeholder drawable in
     * refreshDetails.
     */
    private byte[] photoBytes;
    /**
     * Kept so the update step can read the same "itemId" extra that onCreate stored in itemId.
     */
    private Intent launchIntent;
    private CircleImageView dialogProfileImage;
    private int pickMode = 1;
    /**
     * Set to true in onCreate and to false only by CloseWishListener. Once the user closes the
     * greeting card, later refreshDetails calls keep it hidden for the life of this instance.
     */
    private Boolean isWishVisible = false;
    private CardView wishCard;
    private ImageView wishPoster;

    /**
     * Binds every view and listener only; no data is loaded here. The first fill of the screen
     * comes from onPostResume, which runs after onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.age_activity_selected_mdetails);
        // Lifts all thread-policy checks, so work done on the main thread, such as the database
        // reads in refreshDetails, does not set off StrictMode penalties.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // Shows the up arrow; onOptionsItemSelected handles its android.R.id.home item with
        // supportFinishAfterTransition.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        isWishVisible = true;
        backgroundImage = (ImageView) findViewById(R.id.imgMDit_Background);
        profileImage = (CircleImageView) findViewById(R.id.imgMDit_Profile);
        nameText = (TextView) findViewById(R.id.tvMDit_Name);
        mobileNoText = (TextView) findViewById(R.id.tvMDit_Mobileno);
        categoryText = (TextView) findViewById(R.id.tvMDit_Category);
        ageHeadingText = (TextView) findViewById(R.id.tvMDit_AgeHeading);
        nextCategoryText = (TextView) findViewById(R.id.tvMDit_NextCategory);
        upcomingHeadingText = (TextView) findViewById(R.id.tvUC_Heading);
        dateText = (TextView) findViewById(R.id.tvMDit_Date);
        ageDaysText = (TextView) findViewById(R.id.tvMDit_ARday);
        ageMonthsText = (TextView) findViewById(R.id.tvMDit_ARmonth);
        ageYearsText = (TextView) findViewById(R.id.tvMDit_ARyear);
        nextDaysText = (TextView) findViewById(R.id.tvMDit_NBRday);
        nextMonthsText = (TextView) findViewById(R.id.tvMDit_NBRmonth);
        totalYearsText = (TextView) findViewById(R.id.tvMDit_AIYResult);
        totalMonthsText = (TextView) findViewById(R.id.tvMDit_AIMResult);
        totalWeeksText = (TextView) findViewById(R.id.tvMDit_AIWResult);
        totalDaysText = (TextView) findViewById(R.id.tvMDit_AIDResult);
        totalHoursText = (TextView) findViewById(R.id.tvMDit_AIHResult);
        totalMinutesText = (TextView) findViewById(R.id.tvMDit_AIMinResult);
        totalSecondsText = (TextView) findViewById(R.id.tvMDit_AISResult);
        // Upcoming events
        dateOneText = (TextView) findViewById(R.id.tvUC_DateOne);
        dateTwoText = (TextView) findViewById(R.id.tvUC_DateTwo);
        dateThreeText = (TextView) findViewById(R.id.tvUC_DateThree);
        dateFourText = (TextView) findViewById(R.id.tvUC_DateFour);
        dateFiveText = (TextView) findViewById(R.id.tvUC_DateFive);
        dateSixText = (TextView) findViewById(R.id.tvUC_DateSix);
        dateSevenText = (TextView) findViewById(R.id.tvUC_DateSeven);
        dayOneText = (TextView) findViewById(R.id.tvUC_DayOne);
        dayTwoText = (TextView) findViewById(R.id.tvUC_DayTwo);
        dayThreeText = (TextView) findViewById(R.id.tvUC_DayThree);
        dayFourText = (TextView) findViewById(R.id.tvUC_DayFour);
        dayFiveText = (TextView) findViewById(R.id.tvUC_DayFive);
        daySixText = (TextView) findViewById(R.id.tvUC_DaySix);
        daySevenText = (TextView) findViewById(R.id.tvUC_DaySeven);
        ImageView call = (ImageView) findViewById(R.id.imgMDit_Call);
        ImageView sms = (ImageView) findViewById(R.id.imgMDit_SMS);
        ImageView share = (ImageView) findViewById(R.id.imgMDit_Share);
        //WishCard card
        wishCard = (CardView) findViewById(R.id.cvMDit_WishPaXZLnel);
        // Starts hidden. refreshDetails makes the card visible only when the event is today.
        wishCard.setVisibility(View.GONE);
        wishTitleText = (TextView) findViewById(R.id.tvMDit_WishTitle);
        wishMessageText = (TextView) findViewById(R.id.tvMDit_WishMessage);
        wishPoster = (ImageView) findViewById(R.id.imgMDit_WishPoster);
        TextView wishClose = (TextView) findViewById(R.id.tvMDit_WishClose);

        launchIntent = getIntent();
        // A missing extra falls back to 0, and that value is then used as the row id for every
        // later database read, update and delete.
        itemId = launchIntent.getIntExtra("itemId", 0);

        profileImage.setOnClickListener(new ProfileClickListener());
        // Resolves the theme's ripple background for the icon buttons. On Lollipop and later, the
        // same TypedValue is overwritten with the borderless variant, so all four views get the
        // borderless ripple there and the bounded one on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            TypedValue outValue = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
            }
            call.setClickable(true);
            sms.setClickable(true);
            share.setClickable(true);
            wishClose.setClickable(true);
            call.setBackgroundResource(outValue.resourceId);
            sms.setBackgroundResource(outValue.resourceId);
            share.setBackgroundResource(outValue.resourceId);
            wishClose.setBackgroundResource(outValue.resourceId);
        }
        call.setOnClickListener(new CallClickListener());
        sms.setOnClickListener(new SmsClickListener());
        share.setOnClickListener(new ShareDetailsListener());
        // Tapping anywhere on the greeting card shares the wish text. Only the separate close
        // label hides the card.
        wishCard.setOnClickListener(new ShareWishListener());
        wishClose.setOnClickListener(new CloseWishListener());
    }

    /**
     * Runs after every resume, so returning from the image viewer, or any other return to this
     * screen, reloads the row from the database and redraws everything.
     */
    @Override
    public void onPostResume() {
        super.onPostResume();
        refreshDetails();
    }

    /**
     * Reloads the record and redraws all derived text. It is also called after a successful
     * update, so the screen shows what was just saved.
     */
    private void refreshDetails() {
        DBAdapter myDB = new DBAdapter(this);
        myDB.open();
        // The columns are read by position: 1 name, 2 day, 3 month, 4 year, 5 category, 6 mobile
        // number, 7 photo blob.
        Cursor cursor = myDB.getMember(itemId);
        if (cursor != null) {
            // If several rows come back, the last one wins. If none come back, the static fields
            // keep their previous values.
            while (cursor.moveToNext()) {
                personName = cursor.getString(1);
                day = cursor.getInt(2);
                month = cursor.getInt(3);
                year = cursor.getInt(4);
                category = cursor.getString(5);
                mobileNo = cursor.getString(6);
                photoBytes = cursor.getBlob(7);
            }
            cursor.close();
        } else {
            MyUtility.showToast(this, "Sorry, Enable to load data", false, false);
        }
        // The database is closed before any bitmap work. Everything below uses only the fields
        // just filled.
        myDB.close();

        // The background is a blurred copy of the profile image, using blur radius 10 for a real
        // photo and 25 for the placeholder.
        if (photoBytes != null) {
            hasPhoto = true;
            backgroundImage.setImageBitmap(BlurBuilder.blur(this,
                    BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length), 10));
            profileImage.setImageBitmap(BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length));
        } else {
            hasPhoto = false;
            backgroundImage.setImageBitmap(BlurBuilder.blur(this,
                    BitmapFactory.decodeResource(getResources(), R.drawable.person), 25));
            profileImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.person));
        }
        getSupportActionBar().setTitle(personName);

        nameText.setText(personName);
        // An empty stored number shows the no_contact string instead. The call and SMS listeners
        // decide what to do from this displayed text.
        if (mobileNo.equals("")) {
            mobileNoText.setText(R.string.no_contact);
        } else {
            mobileNoText.setText(mobileNo);
        }
        // Other categories read "Date of " plus the category name. Birthday is then replaced with
        // the date_of_birth string resource.
        categoryText.setText("Date of " + category);
        if (category.equals("Birthday")) {
            categoryText.setText(R.string.date_of_birth);
        }
        // The text is built as day name, two spaces, day, month name and year, with FindMMMModel
        // turning the month number into its name.
        dateText.setText(new FindDayModel(day, month, year).getDayName() + ",  " + day + " " +
                new FindMMMModel(month + "").getMonthName() + " " + year);
        if (category.equals("Birthday")) {
            ageHeadingText.setText(R.string.age);
        } else {
            ageHeadingText.setText(category);
        }
        nextCategoryText.setText("Next " + category);
        upcomingHeadingText.setText("Upcoming " + category);

        // The current date is passed first and the stored date second, each as year, month, day.
        // The same object supplies both the elapsed age and the time remaining until the next
        // occurrence.
        CurrentDateModel cdm = new CurrentDateModel();
        AgeCalculationMaster acm = new AgeCalculationMaster(cdm.getYear(), cdm.getMonth(), cdm.getDay(),
                year, month, day);
        ageYearsText.setText(acm.getYears() + "");
        ageMonthsText.setText(acm.getMonths() + "");
        ageDaysText.setText(acm.getDays() + "");
        nextMonthsText.setText(acm.getRemainingMonths() + "");
        nextDaysText.setText(acm.getRemainingDays() + "");

        totalYearsText.setText(acm.getTotalYears() + "");
        totalMonthsText.setText(acm.getTotalMonths() + "");
        totalWeeksText.setText(acm.getTotalWeeks() + "");
        totalDaysText.setText(acm.getTotalDays() + "");
        totalHoursText.setText(acm.getTotalHours() + "");
        totalMinutesText.setText(acm.getTotalMinutes() + "");
        totalSecondsText.setText(acm.getTotalSeconds() + "");

        // Remaining months and days both at 0 means the next occurrence is today. The card then
        // appears with the blurred poster and category-specific text, unless the user has already
        // closed it.
        if ((acm.getRemainingMonths() == 0 && acm.getRemainingDays() == 0) && isWishVisible) {
            wishCard.setVisibility(View.VISIBLE);
            wishPoster.setImageBitmap(BlurBuilder.blur(this,
                    BitmapFactory.decodeResource(getResources(), R.drawable.mbirthday_poster), 15));
            wishTitleText.setText("Today's his/her " + category);
            wishMessageText.setText("Wish, Happy " + category + "!");
        }
        // The upcoming-dates table is filled last, from the static day and month just loaded.
        fillDateTable();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_member_details, menu);
        return true;
    }

    /**
     * Edit opens the dialog, delete opens the confirmation dialog in its delete form (code 2235),
     * and up finishes with the shared-element return transition. The method returns false in every
     * branch.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_edit) {
            showEditDialog();
        } else if (id == R.id.action_delete) {
            showConfirmDialog(2235);
        } else if (id == android.R.id.home) {
                supportFinishAfterTransition();
        }
        return false;
    }

    /**
     * Fills seven rows with the stored day and month in seven consecutive years, each with its
     * weekday name. The local day and month shadow the static fields of the same name.
     */
    private void fillDateTable() {
        CurrentDateModel cdm = new CurrentDateModel();
        int today = cdm.getDay();
        int thisMonth = cdm.getMonth();
        int thisYear = cdm.getYear();
        int day = AgeSelectedMDetailsActivity.day;
        int monthNo = AgeSelectedMDetailsActivity.month;
        String monthText, date, dayName;
        String[] allDates = new String[7];
        String[] allDays = new String[7];

        // Row i uses year firstYear + i: next year once the birthday has come this year (month,
        // then day), otherwise this year.
        int firstYear = thisMonth > monthNo || (thisMonth == monthNo && today >= day) ? thisYear + 1 : thisYear;
        // As an example, take today as day 15 of month 3 and a stored day of 10 in month 3. The
        // event has already passed this year, so firstYear is thisYear + 1 and the rows run from
        // thisYear + 1 to thisYear + 7. If today were the 10th itself, the table would still start
        // next year, since the comparison uses >=.
        for (int i = 0; i < allDates.length; i++) {
            monthText = new FindMMMModel(monthNo + "").getMonthName();
            date = day + "  " + monthText + "  " + (i + firstYear);
            dayName = new FindDayModel(day, monthNo, i + firstYear).getDayName();
            allDates[i] = date;
            allDays[i] = dayName;
        }
        dateOneText.setText(allDates[0]);
        dateTwoText.setText(allDates[1]);
        dateThreeText.setText(allDates[2]);
        dateFourText.setText(allDates[3]);
        dateFiveText.setText(allDates[4]);
        dateSixText.setText(allDates[5]);
        dateSevenText.setText(allDates[6]);
        dayOneText.setText(allDays[0]);
        dayTwoText.setText(allDays[1]);
        dayThreeText.setText(allDays[2]);
        dayFourText.setText(allDays[3]);
        dayFiveText.setText(allDays[4]);
        daySixText.setText(allDays[5]);
        daySevenText.setText(allDays[6]);
    }

    /**
     * Builds and shows the edit dialog, prefilled from the current record, and wires its field
     * watchers, date picker, photo options and update button. A fresh view and a fresh set of
     * listeners are made on each call.
     */
    private void showEditDialog() {
        final View sdView = LayoutInflater.from(this).inflate(R.layout.age_dialogbox_savetolist, null);
        final TextView dayOrError = (TextView) sdView.findViewById(R.id.tvSDDayOrError);
        final EditText sdDD = (EditText) sdView.findViewById(R.id.etSD_dd);
        final EditText sdMM = (EditText) sdView.findViewById(R.id.etSD_mm);
        final EditText sdYYYY = (EditText) sdView.findViewById(R.id.etSD_yyyy);
        LinearLayout sdCalendar = (LinearLayout) sdView.findViewById(R.id.llSD_CalendarButton);
        final EditText sdName = (EditText) sdView.findViewById(R.id.etds_name);
        final EditText sdMobileNo = (EditText) sdView.findViewById(R.id.etds_mobileno);
        final TextView sdDiscard = (TextView) sdView.findViewById(R.id.tvds_discard);
        dialogProfileImage = (CircleImageView) sdView.findViewById(R.id.imgds_profile);
        final MaterialBetterSpinner spnCategory = (MaterialBetterSpinner) sdView.findViewById(R.id.spnds_category);
        final Button sdAdd = (Button) sdView.findViewById(R.id.btnds_save);
        // The layout is shared with the add-to-list dialog, so its buttons are relabelled as
        // cancel and update here.
        sdDiscard.setText(R.string.cancel);
        sdAdd.setText(R.string.update);

        // The discard label gets the bounded ripple. The calendar button gets the borderless one
        // on Lollipop and later, because the TypedValue is re-resolved between the two
        // assignments.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            TypedValue outValue = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            sdDiscard.setClickable(true);
            sdDiscard.setBackgroundResource(outValue.resourceId);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
            }
            sdCalendar.setClickable(true);
            sdCalendar.setBackgroundResource(outValue.resourceId);
        }

        // Decodes the stored bytes again so the dialog has its own bitmap. hasDialogPhoto then
        // starts from the record's state, and the photo options and update step work from it.
        if (hasPhoto) {
            AgeSelectedMDetailsActivity.sharedPhoto = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length);
            dialogProfileImage.setImageBitmap(AgeSelectedMDetailsActivity.sharedPhoto);
            hasDialogPhoto = true;
        } else {
            AgeSelectedMDetailsActivity.sharedPhoto = null;
            dialogProfileImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.mnoimg));
            hasDialogPhoto = false;
        }
        // The picker's fallback date starts at the record's date. Each date-set callback replaces
        // it.
        dialogDay = day;
        dialogMonth = month;
        dialogYear = year;
        dayOrError.setText("");
        dayOrError.setTextColor(getResources().getColor(R.color.colorText));
        sdDD.setText(day + "");
        sdMM.setText(month + "");
        sdYYYY.setText(year + "");
        sdName.setText(personName);
        sdMobileNo.setText(mobileNo);
        spnCategory.setText(category);
        // Focus starts on the day field, so typing flows day, month, year through the
        // onTextChanged focus jumps.
        sdDD.requestFocus();
        final ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(getApplicationContext(),
                android.R.layout.simple_spinner_dropdown_item, categoryOptions);
        spnCategory.setAdapter(categoryAdapter);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(sdView);
        dialogBuilder.setCancelable(true);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        dialogProfileImage.setOnClickListener(new PhotoOptionsListener());
        // Watches the day field. A single digit above 3 is padded, because no valid day starts
        // with 4 to 9. Two digits above 31 are clamped to 31. After that, the label shows the
        // weekday whenever all three fields form a valid date.
        TextWatcher textWatcher = new TextWatcher() {

            public void afterTextChanged(Editable s) {
                int ddNo, mmNo, yyyyNo;
                // As an example, typing "5" makes this call setText("05"). That runs the watcher
                // again: its onTextChanged sees length 2 and moves focus to the month field, and
                // the nested afterTextChanged leaves "05" alone because 5 is not above 31.
                if (sdDD.getText().toString().length() == 1) {
                    if (Integer.parseInt(sdDD.getText().toString()) > 3) {
                        String sDD = "0" + sdDD.getText().toString();
                        sdDD.setText(sDD);
                    }
                } else {
                    if (Integer.parseInt("0" + sdDD.getText().toString()) > 31) {
                        sdDD.setText("31");
                    }
                }
                // Each value is prefixed with "0" so that an empty field parses as 0 instead of
                // throwing. The check below uses that 0 to mean the field is unfilled.
                ddNo = Integer.parseInt("0" + (sdDD.getText().toString()));
                mmNo = Integer.parseInt("0" + (sdMM.getText().toString()));
                yyyyNo = Integer.parseInt("0" + (sdYYYY.getText().toString()));
                // A year only counts once it has four digits (above 999). Until then, and for
                // invalid dates, the label is cleared rather than showing an error.
                if (ddNo > 0 && mmNo > 0 && yyyyNo > 999) {
                    DateValidationModel dvm = new DateValidationModel(sdDD.getText().toString(),
                            sdMM.getText().toString(), sdYYYY.getText().toString());
                    if (dvm.getValid()) {
                        int dd = Integer.parseInt("0" + (sdDD.getText().toString().trim()));
                        int mm = Integer.parseInt("0" + (sdMM.getText().toString().trim()));
                        int yyyy = Integer.parseInt("0" + (sdYYYY.getText().toString().trim()));
                        dayOrError.setText(new FindDayModel(dd, mm, yyyy).getDayName());
                        dayOrError.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        dayOrError.setText("");
                        dayOrError.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                } else {
                    dayOrError.setText("");
                    dayOrError.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }

            // Clears the label before every edit, so a weekday from the previous text never stays
            // next to changed input.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                dayOrError.setText("");
                dayOrError.setTextColor(getResources().getColor(R.color.colorText));
            }

            // onTextChanged runs before afterTextChanged, so the jump to the month field happens
            // on the raw text. Padding in afterTextChanged reaches it through the nested setText.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (sdDD.getText().toString().length() == 2) {
                    sdMM.requestFocus();
                }
            }
        };
        sdDD.addTextChangedListener(textWatcher);
        // The month field follows the same pattern. A single digit above 1 is padded, so "2"
        // becomes "02", while "1" stays because 10 to 12 may follow. Two digits above 12 are
        // clamped to 12.
        sdMM.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                int ddNo, mmNo, yyyyNo;
                if (sdMM.getText().toString().length() == 1) {
                    if (Integer.parseInt(sdMM.getText().toString()) > 1) {
                        String sMM = "0" + sdMM.getText().toString();
                        sdMM.setText(sMM);
                    }
                } else {
                    if (Integer.parseInt("0" + sdMM.getText().toString()) > 12) {
                        sdMM.setText("12");
                    }
                }
                // The month watcher repeats the day watcher's check, so editing either field
                // refreshes the weekday label.
                yyyyNo = Integer.parseInt("0" + (sdYYYY.getText().toString()));
                ddNo = Integer.parseInt("0" + (sdDD.getText().toString()));
                mmNo = Integer.parseInt("0" + (sdMM.getText().toString()));
                if (ddNo > 0 && mmNo > 0 && yyyyNo > 999) {
                    DateValidationModel dvm = new DateValidationModel(sdDD.getText().toString(),
                            sdMM.getText().toString(), sdYYYY.getText().toString());
                    if (dvm.getValid()) {
                        int dd = Integer.parseInt("0" + (sdDD.getText().toString().trim()));
                        int mm = Integer.parseInt("0" + (sdMM.getText().toString().trim()));
                        int yyyy = Integer.parseInt("0" + (sdYYYY.getText().toString().trim()));
                        dayOrError.setText(new FindDayModel(dd, mm, yyyy).getDayName());
                        dayOrError.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        dayOrError.setText("");
                        dayOrError.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                } else {
                    dayOrError.setText("");
                    dayOrError.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                dayOrError.setText("");
                dayOrError.setTextColor(getResources().getColor(R.color.colorText));
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (sdMM.getText().toString().length() == 2) {
                    sdYYYY.requestFocus();
                }
            }
        });
        // The year field has no padding or clamping. It only recomputes the weekday label, with
        // the same four-digit year threshold.
        sdYYYY.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                int ddNo, mmNo, yyyyNo;
                yyyyNo = Integer.parseInt("0" + (sdYYYY.getText().toString()));
                mmNo = Integer.parseInt("0" + (sdMM.getText().toString()));
                ddNo = Integer.parseInt("0" + (sdDD.getText().toString()));
                if (ddNo > 0 && mmNo > 0 && yyyyNo > 999) {
                    DateValidationModel dvm = new DateValidationModel(sdDD.getText().toString(),
                            sdMM.getText().toString(), sdYYYY.getText().toString());
                    if (dvm.getValid()) {
                        int dd = Integer.parseInt("0" + (sdDD.getText().toString().trim()));
                        int mm = Integer.parseInt("0" + (sdMM.getText().toString().trim()));
                        int yyyy = Integer.parseInt("0" + (sdYYYY.getText().toString().trim()));
                        dayOrError.setText(new FindDayModel(dd, mm, yyyy).getDayName());
                        dayOrError.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        dayOrError.setText("");
                        dayOrError.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                } else {
                    dayOrError.setText("");
                    dayOrError.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                dayOrError.setText("");
                dayOrError.setTextColor(getResources().getColor(R.color.colorText));
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (sdDD.getText().toString().length() == 4) {
                    sdMM.requestFocus();
                }
            }
        });
        // Once the number reaches 10 characters, the soft keyboard is hidden using the dialog
        // view's window token.
        sdMobileNo.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (sdMobileNo.getText().toString().length() == 10) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(sdView.getWindowToken(), 0);
                }
            }
        });
        // Opens a DatePickerDialog. It starts on the typed date when that date is valid, otherwise
        // on the stored fallback date.
        sdCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int date, month, year;
                if (Integer.parseInt("0" + sdDD.getText().toString()) > 0
                        && Integer.parseInt("0" + sdMM.getText().toString()) > 0
                        && Integer.parseInt("0" + sdYYYY.getText().toString()) > 999) {
                    DateValidationModel dvm = new DateValidationModel(sdDD.getText().toString(),
                            sdMM.getText().toString(), sdYYYY.getText().toString());
                    if (dvm.getValid()) {
                        date = Integer.parseInt("0" + sdDD.getText().toString());
                        // DatePickerDialog months run from 0 to 11, so the typed 1 to 12 value is
                        // shifted down by one. The fallback path below does the same.
                        month = Integer.parseInt("0" + sdMM.getText().toString()) - 1;
                        year = Integer.parseInt("0" + sdYYYY.getText().toString());
                        new DatePickerDialog(AgeSelectedMDetailsActivity.this, new DateSetListener(), year, month, date).show();
                        // This return skips the fallback picker below, so only one dialog opens.
                        return;
                    }
                }
                date = dialogDay;
                month = dialogMonth - 1;
                year = dialogYear;
                new DatePickerDialog(AgeSelectedMDetailsActivity.this, new DateSetListener(), year, month, date).show();
            }

            // Writes the picked date back into the fields and into the fallback date. Each setText
            // runs the field watchers, which refresh the weekday label.
            class DateSetListener implements DatePickerDialog.OnDateSetListener {
                @Override
                public void onDateSet(DatePicker view, int y, int m, int d) {
                    DecimalFormat df = new DecimalFormat("00");
                    dialogDay = d;
                    // Turns the picker's 0-based month back into the 1 to 12 range used everywhere
                    // else.
                    dialogMonth = m + 1;
                    dialogYear = y;
                    // The "00" pattern pads to two digits, so day 7 becomes "07". With two digits
                    // the day and month watchers neither pad nor clamp valid values.
                    String sDD = df.format(dialogDay);
                    sdDD.setText("" + sDD);
                    String sMM = df.format(dialogMonth);
                    sdMM.setText(sMM + "");
                    String sYYYY = dialogYear + "";
                    sdYYYY.setText(sYYYY);
                    sdYYYY.requestFocus();
                }
            }
        });
        // Checks the inputs in order: the date first (four-digit year and a valid calendar date,
        // otherwise focus returns to the day field), then the name, then the category. Only after
        // all three pass does it write the row.
        sdAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int ddValue = 0, mmValue = 0, yyyyValue = 0;
                ddValue = Integer.parseInt("0" + sdDD.getText().toString());
                mmValue = Integer.parseInt("0" + sdMM.getText().toString());
                yyyyValue = Integer.parseInt("0" + sdYYYY.getText().toString());
                if (ddValue < 1 || mmValue < 1 || yyyyValue < 1000
                        || !new DateValidationModel(sdDD.getText().toString(),
                        sdMM.getText().toString(), sdYYYY.getText().toString()).getValid()) {
                    sdDD.requestFocus();
                } else if (sdName.getText().toString().length() == 0) {
                    MyUtility.showToast(getApplicationContext(), "Enter name", false, false);
                } else if (spnCategory.getText().toString().length() == 0) {
                    MyUtility.showToast(getApplicationContext(), "Select category", false, false);
                } else {
                    DBAdapter myDB = new DBAdapter(getApplicationContext());
                    myDB.open();
                    // The row id comes from the launch intent again. The photo bytes come from
                    // whatever the dialog image shows, with the placeholder flag taken from
                    // hasDialogPhoto.
                    if (myDB.updateMember(launchIntent.getIntExtra("itemId", 0),
                            sdName.getText().toString().trim(),
                            Integer.parseInt("0" + sdDD.getText().toString().trim()),
                            Integer.parseInt("0" + sdMM.getText().toString().trim()),
                            Integer.parseInt("0" + sdYYYY.getText().toString().trim()),
                            spnCategory.getText().toString().trim(),
                            sdMobileNo.getText().toString().trim(),
                            MyUtility.imageViewToBytes(getApplicationContext(), dialogProfileImage, !hasDialogPhoto)
                    ) > 0) {
                        alertDialog.dismiss();
                        MyUtility.showToast(getApplicationContext(), "Updated", false, false);
                        // Reloads this screen from the database first, and then calls
                        // ListFragment.loadItems.
                        refreshDetails();
                        ListFragment.loadItems();
                    } else {
                        MyUtility.showToast(getApplicationContext(), "Unable to update data", false, false);
                    }
                    myDB.close();
                }
            }
        });
    }

    /**
     * Shows one reusable yes/no dialog. The value picks the form: 2235 deletes the record and
     * 12333 removes the dialog photo. Any other value gets a dialog where only "no" has a handler.
     */
    private void showConfirmDialog(int value) {
        View cdView = LayoutInflater.from(this).inflate(R.layout.age_cdialog_alert_box, null);
        final TextView heading = (TextView) cdView.findViewById(R.id.tvalertbox_title);
        final TextView message = (TextView) cdView.findViewById(R.id.tvalertbox_message);
        final Button yes = (Button) cdView.findViewById(R.id.btnalertbox_yes);
        final Button no = (Button) cdView.findViewById(R.id.btnalertbox_no);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            TypedValue outValue = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            yes.setClickable(true);
            no.setClickable(true);
            yes.setBackgroundResource(outValue.resourceId);
            no.setBackgroundResource(outValue.resourceId);
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(cdView);
        dialogBuilder.setCancelable(true);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        // The dialog is dismissed before the delete runs. On success the activity finishes; on
        // failure it stays open.
        if (value == 2235) {
            heading.setText(R.string.heading_delete);
            message.setText(R.string.message_delete);
            no.setText(R.string.no);
            yes.setText(R.string.yes);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    DBAdapter myDB = new DBAdapter(getApplicationContext());
                    myDB.open();
                    if (myDB.deleteMember(itemId) > 0) {
                        ListFragment.loadItems();
                        MyUtility.showToast(getApplicationContext(), "Deleted", false, false);
                        finish();
                    } else {
                        MyUtility.showToast(getApplicationContext(), "Sorry, Enable to delete", false, false);
                    }
                    myDB.close();
                }
            });
        } else if (value == 12333) {
            heading.setText(R.string.heading_remove_photo);
            message.setText(R.string.message_remove_photo);
            no.setText(R.string.no);
            yes.setText(R.string.yes);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AgeSelectedMDetailsActivity.sharedPhoto = null;
                    dialogProfileImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.mnoimg));
                    hasDialogPhoto = false;
                    alertDialog.dismiss();
                }
            });
        }
        // "No" just closes the dialog in both forms; nothing is changed.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Opens the full-size image viewer only when the stored record has a photo, passing the row id
     * and the person's name. On Jelly Bean and later, the profile image is shared under the
     * transition name "person_pic".
     */
    class ProfileClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (hasPhoto) {
                Intent intent = new Intent(AgeSelectedMDetailsActivity.this, AgeImageViewerActivity.class);
                intent.putExtra("itemId", itemId);
                intent.putExtra("ImageTitle", personName);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(
                            AgeSelectedMDetailsActivity.this, profileImage, "person_pic").toBundle());
                } else {
                    startActivity(intent);
                }
            } else {
                MyUtility.showToast(AgeSelectedMDetailsActivity.this, "No profile pic", false, false);
            }
        }
    }

    /**
     * Handles taps on the edit dialog's photo. When the dialog already shows a photo, it offers
     * change or remove. Otherwise it goes straight to picking.
     */
    class PhotoOptionsListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (hasDialogPhoto) {
                final CharSequence[] options = new CharSequence[]{"Change Photo", "Remove Photo"};
                AlertDialog.Builder builder = new AlertDialog.Builder(AgeSelectedMDetailsActivity.this);
                builder.setTitle("Profile Photo!");
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (options[item].equals("Change Photo")) {
                            try {
                                pickMode = 1;
                                // The gallery or document picker opens only when write-storage
                                // permission is already granted. Otherwise the request is made
                                // with a rationale string and request code 102, and no picker
                                // opens on this tap.
                                if (ContextCompat.checkSelfPermission(AgeSelectedMDetailsActivity.this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            getString(R.string.permission_write_storage_rationale), 102);
                                } else {
                                    // Devices that cannot handle the gallery intent fall back to
                                    // the document picker. Both calls pass 0 as the type value.
                                    if (EasyImage.canDeviceHandleGallery(AgeSelectedMDetailsActivity.this)) {
                                        EasyImage.openGallery(AgeSelectedMDetailsActivity.this, 0);
                                    } else
                                        EasyImage.openDocuments(AgeSelectedMDetailsActivity.this, 0);
                                }
                            } catch (Exception e) {
                                // Any exception while starting the picker is only logged, so the
                                // dialog stays open and unchanged.
                                Log.i("Photos to Collage", e.getMessage());
                            }
                        } else if (options[item].equals("Remove Photo")) {
                            showConfirmDialog(12333);
                        }
                    }
                });
                builder.show();
            } else {
                try {
                    pickMode = 1;
                    if (ContextCompat.checkSelfPermission(AgeSelectedMDetailsActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                getString(R.string.permission_write_storage_rationale), 102);
                    } else {
                        if (EasyImage.canDeviceHandleGallery(AgeSelectedMDetailsActivity.this)) {
                            EasyImage.openGallery(AgeSelectedMDetailsActivity.this, 0);
                        } else
                            EasyImage.openDocuments(AgeSelectedMDetailsActivity.this, 0);
                    }
                } catch (Exception e) {
                    Log.i("Photos to Collage", e.getMessage());
                }
            }
        }
    }

    /**
     * Receives two kinds of result. A crop result goes straight to showCroppedImage. Any other
     * successful result goes to EasyImage, whose onImagesPicked starts the crop. The crop then
     * comes back here as UCrop.REQUEST_CROP.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) {
                showCroppedImage(data);
            } else {
                EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
                    @Override
                    public void onImagePickerError(Exception e, EasyImage.ImageSource imageSource, int i) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onCanceled(EasyImage.ImageSource imageSource, int i) {
                        // A cancelled camera capture can leave an empty file behind. EasyImage
                        // reports it, and it is deleted here. Cancelled gallery or document picks
                        // need no cleanup.
                        if (imageSource == EasyImage.ImageSource.CAMERA) {
                            File file = EasyImage.lastlyTakenButCanceledPhoto(getApplicationContext());
                            if (file != null) {
                                file.delete();
                            }
                        }
                    }

                    @Override
                    public void onImagesPicked(List<File> list, EasyImage.ImageSource imageSource, int i) {
                        // The picked files are passed on to startCrop, so the new photo reaches
                        // the dialog only after cropping.
                        startCrop(list);
                    }

                });
            }
        }
        //Handle cropping result
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    private void handleCropError(Intent data) {
    }

    /**
     * Shows the cropped file in the edit dialog and marks it as a real photo. Nothing is saved
     * until the user presses update.
     */
    private void showCroppedImage(Intent result) {
        Uri resultUri = UCrop.getOutput(result);
        if (result != null) {
            dialogProfileImage.setImageURI(Uri.parse(new File(resultUri.getPath()).getAbsolutePath()));
            hasDialogPhoto = true;
        }
    }

    /**
     * Only the first picked file is cropped. The output goes to the app cache directory under the
     * name in Util.cropImageFileName.
     */
    private void startCrop(List<File> list) {
        applyCropFormat(setCropSize(UCrop.of(Uri.fromFile(list.get(0)),
                Uri.fromFile(new File(getCacheDir(), Util.cropImageFileName))))).start(this);
    }

    /**
     * Makes UCrop write the cropped output as JPEG.
     */
    private UCrop applyCropFormat(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        return uCrop.withOptions(options);
    }

    /**
     * Forces a square crop and caps the output at 1440 by 1440 pixels.
     */
    private UCrop setCropSize(UCrop uCrop) {
        return uCrop.withAspectRatio(1, 1).withMaxResultSize(1440, 1440);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Clears EasyImage's cached files before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        EasyImage.clearCache(this);
        super.onDestroy();
    }

    /**
     * Opens the dialer with the displayed number rather than placing a call. The number is
     * prefixed with "0" in the tel URI. When the displayed text equals "No contact", a toast is
     * shown instead.
     */
    class CallClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (mobileNoText.getText().equals("No contact")) {
                MyUtility.showToast(AgeSelectedMDetailsActivity.this, "No contact number", false, false);
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:0" + mobileNoText.getText().toString()));
                startActivity(intent);
            }
        }
    }

    /**
     * Opens a messaging app addressed to the displayed number with an empty body. The number is
     * set both in the sms URI and in the "address" extra.
     */
    class SmsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (mobileNoText.getText().equals("No contact")) {
                MyUtility.showToast(AgeSelectedMDetailsActivity.this, "No contact number", false, false);
            } else {
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setData(Uri.parse("sms:" + mobileNoText.getText().toString()));
                sendIntent.putExtra(Intent.EXTRA_TEXT, "");
                sendIntent.putExtra("address", mobileNoText.getText().toString());
                startActivity(sendIntent);
            }
        }
    }

    /**
     * Shares a plain-text summary built from the TextViews as last filled by refreshDetails. It
     * adds a "Calculated on" line with today's date, formatted the same way as dateText.
     */
    class ShareDetailsListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            CurrentDateModel cdm = new CurrentDateModel();
            int today = cdm.getDay();
            int thisMonth = cdm.getMonth();
            int thisYear = cdm.getYear();

            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");

            String shareBody = "Name :\n   " + nameText.getText().toString() +
                    "\nContact No :\n   " + mobileNoText.getText().toString() +
                    "\n" + categoryText.getText().toString() + " :\n   " + dateText.getText().toString() + "\n\n" +
                    ageHeadingText.getText().toString() + " :\n   " + ageYearsText.getText().toString() + " years,  " +
                    ageMonthsText.getText().toString() + " months,  " + ageDaysText.getText().toString() + " days" +
                    "\n" + nextCategoryText.getText().toString() + " (after) :\n   " + nextMonthsText.getText().toString() +
                    " months,  " + nextDaysText.getText().toString() + " days" +
                    "\nExtra :\n   Total years : " + totalYearsText.getText().toString() +
                    "\n   Total months : " + totalMonthsText.getText().toString() +
                    "\n   Total weeks : " + totalWeeksText.getText().toString() +
                    "\n   Total days : " + totalDaysText.getText().toString() +
                    "\n   Total hours : " + totalHoursText.getText().toString() +
                    "\n   Total minutes : " + totalMinutesText.getText().toString() +
                    "\n   Total seconds : " + totalSecondsText.getText().toString() +
                    "\n\nCalculated on :\n   " + new FindDayModel(today, thisMonth, thisYear).getDayName() +
                    ",  " + today + " " + new FindMMMModel(thisMonth + "").getMonthName() + " " + thisYear +
                    "\n\nAge Calculator :\nhttps://play.google.com/store/apps/details?id=com.ixbevia.birthdaysongs";

            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(sharingIntent);
        }
    }

    /**
     * Shares a greeting that includes the category and the date and totals currently on screen. It
     * ends with the same "Calculated on" line as the details share.
     */
    class ShareWishListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            CurrentDateModel cdm = new CurrentDateModel();
            int today = cdm.getDay();
            int thisMonth = cdm.getMonth();
            int thisYear = cdm.getYear();

            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");

            String shareBody = "Hi, " + nameText.getText().toString() + "\n\nMany many happy returns of the day." +
                    "\nHappy " + category + "!\n\n" +
                    categoryText.getText().toString() + " :\n   " + dateText.getText().toString() + "\n" +
                    ageHeadingText.getText().toString() + " :" +
                    "\n   Total years : " + totalYearsText.getText().toString() +
                    "\n   Total months : " + totalMonthsText.getText().toString() +
                    "\n   Total weeks : " + totalWeeksText.getText().toString() +
                    "\n   Total days : " + totalDaysText.getText().toString() +
                    "\n   Total hours : " + totalHoursText.getText().toString() +
                    "\n   Total minutes : " + totalMinutesText.getText().toString() +
                    "\n   Total seconds : " + totalSecondsText.getText().toString() +
                    "\n\nCalculated on :\n   " + new FindDayModel(today, thisMonth, thisYear).getDayName() +
                    ",  " + today + " " + new FindMMMModel(thisMonth + "").getMonthName() + " " + thisYear +
                    "\n\nAge Calculator :\nhttps://play.google.com/store/apps/details?id=com.example.agecalculator";

            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(sharingIntent);
        }
    }

    /**
     * Hides the card and clears isWishVisible. The flag stops the next refreshDetails from showing
     * the card again.
     */
    class CloseWishListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            wishCard.setVisibility(View.GONE);
            isWishVisible = false;
        }
    }
}
