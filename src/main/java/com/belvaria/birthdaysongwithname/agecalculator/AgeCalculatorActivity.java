/*
 * Screen that shows today's date and, once the user picks a birth date, the age in years and
 * months. onCreate builds an AgeCalculation and calls getCurrentDate on it, which also fills the
 * current fields the later steps need. The choose-date button opens a DatePickerDialog through
 * showDialog/onCreateDialog. Its BirthDateSetListener stores the picked date, hands it to
 * AgeCalculation, shows it, and then calls calculateAge, which runs the three calculate steps in
 * order and writes the result or an error text.
 */
package com.belvaria.birthdaysongwithname.agecalculator;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixbevia.birthdaysongs.R;
import com.belvaria.birthdaysongwithname.MyApps;

public class AgeCalculatorActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView backButton;
    TextView titleView;
    private TextView ageView;
    private TextView birthDateView;

    /**
     * Starting values for the picker; the month is zero-based, as DatePickerDialog expects.
     */
    private int birthYear = 1990, birthMonth = 6, birthDay = 15;

    private AgeCalculation ageCalculation = null;

    private DatePickerDialog.OnDateSetListener dateSetListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age_calculator);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setTypeface(MyApps.boldFont);
        ageCalculation = new AgeCalculation();
        TextView dateView = (TextView) findViewById(R.id.textView_current_date);
        dateView.setText(ageCalculation.getCurrentDate());
        birthDateView = (TextView) findViewById(R.id.textView_birth_date);
        ageView = (TextView) findViewById(R.id.textView_age);
        Button choseDateButton = (Button) findViewById(R.id.button_chose_birth_date);
        choseDateButton.setOnClickListener(AgeCalculatorActivity.this);

        dateSetListener = new BirthDateSetListener();
        backButton = (ImageView) findViewById(R.id.img_Back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The dialog opens on the stored birth fields and reports the user's choice to
        // dateSetListener.
        DatePickerDialog datePickerDialog = new DatePickerDialog(AgeCalculatorActivity.this,
                dateSetListener, birthYear, birthMonth, birthDay);
        return datePickerDialog;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.button_chose_birth_date:
                // The id 0 is ignored by onCreateDialog, which always builds a date picker.
                showDialog(0);
                break;
        }
    }

    /**
     * Must run after setBirthDate; years, months and days are computed in this order because later
     * steps borrow from earlier results.
     */
    private void calculateAge() {
        ageCalculation.calculateYears();
        ageCalculation.calculateMonths();
        ageCalculation.calculateDays();

        Toast.makeText(getBaseContext(), "Check age for result", Toast.LENGTH_LONG).show();
        // A negative year count means the chosen birth date lies after today, so an error string
        // is shown instead of an age.
        if (ageCalculation.getYearDiff() < 0) {
            ageView.setText(R.string.wrong_try_again);
        } else {
            // Only years and months are shown, even though calculateDays also adjusts them.
            ageView.setText(ageCalculation.getYearDiff() + " years "
                    + ageCalculation.getMonthDiff() + " Months");
        }
    }

    class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {

            birthYear = year;
            birthMonth = monthOfYear;
            birthDay = dayOfMonth;
            // Passes the zero-based month; setBirthDate adds one itself, so only the local copy
            // below is incremented for display.
            ageCalculation.setBirthDate(birthYear, birthMonth, birthDay);
            monthOfYear = monthOfYear + 1;
            year = birthYear;
            // Shown as day:month:year, the same format getCurrentDate uses for today's date.
            birthDateView.setText(dayOfMonth + ":" + monthOfYear + ":" + year);

            calculateAge();
        }
    }
}
