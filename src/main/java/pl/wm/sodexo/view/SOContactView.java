/*
 * Builds a vertical card of three text lines in code, in the order name, text and e-mail. It then
 * fills them from a department and hides each line whose value is null.
 */
package pl.wm.sodexo.view;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.wm.sodexo.R;
import pl.wm.sodexo.api.models.Departament;
import pl.wm.sodexo.helper.SOHelper;

/**
 * Card of one department on the contact screen: name, text and e-mail line, each shown when set.
 */
public class SOContactView extends LinearLayout {

    private final TextView name;
    private final TextView text;
    private final TextView email;

    public SOContactView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) SOHelper.dip2px(context, 16);
        // 16dp at the sides and half that above and below; at a density of 2 this is 32px and
        // 16px.
        setPadding(padding, padding / 2, padding, padding / 2);
        name = addLine(context);
        name.setTypeface(Typeface.DEFAULT_BOLD);
        name.setTextColor(getResources().getColor(R.color.red));
        text = addLine(context);
        email = addLine(context);
    }

    private TextView addLine(Context context) {
        TextView line = new TextView(context);
        addView(line);
        return line;
    }

    public void setDepartment(Departament departament) {
        show(name, departament.getName());
        show(text, departament.getText());
        show(email, departament.getEmail(getContext()));
    }

    private void show(TextView line, CharSequence value) {
        line.setText(value);
        // Only null collapses a line; an empty string leaves it visible but blank.
        line.setVisibility(value == null ? GONE : VISIBLE);
    }
}
