/*
 * Replaces the stored departments with the reply's list. The table is truncated, then each
 * department is saved inside one database transaction.
 */
package pl.wm.sodexo.api.models.wrapers;

import com.activeandroid.ActiveAndroid;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import pl.wm.sodexo.api.models.Departament;
import pl.wm.sodexo.helper.SODatabaseHelper;

public class DepartmentsWraper extends SOBaseWraper{

    @Expose
    @SerializedName("departments")
    public List<Departament> departments;

    @Override
    public void save() {

        // Runs before the transaction begins, so it is not rolled back if a later save fails.
        SODatabaseHelper.truncate(Departament.class);

        ActiveAndroid.beginTransaction();
        try {
            for (Departament p : departments)
            {
                p.save();
            }
            // Reached only when every save succeeded; without it, endTransaction rolls the saves
            // back.
            ActiveAndroid.setTransactionSuccessful();
        }
        finally {
            ActiveAndroid.endTransaction();
        }
    }

    public List<Departament> getDepartments() {
        return departments;
    }
}
