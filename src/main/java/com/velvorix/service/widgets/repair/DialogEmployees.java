/*
 * Builds a list of names from the employees in their order and shows it through an ArrayAdapter
 * with the row layout; the caller's listener gets the clicks unchanged. The names are copied once,
 * into a new list, so later changes to the employee list do not reach the rows.
 */
package com.velvorix.service.widgets.repair;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velvorix.service.R;
import com.velvorix.service.entities.EmployeeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks an employee by name; the position given to the listener indexes the given list.
 */
public class DialogEmployees extends Dialog {

    public DialogEmployees(Context context, ArrayList<EmployeeEntity> employees, AdapterView.OnItemClickListener listener) {
        super(context);
        setContentView(R.layout.dialog_employees);
        List<String> names = new ArrayList<>();
        for (EmployeeEntity employee : employees) {
            names.add(employee.getName());
        }
        ListView list = (ListView) findViewById(R.id.employee_list);
        list.setAdapter(new ArrayAdapter<>(context, R.layout.row_employee, names));
        list.setOnItemClickListener(listener);
    }
}
