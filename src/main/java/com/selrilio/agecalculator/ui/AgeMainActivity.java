/*
 * Hosts a two-page pager, with a calculation page at index 0 and a member list at index 1, and a
 * save dialog that collects a name, a date, a mobile number, a category and a profile photo,
 * inserts them as a member row, then appends the new row to the list page. The dialog's date comes
 * from static fields: in "Main" mode the fields start empty and the picker defaults to today,
 * otherwise onMessageEvent's stored date is used. A photo goes from ProfilePhotoClickListener to
 * EasyImage, then to onActivityResult, startCrop and UCrop, and returns through handleCropResult
 * into the dialog's image view, which the save reads back as bytes. EventBus registration in
 * onStart and onStop limits message delivery to the started period.
 */
package com.selrilio.agecalculator.ui;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adsmanager.prelaxadsp.InterstitialAdsDesign.BackPressInterstitialAds;
import com.adsmanager.prelaxadsp.InterstitialAdsDesign.setOnBackPressListener;
import com.adsmanager.prelaxadsp.adapter.OurAppDatabaseAdapter;
import com.selrilio.agecalculator.fragments.CalculationFragment;
import com.selrilio.agecalculator.fragments.ListFragment;
import com.selrilio.agecalculator.recyclerviewmemberlist.ListModel;
import com.selrilio.agecalculator.sqlitedatabase.DBAdapter;
import com.selrilio.agecalculator.uc.AgeCalculationMaster;
import com.selrilio.agecalculator.uc.CurrentDateModel;
import com.selrilio.agecalculator.uc.DateValidationModel;
import com.selrilio.agecalculator.uc.FindDayModel;
import com.selrilio.agecalculator.uc.MessageEvent;
import com.selrilio.agecalculator.uc.MyUtility;
import com.ixbevia.birthdaysongs.Custom;
import com.ixbevia.birthdaysongs.R;
import com.belvaria.birthdaysongwithname.activity.Home_Activity;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.Util;

public class AgeMainActivity extends AgeBaseActivity
{
    /**
     * Shown only while the list page, index 1, is selected (see updateFabVisibility), and each tap
     * builds a fresh save dialog.
     */
    private FloatingActionButton addFab;
    /**
     * Static picker defaults with a 1-based month: today's date in "Main" mode, the event date
     * otherwise, and overwritten by each date picked; month is turned 0-based just before a
     * DatePickerDialog is built.
     */
    private static int selectedDay;
    private static int selectedMonth;
    private static int selectedYear;
    /**
     * Reassigned on every showSaveDialog call, so a later crop result or photo removal writes into
     * the most recently built dialog.
     */
    private CircleImageView profileImageView;


    /**
     * Set to 1 on the first onCreate; being static, it keeps that value across activity
     * recreations in the same process.
     */
    public static int launchCount = 0;
    /**
     * Compared case-insensitively with "Main" in showSaveDialog: "Main" gives empty date fields
     * and today as the picker default, and any other value uses the event date. Opening the photo
     * picker sets it back to "Main".
     */
    public static String dialogMode = "Main";
    /**
     * Date parts stored by onMessageEvent; a zero in any part counts as incomplete, and
     * showSaveDialog then leaves the fields empty.
     */
    private static int eventDay;

    private static int eventMonth;

    private static int eventYear;


    /**
     * Reset to the default person bitmap at the start of each dialog and set to null by photo
     * removal; the save reads the image from profileImageView, not from this field.
     */
    public static Bitmap profileBitmap = null;

    public static Boolean dialogOpened = false;

    /**
     * The dropdown's only entry; the save also refuses to proceed while the spinner text is empty.
     */
    private static String[] categoryItems = {"Birthday"};
    /**
     * True only after a successful crop. ProfilePhotoClickListener uses it to choose between the
     * change/remove menu and the picker, and the save passes its negation to
     * MyUtility.imageViewToBytes.
     */
    private static Boolean photoChanged = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.age_activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar arrow below finishes directly, so it skips the Home_Activity route taken by
        // onBackPressed.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setTitle("Age Calculator");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Stays false here, so the block guarded by it is skipped and the pager opens on page 0,
        // the calculation page.
        boolean setFirstTab = false;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
        {
            // permitAll disables thread-policy checks, so work on the main thread, such as the
            // database insert in the save handler, is not flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        if (launchCount == 0)
        {
            // Only the first launch changes the value; later onCreate calls leave it at 1.
            launchCount = 1;
        }

        addFab = (FloatingActionButton) findViewById(R.id.fab);
        addFab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Cleared before the dialog opens, and showSaveDialog clears it again, so a photo
                // from an earlier dialog never carries over.
                photoChanged = false;
                showSaveDialog();
            }
        });

        Custom.BannerAdd(getApplicationContext(), (LinearLayout) findViewById(R.id.banner_container));
        // 5 matches no page, so the default branch hides the FAB until a page selection calls this
        // again with 0 or 1.
        updateFabVisibility(5);

        ViewPager viewPager = findViewById(R.id.viewpager);
        TabLayout tabLayout = findViewById(R.id.tabs);

        //Tabs
        if (viewPager != null)
        {
            // Without a pager nothing gets an adapter, and the tabs below are linked to a null
            // pager.
            setupViewPager(viewPager);
        }
        // Called after setupViewPager so the tabs take their labels from the adapter's
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        //Set selected tab programmatically
        if (setFirstTab)
        {
            assert viewPager != null;
            viewPager.setCurrentItem(1, true);
            addFab.show();
        }

        //FAB
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // The tab listener and the page listener below both route here, so the FAB follows
                // both a tab tap and a swipe.
                updateFabVisibility(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {
            }
        });
        if (viewPager != null)
        {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
            {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                {
                }

                @Override
                public void onPageSelected(int position)
                {
                    updateFabVisibility(position);
                }

                @Override
                public void onPageScrollStateChanged(int state)
                {
                }
            });
        }
    }

    /**
     * Maps a page index to FAB visibility: 1 shows it, while 0 and any other value, such as the 5
     * from onCreate, hide it.
     */
    private void updateFabVisibility(int position)
    {
        switch (position)
        {
            case 0:
                addFab.hide();
                break;
            case 1:
                addFab.show();
                break;
            default:
                addFab.hide();
        }
    }

    /**
     * Builds a new dialog on every call. It resets the photo, fills the date according to
     * dialogMode, and wires four text watchers, the calendar button, save and cancel. Every
     * numeric read uses Integer.parseInt("0" + text), so an empty field reads as 0: "" becomes
     * "0", which is 0, and "7" becomes "07", which is 7.
     */
    private void showSaveDialog()
    {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View dialogView = layoutInflater.inflate(R.layout.age_dialogbox_savetolist, null);

        TextView tvDayOrError = (TextView) dialogView.findViewById(R.id.tvSDDayOrError);
        final EditText etDay = (EditText) dialogView.findViewById(R.id.etSD_dd);
        final EditText etMonth = (EditText) dialogView.findViewById(R.id.etSD_mm);
        final EditText etYear = (EditText) dialogView.findViewById(R.id.etSD_yyyy);
        LinearLayout llCalendar = (LinearLayout) dialogView.findViewById(R.id.llSD_CalendarButton);

        final EditText etName = (EditText) dialogView.findViewById(R.id.etds_name);
        final EditText etMobileNo = (EditText) dialogView.findViewById(R.id.etds_mobileno);
        TextView tvDiscard = (TextView) dialogView.findViewById(R.id.tvds_discard);
        profileImageView = (CircleImageView) dialogView.findViewById(R.id.imgds_profile);
        MaterialBetterSpinner spnCategory = (MaterialBetterSpinner) dialogView.findViewById(R.id.spnds_category);
        Button btnSave = (Button) dialogView.findViewById(R.id.btnds_save);

        tvDiscard.setText(R.string.cancel);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            TypedValue outValue = new TypedValue();
            this.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            tvDiscard.setClickable(true);
            tvDiscard.setBackgroundResource(outValue.resourceId);
            // On Lollipop and later, outValue is re-resolved to the borderless ripple. llCalendar
            // gets that ripple, while tvDiscard keeps the bounded one it already received.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                this.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
            }
            llCalendar.setClickable(true);
            llCalendar.setBackgroundResource(outValue.resourceId);
        }

        //profile-photo
        profileBitmap = null;
        // Every dialog starts with the default person drawable and no chosen photo, whatever photo
        // was chosen last time.
        photoChanged = false;
        // The cast requires R.drawable.person to be a BitmapDrawable; any other drawable type
        // would throw ClassCastException here.
        profileBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.person)).getBitmap();
        profileImageView.setImageBitmap(profileBitmap);



        //Default date
        CurrentDateModel cd = new CurrentDateModel();
        if (dialogMode.equalsIgnoreCase("Main"))
        {
            // Today's date becomes the picker default while the text fields stay empty for typing.
            selectedDay = cd.getDay();
            selectedMonth = cd.getMonth();
            selectedYear = cd.getYear();
            etDay.setText("");
            etMonth.setText("");
            etYear.setText("");
            etDay.requestFocus();
        }
        else
        {
            // The event date stored by onMessageEvent fills the fields when it is complete, and
            // becomes the date picker's default when the fields are left incomplete.
            selectedDay = eventDay;
            selectedMonth = eventMonth;
            selectedYear = eventYear;

            if ((selectedDay != 0) && (selectedMonth != 0) && (selectedYear != 0))
            {
                // Pads to two digits, so 5 shows as "05". These setText calls fire the watchers
                // below only if they are already attached, and they are added later in this
                // method.
                DecimalFormat formatDateMonth = new DecimalFormat("00");
                etDay.setText("" + formatDateMonth.format(selectedDay));
                etMonth.setText("" + formatDateMonth.format(selectedMonth));
                etYear.setText("" + selectedYear);
                etName.requestFocus();
            }
            else
            {
                etDay.setText("");
                etMonth.setText("");
                etYear.setText("");
                etDay.requestFocus();
            }
        }

        tvDayOrError.setText("");
        tvDayOrError.setTextColor(getResources().getColor(R.color.colorText));



        ArrayAdapter<String> adpaterCategory = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, categoryItems);
        spnCategory.setAdapter(adpaterCategory);
        spnCategory.setSelection(0);
        // Replaces the view's id after lookup; later code uses the local reference, not the id.
        spnCategory.setId(0);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(AgeMainActivity.this);
        alertBuilder.setView(dialogView);
        alertBuilder.setCancelable(true);
        final AlertDialog dialog = alertBuilder.create();

        // A transparent window background lets the inflated layout's own background form the
        // dialog's visible shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogOpened = false;

        profileImageView.setOnClickListener(new ProfilePhotoClickListener());

        //To find day name when user enter date of birth.
        TextWatcher watcherDay = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                // Each edit first clears the day-name text and resets it to the neutral colour;
                // afterTextChanged then decides what to show.
                tvDayOrError.setText("");
                tvDayOrError.setTextColor(getResources().getColor(R.color.colorText));
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count)
            {
                // Moves focus on once two digits are present. A setText from afterTextChanged also
                // passes through here, so the padding of "5" to "05" advances focus too.
                if (etDay.getText().toString().length() == 2)
                {
                    etMonth.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // A length other than 1 (empty, or two or more characters) is clamped to 31 at
                // most: "45" becomes "31". setText re-enters this watcher, and the second pass
                // sees "31" and stops.
                if (etDay.getText().toString().length() != 1)
                {
                    if ((Integer.parseInt("0" + etDay.getText().toString())) > 31)
                    {
                        etDay.setText("31");
                    }
                }
                else
                {
                    // A single digit above 3 cannot start a valid day, so it is padded: "7"
                    // becomes "07". The recursive pass then sees length 2 and a value of 7, and
                    // makes no further change.
                    if ((Integer.parseInt("" + etDay.getText().toString())) > 3)
                    {
                        String str = etDay.getText().toString();
                        etDay.setText("" + "0" + str);
                    }
                }
                // Validation waits for a nonzero day, a nonzero month and a year above 999, which
                // means four digits. While the year reads "199", no day name is shown.
                if (((Integer.parseInt("0" + etDay.getText().toString())) > 0) && ((Integer.parseInt("0" + etMonth.getText().toString())) > 0) && ((Integer.parseInt("0" + etYear.getText().toString())) > 999))
                {
                    // Only a date that DateValidationModel accepts gets a weekday name from
                    // FindDayModel. An invalid or incomplete date leaves the label empty rather
                    // than showing an error, which the save button shows instead.
                    DateValidationModel dateValidationModel = new DateValidationModel(etDay.getText().toString(), etMonth.getText().toString(), etYear.getText().toString());
                    if (dateValidationModel.getValid())
                    {
                        int day = Integer.parseInt("0" + etDay.getText().toString().trim());
                        int month = Integer.parseInt("0" + etMonth.getText().toString().trim());
                        int year = Integer.parseInt("0" + etYear.getText().toString().trim());
                        FindDayModel findDayModel = new FindDayModel(day, month, year);
                        tvDayOrError.setText(findDayModel.getDayName());
                        tvDayOrError.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                    else
                    {
                        tvDayOrError.setText("");
                        tvDayOrError.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                }
                else
                {
                    tvDayOrError.setText("");
                    tvDayOrError.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        };
        etDay.addTextChangedListener(watcherDay);

        TextWatcher watcherMonth = new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count)
            {
                // A two-digit month hands focus to the year field, the same way the day field
                // hands over to the month.
                if (etMonth.getText().toString().length() == 2)
                {
                    etYear.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                tvDayOrError.setText("");
                tvDayOrError.setTextColor(getResources().getColor(R.color.colorText));
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // Months work like days with a bound of 12: "15" becomes "12". A single digit
                // above 1 becomes "0" plus that digit, so "2" becomes "02", while "1" stays open
                // because it may start 10, 11 or 12.
                if (etMonth.getText().toString().length() != 1)
                {
                    if ((Integer.parseInt("0" + etMonth.getText().toString())) > 12)
                    {
                        etMonth.setText("12");
                    }
                }
                else
                {
                    if ((Integer.parseInt("" + etMonth.getText().toString())) > 1)
                    {
                        String str = etMonth.getText().toString();
                        etMonth.setText("" + "0" + str);
                    }
                }
                if (((Integer.parseInt("0" + etDay.getText().toString())) > 0) && ((Integer.parseInt("0" + etMonth.getText().toString())) > 0) && ((Integer.parseInt("0" + etYear.getText().toString())) > 999))
                {
                    DateValidationModel dateValidationModel = new DateValidationModel(etDay.getText().toString(), etMonth.getText().toString(), etYear.getText().toString());
                    if (dateValidationModel.getValid())
                    {
                        int day = Integer.parseInt("0" + etDay.getText().toString().trim());
                        int month = Integer.parseInt("0" + etMonth.getText().toString().trim());
                        int year = Integer.parseInt("0" + etYear.getText().toString().trim());
                        FindDayModel findDayModel = new FindDayModel(day, month, year);
                        tvDayOrError.setText(findDayModel.getDayName());
                    }
                    else
                    {
                        tvDayOrError.setText("");
                        tvDayOrError.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                }
                else
                {
                    tvDayOrError.setText("");
                    tvDayOrError.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        };
        etMonth.addTextChangedListener(watcherMonth);

        TextWatcher watcherYear = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                tvDayOrError.setText("");
                tvDayOrError.setTextColor(getResources().getColor(R.color.colorText));
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count)
            {
                if (etDay.getText().toString().length() == 4)
                {
                    etMonth.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // The year field has no clamping or padding; it only repeats the day-name check
                // once all three parts pass the same thresholds.
                if (((Integer.parseInt("0" + etDay.getText().toString())) > 0) && ((Integer.parseInt("0" + etMonth.getText().toString())) > 0) && ((Integer.parseInt("0" + etYear.getText().toString())) > 999))
                {
                    DateValidationModel dateValidationModel = new DateValidationModel(etDay.getText().toString(), etMonth.getText().toString(), etYear.getText().toString());
                    if (dateValidationModel.getValid())
                    {
                        int day = Integer.parseInt("0" + etDay.getText().toString().trim());
                        int month = Integer.parseInt("0" + etMonth.getText().toString().trim());
                        int year = Integer.parseInt("0" + etYear.getText().toString().trim());
                        FindDayModel findDayModel = new FindDayModel(day, month, year);
                        tvDayOrError.setText(findDayModel.getDayName());
                        tvDayOrError.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                    else
                    {
                        tvDayOrError.setText("");
                        tvDayOrError.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                }
                else
                {
                    tvDayOrError.setText("");
                    tvDayOrError.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        };
        etYear.addTextChangedListener(watcherYear);

        TextWatcher watcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count)
            {
                // Hides the keyboard once the number reaches ten characters; the length is not
                // enforced, so more can still be typed.
                if (etMobileNo.getText().toString().length() == 10)
                {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(dialogView.getWindowToken(), 0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
            }
        };

        etMobileNo.addTextChangedListener(watcher);

        llCalendar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // If the fields already hold a valid date, the picker opens on it. Otherwise it
                // falls back to selectedDay, selectedMonth and selectedYear.
                if (((Integer.parseInt("0" + etDay.getText().toString())) > 0) && ((Integer.parseInt("0" + etMonth.getText().toString())) > 0) && ((Integer.parseInt("0" + etYear.getText().toString())) > 999))
                {
                    DateValidationModel dateValidationModel = new DateValidationModel(etDay.getText().toString(), etMonth.getText().toString(), etYear.getText().toString());
                    if (dateValidationModel.getValid())
                    {
                        //If user select date handling.
                        int day = Integer.parseInt("0" + etDay.getText().toString());
                        // DatePickerDialog months are 0-based, so a typed "03" is passed as 2.
                        int month = (Integer.parseInt("0" + etMonth.getText().toString()) - 1);
                        int year = Integer.parseInt("0" + etYear.getText().toString());

                        DatePickerDialog datePikerDialog = new DatePickerDialog(AgeMainActivity.this, new DatePickedListener(), year, month, day);
                        datePikerDialog.show();
                        return;
                    }
                }

                //If user does not select date
                int day = selectedDay;
                // selectedMonth is kept 1-based, so it is also reduced by one here.
                int month = selectedMonth - 1;
                int year = selectedYear;

                DatePickerDialog datePikerDialog = new DatePickerDialog(AgeMainActivity.this, new DatePickedListener(), year, month, day);
                datePikerDialog.show();
            }

            //Date picked handling.
            class DatePickedListener implements DatePickerDialog.OnDateSetListener
            {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
                {
                    // The month is converted back to 1-based: a picked March arrives as 2 and is
                    // stored as 3. Writing the fields fires their watchers, which then display the
                    // weekday name.
                    DecimalFormat formatDateMonth = new DecimalFormat("00");
                    selectedDay = dayOfMonth;
                    selectedMonth = month + 1;
                    selectedYear = year;

                    etDay.setText("" + formatDateMonth.format(selectedDay));
                    etMonth.setText("" + formatDateMonth.format(selectedMonth));
                    etYear.setText("" + selectedYear);
                    etYear.requestFocus();
                }
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Uses the same thresholds as the watchers (day and month at least 1, year at
                // least 1000). An incomplete date goes to the red invalid-date branch at the end.
                if (((Integer.parseInt("0" + etDay.getText().toString())) >= 1) && ((Integer.parseInt("0" + etMonth.getText().toString())) >= 1) && ((Integer.parseInt("0" + etYear.getText().toString())) >= 1000))
                {
                    DateValidationModel dateValidationModel = new DateValidationModel(etDay.getText().toString(), etMonth.getText().toString(), etYear.getText().toString());
                    if (dateValidationModel.getValid())
                    {
                        // The name and category checks come after date validation. Each one
                        // returns early with a toast and leaves the dialog open, with its input
                        // kept.
                        if (etName.getText().toString().length() == 0)
                        {
                            MyUtility.showToast(getApplicationContext(), "Enter name", false, false);
                            return;
                        }

                        if (spnCategory.getText().toString().length() == 0)
                        {
                            MyUtility.showToast(getApplicationContext(), "Select category", false, false);
                            return;
                        }

                        DBAdapter dbAdapter = new DBAdapter(getApplicationContext());
                        dbAdapter.open();
                        // Values are trimmed and parsed with the "0" prefix, and an empty mobile
                        // number is stored as an empty string. The photo bytes are read from
                        // profileImageView, with !photoChanged passed alongside. The returned
                        // index must be greater than 0 to count as saved.
                        long index = dbAdapter.insertMember(etName.getText().toString().trim(), Integer.parseInt("0" + etDay.getText().toString().trim()), Integer.parseInt("0" + etMonth.getText().toString().trim()), Integer.parseInt("0" + etYear.getText().toString().trim()), spnCategory.getText().toString().trim(), etMobileNo.getText().toString().trim(), MyUtility.imageViewToBytes(getApplicationContext(), profileImageView, !photoChanged));
                        if (index > 0)
                        {
                            dialog.dismiss();
                            MyUtility.showToast(getApplicationContext(), "Saved", true, false);
                        }
                        else
                        {
                            // On failure the dialog stays open so the entry can be retried.
                            MyUtility.showToast(getApplicationContext(), "Unable to save data", false, false);
                        }

                        //Code to add newly enterd detailes in list
                        ListModel listModel;
                        // After a successful insert, builds the list entry from the last row of
                        // getAllMembers. This assumes the member just inserted is the last row in
                        // that cursor's order.
                        Cursor cursor = dbAdapter.getAllMembers();
                        if (index > 0 && cursor != null)
                        {
                            // Columns 0 to 5 and 7 fill the model; column 6 is not read into it.
                            cursor.moveToLast();
                            listModel = new ListModel();
                            listModel.setId(cursor.getInt(0));
                            listModel.setName(cursor.getString(1));
                            listModel.setDay(cursor.getInt(2));
                            listModel.setMonth(cursor.getInt(3));
                            listModel.setYear(cursor.getInt(4));
                            listModel.setEventType(cursor.getString(5));
                            listModel.setPhoto(cursor.getBlob(7));

                            // Arguments run from today's year, month and day to the stored year,
                            // month and day, taken from columns 4, 3 and 2 in that order. The
                            // resulting total days and days until the next birthday go to the
                            // static ListFragment.addModel.
                            AgeCalculationMaster ageCalculationMaster = new AgeCalculationMaster(cd.getYear(), cd.getMonth(), cd.getDay(), cursor.getInt(4), cursor.getInt(3), cursor.getInt(2));
                            listModel.setTotalDays(ageCalculationMaster.getTotalDays());
                            listModel.setDaysUntilBirthday(ageCalculationMaster.getDaysUntilBirthday());
                            ListFragment.addModel(listModel);
                        }
                        // The cursor and the adapter are closed whether or not the insert
                        // succeeded.
                        if (cursor != null)
                        {
                            cursor.close();
                        }
                        dbAdapter.close();
                    }
                    else
                    {
                        // A date that is complete but invalid, such as 31 February if
                        // DateValidationModel rejects it, shows the red message and returns focus
                        // to the day field.
                        tvDayOrError.setText(R.string.invalid_date);
                        tvDayOrError.setTextColor(getResources().getColor(R.color.colorRed));
                        etDay.requestFocus();
                    }
                }
                else
                {
                    tvDayOrError.setText(R.string.invalid_date);
                    tvDayOrError.setTextColor(getResources().getColor(R.color.colorRed));
                    etDay.requestFocus();
                }
            }
        });

        tvDiscard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Closes the dialog without writing anything, and any chosen photo is dropped.
                dialog.dismiss();
            }

        });

        dialog.show();
    }

    //Separate method for tab setting
    private void setupViewPager(ViewPager viewPager)
    {
        // The calculation page at index 0, the member list at index 1.
        final Adapter adapter = new Adapter(getSupportFragmentManager());
        // The order of addFragment calls fixes the page indexes that updateFabVisibility relies
        // on: the FAB appears only on "List".
        adapter.addFragment(new CalculationFragment(), "Calculation");
        adapter.addFragment(new ListFragment(), "List");
        viewPager.setAdapter(adapter);
    }

    /**
     * Builds a yes/no box whose texts and buttons are set only for the code 12333; any other code
     * shows the layout's own defaults with no button handlers.
     */
    private void showConfirmDialog(int dialogCode)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View dialogView = layoutInflater.inflate(R.layout.age_cdialog_alert_box, (ViewGroup) findViewById(R.id.CDAB_container));

        TextView tvHeading = (TextView) dialogView.findViewById(R.id.tvalertbox_title);
        TextView tvMessage = (TextView) dialogView.findViewById(R.id.tvalertbox_message);
        Button btnYes = (Button) dialogView.findViewById(R.id.btnalertbox_yes);
        Button btnNo = (Button) dialogView.findViewById(R.id.btnalertbox_no);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            TypedValue outValue = new TypedValue();
            this.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            btnYes.setClickable(true);
            btnNo.setClickable(true);
            btnYes.setBackgroundResource(outValue.resourceId);
            btnNo.setBackgroundResource(outValue.resourceId);
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(AgeMainActivity.this);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);

        final AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The dialog is shown before its texts and listeners are set; they are applied to the
        // views it already displays.
        dialog.show();

        // 12333: remove profile photo
        if (dialogCode == 12333)
        {

            tvHeading.setText(R.string.heading_remove_photo);
            tvMessage.setText(R.string.message_remove_photo);
            btnNo.setText(R.string.no);
            btnYes.setText(R.string.yes);

            btnYes.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Restores the default person image and clears photoChanged, so the next tap
                    // on the photo goes straight to the picker and the save passes true to
                    // imageViewToBytes.
                    profileBitmap = null;
                    profileImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.person));
                    photoChanged = false;
                    dialog.dismiss();
                }
            });

            btnNo.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Takes no action on the result and does not call super, so a newly granted storage permission
     * does not open the picker; the next tap on the photo does.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
    }

    //Hides the keyboard on any touch while a view has focus.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Hides the keyboard on every touch that reaches this window while a view has focus,
        // before normal dispatch, including touches on the focused field.
        if (getCurrentFocus() != null)
        {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment appends to together, so a
     * single position indexes both.
     */
    static class Adapter extends FragmentPagerAdapter
    {
        private final List<String> mFragmentTitles = new ArrayList<>();
        private final List<Fragment> mFragments = new ArrayList<>();

        Adapter(FragmentManager fm)
        {
            super(fm);
        }

        void addFragment(Fragment fragment, String title)
        {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position)
        {
            // Returns the instance built in setupViewPager instead of creating one per call.
            return mFragments.get(position);
        }

        @Override
        public int getCount()
        {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return mFragmentTitles.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        // A nonzero getRecordFoundOrNot decides whether the interstitial helper runs first. Both
        // branches open Home_Activity and finish, and neither calls super.onBackPressed.
        OurAppDatabaseAdapter ourAppDatabaseAdapter = new OurAppDatabaseAdapter(AgeMainActivity.this);

        if (ourAppDatabaseAdapter.getRecordFoundOrNot()!=0) {

            BackPressInterstitialAds backPressInterstitial=new BackPressInterstitialAds(AgeMainActivity.this, new setOnBackPressListener() {
                @Override
                public void onClick() {
                    // Runs only when the helper invokes its listener; the activity stays open
                    // until then.
                    Intent intent=new Intent(getApplicationContext(), Home_Activity.class);
                    startActivity(intent);
                    finish();

                }
            },"08");
            backPressInterstitial.onBackPressed();


        }else {
            Intent intent=new Intent(getApplicationContext(), Home_Activity.class);
            startActivity(intent);
            finish();
        }

    }

    /**
     * With a cropped photo in place, a tap offers "Change Photo" or "Remove Photo"; otherwise it
     * goes straight to the picker. Both picker paths set dialogMode to "Main", check
     * WRITE_EXTERNAL_STORAGE, and open the gallery or, if the device cannot handle it, documents.
     */
    class ProfilePhotoClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {

            if (photoChanged)//If profile-photo exists
            {
                final CharSequence[] options = {"Change Photo", "Remove Photo"};
                AlertDialog.Builder builder = new AlertDialog.Builder(AgeMainActivity.this);
                builder.setTitle("Profile Photo!");
                builder.setItems(options, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int pos)
                    {
                        // The chosen item is matched by its label text, so renaming an entry in
                        // options requires the same change here.
                        if (options[pos].equals("Change Photo"))
                        {
                            try
                            {
                                dialogMode = "Main";
                                if (ContextCompat.checkSelfPermission(AgeMainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                                {
                                    // Without permission, a request with code 102 is made through
                                    // the base class and no picker opens on this tap.
                                    requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_write_storage_rationale), 102);
                                }
                                else
                                {
                                    if (EasyImage.canDeviceHandleGallery(AgeMainActivity.this))
                                    {
                                        EasyImage.openGallery(AgeMainActivity.this, 0);
                                    }
                                    else
                                    {
                                        EasyImage.openDocuments(AgeMainActivity.this, 0);
                                    }
                                }
                            }
                            catch (Exception e)
                            {
                                // Any exception in this path is logged at info level and the tap
                                // does nothing further.
                                Log.i("Photos to Collage", e.getMessage());

                            }


                        }
                        else if (options[pos].equals("Remove Photo"))
                        {
                            showConfirmDialog(12333);
                        }
                    }
                });
                builder.show();
            }
            else//if profile-photo does nt exist
            {
                try
                {
                    dialogMode = "Main";
                    if (ContextCompat.checkSelfPermission(AgeMainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    {
                        requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_write_storage_rationale), 102);
                    }
                    else
                    {
                        if (EasyImage.canDeviceHandleGallery(AgeMainActivity.this))
                        {
                            EasyImage.openGallery(AgeMainActivity.this, 0);
                        }
                        else
                        {
                            EasyImage.openDocuments(AgeMainActivity.this, 0);
                        }
                    }
                }
                catch (Exception e)
                {
                    Log.i("Photos to Collage", e.getMessage());

                }
            }
        }
    }

    //After choosing photo
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A RESULT_OK crop result goes to handleCropResult. Any other RESULT_OK result goes to
        // EasyImage, whose onImagesPicked passes the files on to startCrop.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            if (requestCode == UCrop.REQUEST_CROP)
            {
                handleCropResult(data);
            }
            else
            {
                EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks()
                {
                    @Override
                    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type)
                    {
                        e.printStackTrace();
                    }

                    @Override
                    public void onCanceled(EasyImage.ImageSource source, int type)
                    {
                        //Delete the unused camera photo
                        if (source == EasyImage.ImageSource.CAMERA)
                        {
                            File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getApplicationContext());
                            if (photoFile != null)
                            {
                                photoFile.delete();
                            }
                        }
                    }

                    @Override
                    public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type)
                    {
                        //Handle the images
                        startCrop(imageFiles);
                    }
                });
            }
        }
        // Checked separately from RESULT_OK, so a crop error reaches handleCropError whatever the
        // request code.
        if (resultCode == UCrop.RESULT_ERROR)
        {
            handleCropError(data);
        }
    }

    /**
     * Crops only the first picked file. The output always goes to the same cache file, so each
     * crop overwrites the previous one.
     */
    private void startCrop(List<File> imageFiles)
    {
        Uri source = Uri.fromFile(imageFiles.get(0));
        Uri out = Uri.fromFile(new File(getCacheDir(), Util.cropImageFileName));
        UCrop uCrop = UCrop.of(source, out);
        uCrop = applyCropSettings(uCrop);
        uCrop = applyCropOptions(uCrop);
        uCrop.start(this);
    }

    private UCrop applyCropSettings(UCrop uCrop)
    {
        // A 1:1 ratio matches the circular profile view, and the result is limited to 1440 by 1440
        // pixels.
        uCrop = uCrop.withAspectRatio(1, 1);
        uCrop = uCrop.withMaxResultSize(1440, 1440);
        return uCrop;
    }

    private UCrop applyCropOptions(UCrop uCrop)
    {
        UCrop.Options options = new UCrop.Options();
        // The cropped image is written as JPEG.
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        uCrop = uCrop.withOptions(options);
        return uCrop;
    }

    private void handleCropResult(Intent result)
    {
        final Uri resultUri = UCrop.getOutput(result);
        if (result != null)
        {
            // Loads the cropped file into the image view and marks the photo as changed; the save
            // later reads its bytes back from this view.
            profileImageView.setImageURI(Uri.parse(new File(resultUri.getPath()).getAbsolutePath()));
            photoChanged = true;
        }
    }

    private void handleCropError(Intent result)
    {
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Paired with unregister in onStop, so onMessageEvent fires only while the activity is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        //Clear all cached images when not needed
        EasyImage.clearCache(this);
        super.onDestroy();
    }

    /**
     * The default EventBus thread mode delivers on the posting thread, and showSaveDialog builds
     * views, so posts must come from the main thread. The stored date is used only when dialogMode
     * is not "Main".
     */
    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent)
    {
        eventDay = messageEvent.getDay();
        eventMonth = messageEvent.getMonth();
        eventYear = messageEvent.getYear();
        showSaveDialog();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes directly, like the toolbar arrow, without going through
        // onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
