package com.galnovan.shaig.iwork;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Date picker that writes the chosen date into the given TextView as d.M.yyyy, the form f_dates
 * is stored and filtered in.
 */
public class DateDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    TextView txtDate;

    public DateDialog() {
    }

    public DateDialog(View view) {
        txtDate = (TextView) view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    public void onDateSet(DatePicker view, int year, int month, int day) {
        txtDate.setText(day + "." + (month + 1) + "." + year);
    }
}
