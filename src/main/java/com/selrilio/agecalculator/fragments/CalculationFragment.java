/*
 * Runs an age calculator screen with two groups of day, month and year fields, one for a from date
 * and one for a to date. Text watchers pad and clamp the typed values, move focus between fields
 * and show each date's weekday. The calculate button checks both dates and then fills the age,
 * total and next-birthday views from AgeCalculationMaster. When the from date is today,
 * showUpcomingBirthdays lists seven yearly dates for the to date's day and month and posts a
 * MessageEvent. The calendar buttons set static picker fields before showing SelectDateFragment,
 * which writes the picked date back into the static text fields. Picked images are passed to UCrop
 * for a square crop.
 */
package com.selrilio.agecalculator.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilio.agecalculator.uc.AgeCalculationMaster;
import com.selrilio.agecalculator.uc.CurrentDateModel;
import com.selrilio.agecalculator.uc.DateValidationModel;
import com.selrilio.agecalculator.uc.FindDayModel;
import com.selrilio.agecalculator.uc.FindMMMModel;
import com.selrilio.agecalculator.uc.MessageEvent;
import com.selrilio.agecalculator.ui.AgeMainActivity;
import com.ixbevia.birthdaysongs.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.Util;

/**
 * Keeps its date state in static fields that it shares with the nested SelectDateFragment. Each
 * call to onCreateView fills the from date and the stored target date with today again.
 */
public class CalculationFragment extends Fragment {
    /**
     * These are static because SelectDateFragment is a static nested class and can reach only the
     * static members of this class. Each onCreateView replaces them with the newly inflated views,
     * so the dialog always writes into the views on screen.
     */
    static private EditText fromDayEditText,fromMonthEditText,fromYearEditText,toDayEditText,toMonthEditText,toYearEditText;
    /**
     * A new instance is made wherever today is needed: view creation, reset, the from-date checks
     * and the birthday list. Today is therefore read again each time rather than kept from when
     * the view was created.
     */
    private CurrentDateModel currentDateModel;
    /**
     * Start as today and change through a calculation or a from-date pick, so they need not be
     * today. ResetClickListener sets them back to today.
     */
    static private int fromDay;
    static private int fromMonth;
    static private int fromYear;
    /**
     * The three target fields are set by each successful calculation and by each to-date pick.
     * They seed the to-date picker when the to fields are not a valid date, and they are the
     * values showUpcomingBirthdays posts in its MessageEvent.
     */
    static private int targetDay;
    static private int targetMonth;
    static private int targetYear;
    /**
     * Set to true by handleCropResult when UCrop returns an output URI. Set back to false at the
     * end of each successful calculation.
     */
    static private Boolean hasCroppedImage = false;
    /**
     * Selects which field group SelectDateFragment.onDateSet writes to: 1 means the from fields
     * and 2 means the to fields. Any other value makes a pick write nothing.
     */
    static private int pickerTarget;
    /**
     * pickerDay, pickerMonth and pickerYear hold the date the picker opens on. The month is
     * 1-based, as typed (1 to 12), and onCreateDialog subtracts one from it for the dialog.
     */
    static private int pickerDay;
    static private int pickerMonth;
    static private int pickerYear;
    private TextView fromDateTv, targetDateTv, ageHeadingTV, ageYearsTV, ageMonthsTV, totalWeeksTV, totalDaysTV,
            totalHoursTV,totalMinutesTV,totalSecondsTV,upcomingBDDateOne, upcomingBDDateTwo, upcomingBDDateThree, upcomingBDDateFour,
            upcomingBDDateFive, upcomingBDDateSix, upcomingBDDateSeven, ageResultDaysKa, ageResultMahinaKa, ageResultSaalKa,
            nextBirthdayInDays, nextBirthdayInMonths, upcomingBDDayOne, upcomingBDDayTwo, upcomingBDDayThree, upcomingBDDayFour,
            upcomingBDDayFive, upcomingBDDaySix, upcomingBDDaySeven;

    private LinearLayout upcomingBirthdaysHolder, nextBirthdayHolder;
    private Button calculateBtn;
        /**
         * Holds the container passed to onCreateView. Its window token is used to hide the soft
         * keyboard once a four-digit to year has been typed.
         */
        private ViewGroup containerView;
    /**
     * Fetched from the hosting activity in onCreateView and used only to hide the soft keyboard.
     */
    private InputMethodManager imm;
    @Override
    public void onResume() {
        super.onResume();
        // Puts the cursor in the to-date day field each time the fragment resumes, as onCreateView
        // also does when the view is created.
        toDayEditText.requestFocus();

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        final View rootView = inflater.inflate(R.layout.age_fragment_calculation,container,false);
        containerView = container;
        imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        fromDayEditText = (EditText) rootView.findViewById(R.id.etF_dd);
        fromMonthEditText = (EditText) rootView.findViewById(R.id.etF_mm);
        fromYearEditText = (EditText) rootView.findViewById(R.id.etF_yyyy);
        toDayEditText = (EditText) rootView.findViewById(R.id.etT_dd);
        toMonthEditText = (EditText) rootView.findViewById(R.id.etT_mm);
        toYearEditText = (EditText) rootView.findViewById(R.id.etT_yyyy);
        LinearLayout llCalendarButton1 = (LinearLayout) rootView.findViewById(R.id.llCalendarButton1);
        LinearLayout llCalendarButton2 = (LinearLayout) rootView.findViewById(R.id.llCalendarButton2);
        upcomingBirthdaysHolder = (LinearLayout) rootView.findViewById(R.id.llUpcomingBHolder);
        nextBirthdayHolder = (LinearLayout) rootView.findViewById(R.id.llNextBDHolder);
        calculateBtn = (Button)rootView.findViewById(R.id.btnCalculate);
        Button resetBtn = (Button)rootView.findViewById(R.id.btnReset);
        fromDateTv = (TextView) rootView.findViewById(R.id.tvFDayOrError);
        targetDateTv = (TextView) rootView.findViewById(R.id.tvTDayOrError);
        ageHeadingTV = (TextView) rootView.findViewById(R.id.tvAgeHeading);
        ageResultDaysKa = (TextView) rootView.findViewById(R.id.tvARday);
        ageResultMahinaKa = (TextView) rootView.findViewById(R.id.tvARmonth);
        ageResultSaalKa = (TextView) rootView.findViewById(R.id.tvARyear);
        nextBirthdayInDays = (TextView) rootView.findViewById(R.id.tvNBRday);
        nextBirthdayInMonths = (TextView) rootView.findViewById(R.id.tvNBRmonth);
        ageYearsTV = (TextView) rootView.findViewById(R.id.tvAIYResult);
        ageMonthsTV = (TextView) rootView.findViewById(R.id.tvAIMResult);
        totalWeeksTV = (TextView) rootView.findViewById(R.id.tvAIWResult);
        totalDaysTV = (TextView) rootView.findViewById(R.id.tvAIDResult);
        totalHoursTV = (TextView) rootView.findViewById(R.id.tvAIHResult);
        totalMinutesTV = (TextView) rootView.findViewById(R.id.tvAIMinResult);
        totalSecondsTV = (TextView) rootView.findViewById(R.id.tvAISResult);
        upcomingBDDateOne = (TextView) rootView.findViewById(R.id.tvUB_DateOne);
        upcomingBDDateTwo = (TextView) rootView.findViewById(R.id.tvUB_DateTwo);
        upcomingBDDateThree = (TextView) rootView.findViewById(R.id.tvUB_DateThree);
        upcomingBDDateFour = (TextView) rootView.findViewById(R.id.tvUB_DateFour);
        upcomingBDDateFive = (TextView) rootView.findViewById(R.id.tvUB_DateFive);
        upcomingBDDateSix = (TextView) rootView.findViewById(R.id.tvUB_DateSix);
        upcomingBDDateSeven = (TextView) rootView.findViewById(R.id.tvUB_DateSeven);
        upcomingBDDayOne = (TextView) rootView.findViewById(R.id.tvUB_DayOne);
        upcomingBDDayTwo = (TextView) rootView.findViewById(R.id.tvUB_DayTwo);
        upcomingBDDayThree = (TextView) rootView.findViewById(R.id.tvUB_DayThree);
        upcomingBDDayFour = (TextView) rootView.findViewById(R.id.tvUB_DayFour);
        upcomingBDDayFive = (TextView) rootView.findViewById(R.id.tvUB_DayFive);
        upcomingBDDaySix = (TextView) rootView.findViewById(R.id.tvUB_DaySix);
        upcomingBDDaySeven = (TextView) rootView.findViewById(R.id.tvUB_DaySeven);

        // Both weekday labels start empty in the normal text color. The checks and watchers later
        // fill them with a weekday name or with the invalid-date message.
        fromDateTv.setText("");
        fromDateTv.setTextColor(getResources().getColor(R.color.colorText));
        targetDateTv.setText("");
        targetDateTv.setTextColor(getResources().getColor(R.color.colorText));

        // this code applies ripple effect on both calendar button layouts
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            // The themed selectable background is resolved into outValue. On Lollipop and later a
            // second lookup overwrites it with the borderless variant, so a single resource id
            // serves both buttons.
            TypedValue outValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
            }
            llCalendarButton1.setClickable(true);
            llCalendarButton2.setClickable(true);
            llCalendarButton1.setBackgroundResource(outValue.resourceId);
            llCalendarButton2.setBackgroundResource(outValue.resourceId);
        }

        // The stored from and target dates both start as today. A calendar button pressed while
        // its fields are empty or invalid therefore opens the picker at today.
        currentDateModel = new CurrentDateModel();
        fromDay = currentDateModel.getDay();
        fromMonth = currentDateModel.getMonth();
        fromYear = currentDateModel.getYear();
        targetDay = currentDateModel.getDay();
        targetMonth = currentDateModel.getMonth();
        targetYear = currentDateModel.getYear();
        // decimal format to format day and month to 2 digits
        DecimalFormat formatter = new DecimalFormat("00");

        //hide upcoming birthdays section
        upcomingBirthdaysHolder.setVisibility(View.GONE);

        // set initial from date
        fromDayEditText.setText(""+formatter.format(currentDateModel.getDay()));
        // Day and month are zero-padded, so 7 becomes "07", while the year is written as is. The
        // watchers are only attached further down, so these setText calls fire none of them, and
        // that is why updateFromDateResult is called by hand next to show today's weekday and the
        // age heading.
        fromMonthEditText.setText(""+formatter.format(currentDateModel.getMonth()));
        fromYearEditText.setText(""+currentDateModel.getYear());
        updateFromDateResult();
        toDayEditText.requestFocus(); //  set initial cursor to to date day


        // day month year from edit text watcher
        setupTextWatchers();

        // Opens the picker for the from group. It starts at the typed date if the day and month
        // are above zero, the year has four or more digits and DateValidationModel accepts it.
        // Otherwise it starts at the stored fromDay, fromMonth and fromYear.
        llCalendarButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each field is prefixed with "0" so that an empty field parses as 0 and fails the
                // check. For example, "" becomes "0" and "5" becomes "05", which is 5. A year
                // above 999 needs at least four digits.
                if(Integer.parseInt("0"+fromDayEditText.getText().toString()) > 0 &&
                        Integer.parseInt("0"+fromMonthEditText.getText().toString()) > 0 &&
                        Integer.parseInt("0"+fromYearEditText.getText().toString()) > 999 ) {
                    // if the validation is successful go to if clause and proceed or else go below to initialize with the stored from date
                    DateValidationModel dateValidationModel = new DateValidationModel(
                            fromDayEditText.getText().toString(),
                            fromMonthEditText.getText().toString(),
                            fromYearEditText.getText().toString()
                    );

                    if (dateValidationModel.getValid()) {
                        int day = Integer.parseInt("0" + fromDayEditText.getText().toString());
                        int month = Integer.parseInt("0" + fromMonthEditText.getText().toString());
                        int year = Integer.parseInt("0" + fromYearEditText.getText().toString());
                        // pickerTarget and the three picker values must be set before show(),
                        // because SelectDateFragment.onCreateDialog reads them when it builds the
                        // dialog.
                        pickerTarget = 1;
                        pickerDay = day;
                        pickerMonth = month;
                        pickerYear = year;
                        new SelectDateFragment().show(getFragmentManager(), "DatePicker");
                        return;
                    }
                }
                // else show with the stored from date
                pickerTarget = 1;
                pickerDay = fromDay;
                pickerMonth = fromMonth;
                pickerYear = fromYear;
                new SelectDateFragment().show(getFragmentManager(), "DatePicker");
            }
        });


        // Works like the from button but for the to group, falling back to the stored targetDay,
        // targetMonth and targetYear. After the dialog is shown, focus moves to the calculate
        // button in both paths.
        llCalendarButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // if the validation is successful go to if clause and proceed or else go below to initialize with current date
                if(Integer.parseInt("0"+toDayEditText.getText().toString()) > 0 &&
                        Integer.parseInt("0"+toMonthEditText.getText().toString()) > 0 &&
                        Integer.parseInt("0"+toYearEditText.getText().toString()) > 999 ) {
                    DateValidationModel dateValidationModel = new DateValidationModel(
                            toDayEditText.getText().toString(),
                            toMonthEditText.getText().toString(),
                            toYearEditText.getText().toString()
                    );
                    if (dateValidationModel.getValid()) {
                        int day = Integer.parseInt("0" + toDayEditText.getText().toString());
                        int month = Integer.parseInt("0" + toMonthEditText.getText().toString());
                        int year = Integer.parseInt("0" + toYearEditText.getText().toString());
                        pickerTarget = 2;
                        pickerDay = day;
                        pickerMonth = month;
                        pickerYear = year;
                        new SelectDateFragment().show(getFragmentManager(), "DatePicker");
                        calculateBtn.requestFocus();
                        return;
                    }
                }
                // use the stored target date
                pickerTarget = 2;
                pickerDay = targetDay;
                pickerMonth = targetMonth;
                pickerYear = targetYear;
                new SelectDateFragment().show(getFragmentManager(), "DatePicker");
                calculateBtn.requestFocus();
            }
        });

        // for refreshing the result section to its initial state
        resetBtn.setOnClickListener(new ResetClickListener());

        // step 1 for calculating the age finally
        calculateBtn.setOnClickListener(new CalculateClickListener());
        return rootView;
    }

//    onclick listener for calculate button
    class CalculateClickListener implements View.OnClickListener {
        /**
         * Checks the from date first and the to date only if the from date passes, using the same
         * positive, four-digit-year and DateValidationModel tests as the calendar buttons but
         * written as >= 1 and >= 1000. When a date fails, its weekday label shows the invalid-date
         * message in red, its day field gets focus and every result is zeroed. When both dates are
         * bad, only the from date is reported.
         */
        @Override
        public void onClick(View view) {
            // from date
            // day month year minimum value validation and day in month check custom made model
            if (Integer.parseInt("0" + fromDayEditText.getText().toString()) >= 1 &&
                    Integer.parseInt("0" + fromMonthEditText.getText().toString()) >= 1 &&
                    Integer.parseInt("0" + fromYearEditText.getText().toString()) >= 1000 &&
                    new DateValidationModel(
                            fromDayEditText.getText().toString(),
                            fromMonthEditText.getText().toString(),
                            fromYearEditText.getText().toString()
                    ).getValid()) {
                // to date
                if (Integer.parseInt("0" + toDayEditText.getText().toString()) >= 1 &&
                        Integer.parseInt("0" + toMonthEditText.getText().toString()) >= 1 &&
                        Integer.parseInt("0" + toYearEditText.getText().toString()) >= 1000 &&
                        new DateValidationModel(
                                toDayEditText.getText().toString(),
                                toMonthEditText.getText().toString(),
                                toYearEditText.getText().toString()
                        ).getValid()) {
                    // read from date
                    fromDay = Integer.parseInt("0"+fromDayEditText.getText().toString());
                    // The parsed dates are stored in the static fields. This lets the calendar
                    // buttons fall back to the last calculated dates and lets the EventBus post in
                    // showUpcomingBirthdays send the to date.
                    fromMonth = Integer.parseInt("0"+fromMonthEditText.getText().toString());
                    fromYear = Integer.parseInt("0"+fromYearEditText.getText().toString());

                    //  target date
                    targetDay = Integer.parseInt("0"+toDayEditText.getText().toString());
                    targetMonth = Integer.parseInt("0"+toMonthEditText.getText().toString());
                    targetYear = Integer.parseInt("0"+toYearEditText.getText().toString());

                    //find day and display from to date on top
                    fromDateTv.setText(new FindDayModel(fromDay,fromMonth,fromYear).getDayName());
                    // On success, both labels switch to the primary color, which replaces any red
                    // invalid-date message left from an earlier attempt.
                    fromDateTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                    targetDateTv.setText(new FindDayModel(targetDay,targetMonth,targetYear).getDayName());
                    targetDateTv.setTextColor(getResources().getColor(R.color.colorPrimary));



                    // calling age master class for years, months and days
                    AgeCalculationMaster ageCalculationMaster = new AgeCalculationMaster(
                            fromYear,
                            fromMonth,
                            fromDay,
                            targetYear,
                            targetMonth,
                            targetDay
                    );
                    // passing age in years and months and days to text views
                    ageResultSaalKa.setText(""+ageCalculationMaster.getYears());
                    // AgeCalculationMaster takes its dates in year, month, day order, unlike
                    // FindDayModel's day, month, year. Its results are shown unpadded, so 5 years
                    // appears as "5", whereas the cleared state shows "00".
                    ageResultMahinaKa.setText(""+ageCalculationMaster.getMonths());
                    ageResultDaysKa.setText(""+ageCalculationMaster.getDays());
                    // birthday findings
                    nextBirthdayInMonths.setText(""+ageCalculationMaster.getRemainingMonths());
                    // These two views sit in nextBirthdayHolder, which updateFromDateResult and
                    // showUpcomingBirthdays hide whenever the from date is not today.
                    nextBirthdayInDays.setText(""+ageCalculationMaster.getRemainingDays());
                    // passing age in total years - months and days
                    ageYearsTV.setText(""+ageCalculationMaster.getTotalYears());
                    ageMonthsTV.setText(""+ageCalculationMaster.getTotalMonths());
                    totalWeeksTV.setText(""+ageCalculationMaster.getTotalWeeks());
                    totalDaysTV.setText(""+ageCalculationMaster.getTotalDays());
                    totalHoursTV.setText(""+ageCalculationMaster.getTotalHours());
                    totalMinutesTV.setText(""+ageCalculationMaster.getTotalMinutes());
                    totalSecondsTV.setText(""+ageCalculationMaster.getTotalSeconds());

                    // show upcoming birthdays if from date is currentDate
                    showUpcomingBirthdays();

                    // Clears the crop flag after each completed calculation.
                    hasCroppedImage = false;
                } else {
                    // if to date is invalid, report and suggest.
                    targetDateTv.setText(R.string.invalid_date);
                    // Only the to label turns red. The from label keeps the weekday it already
                    // shows. The result resets that follow match clearResults step for step.
                    targetDateTv.setTextColor(getResources().getColor(R.color.colorRed));
                    toDayEditText.requestFocus();
                    // reset all result fields.
                    ageResultDaysKa.setText("00");
                    ageResultMahinaKa.setText("00");
                    ageResultSaalKa.setText("00");
                    nextBirthdayInDays.setText("00");
                    nextBirthdayInMonths.setText("00");
                    ageYearsTV.setText("0");
                    ageMonthsTV.setText("0");
                    totalWeeksTV.setText("0");
                    totalDaysTV.setText("0");
                    totalHoursTV.setText("0");
                    totalMinutesTV.setText("0");
                    totalSecondsTV.setText("0");
                    upcomingBirthdaysHolder.setVisibility(View.GONE);
                }
            } else {
                // if from date is invalid, report and suggest.
                fromDateTv.setText(R.string.invalid_date);
                // On this path the to fields are not checked at all, and the to label keeps
                // whatever it showed.
                fromDateTv.setTextColor(getResources().getColor(R.color.colorRed));
                fromDayEditText.requestFocus();
                // reset all result fields.
                ageResultDaysKa.setText("00");
                ageResultMahinaKa.setText("00");
                ageResultSaalKa.setText("00");
                nextBirthdayInDays.setText("00");
                nextBirthdayInMonths.setText("00");
                ageYearsTV.setText("0");
                ageMonthsTV.setText("0");
                totalWeeksTV.setText("0");
                totalDaysTV.setText("0");
                totalHoursTV.setText("0");
                totalMinutesTV.setText("0");
                totalSecondsTV.setText("0");
                upcomingBirthdaysHolder.setVisibility(View.GONE);
            }
        }
    }

//    onclick listener for reset button
    class ResetClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Clearing the to fields fires the to watchers, which blank the to label and zero the
            // results. Only the stored from date goes back to today; targetDay, targetMonth and
            // targetYear keep their last values for the to-date picker.
            toDayEditText.setText("");
            toMonthEditText.setText("");
            toYearEditText.setText("");
            toDayEditText.requestFocus();
            // initialising currentDate and resetting from date to current date
            currentDateModel = new CurrentDateModel();
            fromDay = currentDateModel.getDay();
            fromMonth = currentDateModel.getMonth();
            fromYear = currentDateModel.getYear();
            //for decimal format used day and month
            DecimalFormat formatter = new DecimalFormat("00");

            // The day is written unpadded. This setText fires FromDayWatcher, which pads a day
            // from 4 to 9 to "05"-style but leaves a day from 1 to 3 as one digit, for example
            // "2". The month is padded here with the formatter.
            fromDayEditText.setText(""+fromDay);
            fromMonthEditText.setText(""+formatter.format(fromMonth));
            fromYearEditText.setText(""+fromYear);
            // reset all result fields.
            clearResults();
            // This runs after the from watchers have finished. The next-birthday group and the age
            // heading are set directly because the from date is now today.
            nextBirthdayHolder.setVisibility(View.VISIBLE);
            ageHeadingTV.setText(R.string.age);
        }
    }

    /**
     * Attaches one watcher to each date field. Every watcher clears the results in
     * beforeTextChanged and refreshes its group's weekday label in afterTextChanged, so any edit
     * empties the results until the next calculation. addTextChangedListener adds a watcher each
     * time it is called, so this runs once per view creation.
     */
    private void setupTextWatchers() {
        // watcher for fromDay editText
        fromDayEditText.addTextChangedListener(new FromDayWatcher());
        // watcher for fromMonth editText
        fromMonthEditText.addTextChangedListener(new FromMonthWatcher());
        // watcher for fromYear editText
        fromYearEditText.addTextChangedListener(new FromYearWatcher());
        // watcher for toDay editText
        toDayEditText.addTextChangedListener(new ToDayWatcher());
        // watcher for toMonth editText
        toMonthEditText.addTextChangedListener(new ToMonthWatcher());
        // watcher for toYear editText
        toYearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Because this check is in onTextChanged, the keyboard closes and focus moves to
                // the calculate button as soon as the fourth year digit appears, including when
                // the picker writes a four-digit year.
                if(toYearEditText.getText().toString().length() == 4) {
                    imm.hideSoftInputFromWindow(containerView.getWindowToken(),0);
                    calculateBtn.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                targetDateTv.setText("");
                targetDateTv.setTextColor(getResources().getColor(R.color.colorText));
                clearResults();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateTargetDateResult();
            }
        });
    }

    /**
     * Shows the from date's weekday when the date passes the positive, four-digit-year and
     * DateValidationModel checks, and blanks the label otherwise. For a valid date it also
     * switches the screen mode. If the from date is today, the next-birthday group is shown with
     * the age heading; otherwise both birthday groups are hidden and the heading becomes
     * difference.
     */
    private void updateFromDateResult() {
        // from date result
        // validation in from date edit text
        if(Integer.parseInt("0"+fromDayEditText.getText().toString()) > 0 &&
                Integer.parseInt("0"+fromMonthEditText.getText().toString()) > 0 &&
                Integer.parseInt("0"+fromYearEditText.getText().toString()) > 999 ) {
            DateValidationModel dateValidationModel = new DateValidationModel(
                    fromDayEditText.getText().toString(),
                    fromMonthEditText.getText().toString(),
                    fromYearEditText.getText().toString()
            );

            if(dateValidationModel.getValid()){
                int day = Integer.parseInt("0"+fromDayEditText.getText().toString().trim());
                int month = Integer.parseInt("0"+fromMonthEditText.getText().toString().trim());
                int year = Integer.parseInt("0"+fromYearEditText.getText().toString().trim());

                fromDateTv.setText(new FindDayModel(day,month,year).getDayName());
                fromDateTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                // Today is read afresh on every call, so the mode check compares against the
                // current day even on a screen that has been open for a long time.
                currentDateModel = new CurrentDateModel();
                // The "0" prefix is not needed here because the outer check has already parsed
                // every field as above zero, so none of them is empty.
                if(Integer.parseInt(fromDayEditText.getText().toString().trim()) == currentDateModel.getDay()
                        && Integer.parseInt(fromMonthEditText.getText().toString().trim()) == currentDateModel.getMonth()
                        && Integer.parseInt(fromYearEditText.getText().toString().trim()) == currentDateModel.getYear() ){
                    nextBirthdayHolder.setVisibility(View.VISIBLE);
                    ageHeadingTV.setText(R.string.age);
                }else{
                    upcomingBirthdaysHolder.setVisibility(View.GONE);
                    nextBirthdayHolder.setVisibility(View.GONE);
                    ageHeadingTV.setText(R.string.difference);
                }
            }else{

                fromDateTv.setText("");
                fromDateTv.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        }else {
            fromDateTv.setText("");
            fromDateTv.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Runs the same checks as updateFromDateResult but only updates the to label. The heading and
     * the birthday groups depend on the from date alone.
     */
    private void updateTargetDateResult() {
        // validation in to date edit text
        if(Integer.parseInt("0"+toDayEditText.getText().toString()) > 0 &&
                Integer.parseInt("0"+toMonthEditText.getText().toString()) > 0 &&
                Integer.parseInt("0"+toYearEditText.getText().toString()) > 999 ) {
            DateValidationModel dateValidationModel = new DateValidationModel(
                    toDayEditText.getText().toString(),
                    toMonthEditText.getText().toString(),
                    toYearEditText.getText().toString()
            );

            if (dateValidationModel.getValid()) {
                int day = Integer.parseInt("0" + toDayEditText.getText().toString().trim());
                int month = Integer.parseInt("0" + toMonthEditText.getText().toString().trim());
                int year = Integer.parseInt("0" + toYearEditText.getText().toString().trim());

                targetDateTv.setText(new FindDayModel(day, month, year).getDayName());
                targetDateTv.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {

                targetDateTv.setText("");
                targetDateTv.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        }else {
            targetDateTv.setText("");
            targetDateTv.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }
//    watcher for the to-date day field
    class ToDayWatcher implements TextWatcher{
        /**
         * In the to day field, a second digit moves focus to the month. afterTextChanged pads a
         * single digit from 4 to 9, since no day starts with it, and clamps two digits above 31.
         */
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // jump to next edit text : to month edit text
            if(toDayEditText.getText().toString().length() == 2) {
                toMonthEditText.requestFocus();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            targetDateTv.setText("");
            targetDateTv.setTextColor(getResources().getColor(R.color.colorText));
            clearResults();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Typing "5" makes afterTextChanged call setText("05"). That call re-enters this
            // watcher: its onTextChanged sees two characters and moves focus to the month, and its
            // afterTextChanged finds 5 is not above 31 and stops. "39" becomes "31" through the
            // same re-entry. "3" is left alone because 30 and 31 are still possible, and an empty
            // field parses as 0.
            if(toDayEditText.getText().toString().length() != 1){
                if(Integer.parseInt("0"+toDayEditText.getText().toString()) > 31){
                    toDayEditText.setText("31");
                }
            }else{
                if(Integer.parseInt(toDayEditText.getText().toString()) > 3){
                    toDayEditText.setText("0"+toDayEditText.getText().toString());
                }
            }
            updateTargetDateResult();
        }
    }
    /**
     * In the to month field, two digits move focus to the year. A single digit from 2 to 9 is
     * padded to "02" through "09". "0" and "1" wait for a second digit, so typing "1" and then "1"
     * gives 11.
     */
    class ToMonthWatcher implements TextWatcher{
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if(toMonthEditText.getText().toString().length() == 2) {
                toYearEditText.requestFocus();
            }
        }
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            targetDateTv.setText("");
            targetDateTv.setTextColor(getResources().getColor(R.color.colorText));
            clearResults();
        }
        @Override
        public void afterTextChanged(Editable editable) {
            if(toMonthEditText.getText().toString().length() !=1){
                // For example, "13" becomes "12". The re-entered watcher then finds 12 is not
                // above 12 and stops, and focus has already moved to the year field.
                if(Integer.parseInt("0"+toMonthEditText.getText().toString()) > 12){

                    toMonthEditText.setText("12");
                }

            }else{
                if(Integer.parseInt(toMonthEditText.getText().toString()) > 1){
                    toMonthEditText.setText("0"+toMonthEditText.getText().toString());
                }
            }
            updateTargetDateResult();
        }

    }
    /**
     * Applies the same padding, clamping and focus rules as ToDayWatcher to the from day. It ends
     * in updateFromDateResult, so the age or difference mode follows every edit of the from day.
     */
    class FromDayWatcher implements TextWatcher{
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // jump to next edit text : from month edit text
            if(fromDayEditText.getText().toString().length() == 2) {
                fromMonthEditText.requestFocus();
            }
        }
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            fromDateTv.setText("");
            fromDateTv.setTextColor(getResources().getColor(R.color.colorText));
            clearResults();
        }
        @Override
        public void afterTextChanged(Editable editable) {
            if(fromDayEditText.getText().toString().length() != 1){
                if(Integer.parseInt("0"+fromDayEditText.getText().toString()) > 31){
                    fromDayEditText.setText("31");
                }
            }else{
                if(Integer.parseInt(fromDayEditText.getText().toString()) > 3){
                    fromDayEditText.setText("0"+fromDayEditText.getText().toString());
                }
            }
            updateFromDateResult();
        }
    }
    /**
     * Applies the same rules as ToMonthWatcher to the from month. A second digit sends focus to
     * the from year, and every change ends in updateFromDateResult.
     */
    class FromMonthWatcher implements TextWatcher{
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if(fromMonthEditText.getText().toString().length() == 2) {
                fromYearEditText.requestFocus();
            }
        }
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            fromDateTv.setText("");
            fromDateTv.setTextColor(getResources().getColor(R.color.colorText));
            clearResults();
        }
        @Override
        public void afterTextChanged(Editable editable) {

            if(fromMonthEditText.getText().toString().length() !=1){
                if(Integer.parseInt("0"+fromMonthEditText.getText().toString()) > 12){

                    fromMonthEditText.setText("12");
                }

            }else{
                if(Integer.parseInt(fromMonthEditText.getText().toString()) > 1){
                    fromMonthEditText.setText("0"+fromMonthEditText.getText().toString());
                }
            }
            updateFromDateResult();
        }

    }
    /**
     * The from year is neither clamped nor padded. Four digits send focus on to the to day field,
     * so typing flows from the from group straight into the to group.
     */
    class FromYearWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if(fromYearEditText.getText().toString().length() == 4) {
                toDayEditText.requestFocus();
            }
        }
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            fromDateTv.setText("");
            fromDateTv.setTextColor(getResources().getColor(R.color.colorText));
            clearResults();
        }
        @Override
        public void afterTextChanged(Editable editable) {
            updateFromDateResult();
        }
    }

    /**
     * Zeroes every result view, using "00" for the age and next-birthday parts and "0" for the
     * totals, and hides the upcoming list. The visibility of nextBirthdayHolder is left unchanged.
     */
    private void clearResults(){
        ageResultDaysKa.setText("00");
        ageResultMahinaKa.setText("00");
        ageResultSaalKa.setText("00");
        nextBirthdayInDays.setText("00");
        nextBirthdayInMonths.setText("00");
        ageYearsTV.setText("0");
        ageMonthsTV.setText("0");
        totalWeeksTV.setText("0");
        totalDaysTV.setText("0");
        totalHoursTV.setText("0");
        totalMinutesTV.setText("0");
        totalSecondsTV.setText("0");
        upcomingBirthdaysHolder.setVisibility(View.GONE);
    }
//    show upcoming birthdays
    private  void showUpcomingBirthdays(){
        // The to year is never read here. The list uses only the to date's day and month, with
        // years counted from the from year.
        int fromDayInt = Integer.parseInt("0"+ fromDayEditText.getText().toString());
        int fromMonthInt = Integer.parseInt("0"+fromMonthEditText.getText().toString());
        int fromYearInt = Integer.parseInt("0"+fromYearEditText.getText().toString());
        int targetDayInt = Integer.parseInt("0"+toDayEditText.getText().toString());
        int targetMonthInt = Integer.parseInt("0"+toMonthEditText.getText().toString());
        currentDateModel = new CurrentDateModel();
        // The list is built only when the from date equals today, checked fresh against a new
        // CurrentDateModel. The from fields are re-read here rather than taken from fromDay and
        // friends.
        if ( fromDayInt == currentDateModel.getDay()
                && fromMonthInt == currentDateModel.getMonth()
                && fromYearInt == currentDateModel.getYear() ){
            upcomingBirthdaysHolder.setVisibility(View.VISIBLE);
            nextBirthdayHolder.setVisibility(View.VISIBLE);
            ageHeadingTV.setText(R.string.age);
            String[] dateValues = new String[7];
            String[] dayValues = new String[7];
            // The months are compared, then the days when the months are equal. A target date on
            // or before the from date in the year starts the list next year; a later one starts it
            // this year. With from 16 Jun in year Y, 3 Mar or 16 Jun lists Y+1 to Y+7, and 18 Jun
            // or 9 Sep lists Y to Y+6.
            if (fromMonthInt > targetMonthInt || (fromMonthInt == targetMonthInt && fromDayInt >= targetDayInt)){
                // birthday month already reached this year: start from next year
                for(int i = 0; i < 7; i++){
                    // FindMMMModel receives the raw month text, such as "03". The listed day is
                    // the unpadded number, so "05" is shown as 5.
                    String eventMonth = new FindMMMModel(toMonthEditText.getText().toString()).getMonthName();
                    dateValues[i] = targetDayInt + "  " + eventMonth + "  " + (i + 1 + fromYearInt);
                    dayValues[i] = new FindDayModel(targetDayInt,targetMonthInt,(i + 1 + fromYearInt)).getDayName();
                }
                upcomingBDDateOne.setText(dateValues[0]);
                upcomingBDDateTwo.setText(dateValues[1]);
                upcomingBDDateThree.setText(dateValues[2]);
                upcomingBDDateFour.setText(dateValues[3]);
                upcomingBDDateFive.setText(dateValues[4]);
                upcomingBDDateSix.setText(dateValues[5]);
                upcomingBDDateSeven.setText(dateValues[6]);
                upcomingBDDayOne.setText(dayValues[0]);
                upcomingBDDayTwo.setText(dayValues[1]);
                upcomingBDDayThree.setText(dayValues[2]);
                upcomingBDDayFour.setText(dayValues[3]);
                upcomingBDDayFive.setText(dayValues[4]);
                upcomingBDDaySix.setText(dayValues[5]);
                upcomingBDDaySeven.setText(dayValues[6]);
                // Both branches set this static string on AgeMainActivity. Only this branch then
                // posts the stored target date, which the calculation has just set, as a
                // MessageEvent on the default EventBus.
                AgeMainActivity.dialogMode = "MainNo";
                // fragment commu.
                EventBus.getDefault().post(new MessageEvent(targetDay,targetMonth,targetYear));
            }
            else{
                for(int i = 0; i < 7; i++){
                    String eventMonth = new FindMMMModel(toMonthEditText.getText().toString()).getMonthName();
                    // Adding i + 0 makes the first entry fall in the from year itself, because the
                    // birthday is still ahead in that year.
                    dateValues[i] = targetDayInt + "  " + eventMonth + "  " + (i + 0 + fromYearInt);
                    dayValues[i] = new FindDayModel(targetDayInt,targetMonthInt,(i + 0 + fromYearInt)).getDayName();
                }
                upcomingBDDateOne.setText(dateValues[0]);
                upcomingBDDateTwo.setText(dateValues[1]);
                upcomingBDDateThree.setText(dateValues[2]);
                upcomingBDDateFour.setText(dateValues[3]);
                upcomingBDDateFive.setText(dateValues[4]);
                upcomingBDDateSix.setText(dateValues[5]);
                upcomingBDDateSeven.setText(dateValues[6]);
                upcomingBDDayOne.setText(dayValues[0]);
                upcomingBDDayTwo.setText(dayValues[1]);
                upcomingBDDayThree.setText(dayValues[2]);
                upcomingBDDayFour.setText(dayValues[3]);
                upcomingBDDayFive.setText(dayValues[4]);
                upcomingBDDaySix.setText(dayValues[5]);
                upcomingBDDaySeven.setText(dayValues[6]);
                AgeMainActivity.dialogMode = "MainNo";
            }
        }else{
            // When the from date is not today, the birthday list and the next-birthday group are
            // both hidden and the heading switches to difference.
            upcomingBirthdaysHolder.setVisibility(View.GONE);
            nextBirthdayHolder.setVisibility(View.GONE);
            ageHeadingTV.setText(R.string.difference);
        }
    }

    // cropImage methods and classes

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Crop results are matched by request code first, so they never reach EasyImage. Every
        // other result, a cancelled one too, goes to EasyImage's handler.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            handleCropResult(data);
        }else{
            // EasyImage interprets the picker or camera result and reports it through the
            // callbacks below. A successful pick goes straight into startCrop.
            EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new EasyImage.Callbacks() {
                @Override
                public void onImagePickerError(Exception e, EasyImage.ImageSource imageSource, int i) {
                    e.printStackTrace();

                }

                @Override
                public void onCanceled(EasyImage.ImageSource imageSource, int i) {
                    // When this callback reports the camera as the source, the file returned by
                    // EasyImage.lastlyTakenButCanceledPhoto is deleted if there is one.
                    if (imageSource == EasyImage.ImageSource.CAMERA) {
                        File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getActivity());
                        if (photoFile != null) photoFile.delete();
                    }

                }

                @Override
                public void onImagesPicked(List<File> imagesFiles, EasyImage.ImageSource imageSource, int i) {
                    // Only the first file of the list is cropped.
                    startCrop(imagesFiles);
                }
            });
        }
        // This check runs separately from the branch above. A UCrop error result first takes the
        // else branch, because its code is not RESULT_OK, and then also reaches handleCropError.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }

    }
    /**
     * Crops the first picked file into a file in the app cache directory named by
     * Util.cropImageFileName, so every crop targets the same path. Starting UCrop with this
     * fragment sends the result back to onActivityResult with UCrop.REQUEST_CROP.
     */
    private void startCrop(List<File> imagesFiles) {
        UCrop uCrop = applyCropRatio(
                UCrop.of(Uri.fromFile(imagesFiles.get(0)),
                        Uri.fromFile(
                                new File(getActivity().getCacheDir(), Util.cropImageFileName)
                        )
                )
        );
        uCrop = applyCropOptions(uCrop);
        uCrop.start(getActivity(), this);
    }

    /**
     * A square 1:1 crop frame, and a result no larger than 1440 by 1440 pixels.
     */
    private UCrop applyCropRatio(UCrop uCrop) {
        final float ratioX = 1;
        final float ratioY = 1;
        final int maxWidth = 1440;
        final int maxHeight = 1440;
        uCrop = uCrop.withAspectRatio(ratioX, ratioY);
        uCrop = uCrop.withMaxResultSize(maxWidth, maxHeight);
        return uCrop;
    }

    /**
     * Sets UCrop to write the cropped image as JPEG.
     */
    private UCrop applyCropOptions(UCrop uCrop) {

        final UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        uCrop = uCrop.withOptions(options);
        return uCrop;
    }

    /**
     * Only records success, setting the flag when UCrop reports an output URI. The cropped file
     * itself is not read here.
     */
    private void handleCropResult(Intent result) {
        if (UCrop.getOutput(result) != null) {
            hasCroppedImage = true;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    private void handleCropError(Intent result) {
    }
//    date picker fragment
public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * This dialog has no reference to the outer fragment. It communicates only through the static
     * picker fields and the static text fields, so the outer view must have been created before
     * the dialog is used.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the date prepared by the calendar button as the default date in the picker
        final int year = pickerYear;
        // DatePickerDialog counts months from 0 to 11, so a stored month of 3 opens at index 2,
        // and onDateSet adds one back.
        final int month = pickerMonth - 1;
        final int day = pickerDay;

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // write the chosen date into the from or to fields
        DecimalFormat formatter = new DecimalFormat("00");
        // The pick is stored in the static fields and written padded into the chosen group, so day
        // 5 becomes "05" and the watchers' padding does not fire. The setText calls still fire the
        // group's watchers, which clear the results and refresh the weekday label, and the to
        // year's four digits also hide the keyboard.
        if(pickerTarget == 1){
            fromDay = day;
            fromMonth = month+1;
            fromYear = year;
            fromDayEditText.setText(""+formatter.format(day));
            fromMonthEditText.setText(""+formatter.format(month+1));
            fromYearEditText.setText(""+year);
        }else if(pickerTarget == 2){
            targetDay = day;
            targetMonth = month+1;
            targetYear = year;
            toDayEditText.setText(""+formatter.format((day)));
            toMonthEditText.setText(""+formatter.format((month+1)));
            toYearEditText.setText(""+year);
        }
    }
}
}
