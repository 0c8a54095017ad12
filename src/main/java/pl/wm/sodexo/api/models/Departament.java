/*
 * Stores a contact department locally and formats its fields for display. The getters turn an
 * empty name, text or email into null, so views only test one case. The static queries filter the
 * table by the visible or contact flags, which are stored as 0 or 1.
 */
package pl.wm.sodexo.api.models;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.util.List;

import pl.wm.sodexo.helper.FontFactory;
import pl.wm.sodexo.helper.SODatabaseHelper;
import pl.wm.sodexo.helper.SOHelper;
import pl.wm.sodexo.view.CustomTypefaceSpan;

@Table(name = "Departament", id = "_id")
public class Departament extends Model {

    /**
     * Its length also marks where the bold span ends in getEmail.
     */
    public static final String PREFIX_EMAIL = "E-mail: ";

    @Column(name = "id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public @Expose
    long id;

    @Column(name = "name")
    public @Expose
    String name;

    @Column(name = "text")
    public @Expose
    String text;

    @Column(name = "email")
    public @Expose
    String email;

    @Column(name = "contact")
    public @Expose
    int contact;

    @Column(name = "visible")
    public @Expose
    int visible;

    public SpannableString getEmail(Context context) {
        SpannableString spannableString;
        // When the email is empty the result is null, not an empty span, so callers must check for
        // null.
        if (SOHelper.isStringEmpty(email)) {
            spannableString = null;
        } else {
            String value = PREFIX_EMAIL + email;
            spannableString = new SpannableString(value);
            // Only the prefix, from character 0 up to its length, gets the bold typeface. The
            // address after it keeps the view's font.
            spannableString.setSpan(new CustomTypefaceSpan("", FontFactory.getInstance().getFont("MerriweatherSans-Bold.ttf",context)), 0, PREFIX_EMAIL.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    public String getName() {
        // Empty and missing names both come back as null, as SOHelper.isStringEmpty decides.
        return SOHelper.isStringEmpty(name) ? null : name;
    }

    public String getText() {
        return SOHelper.isStringEmpty(text) ? null : text;
    }

    public static List<Departament> getAllDepartaments() {
        return new Select().from(Departament.class).execute();
    }

    public static List<Departament> getDepartamentWithVisible(Boolean value) {
        // The Boolean is unboxed, so it must not be null. Results are ordered by server id, while
        // the contact query below leaves the order unspecified.
        return new Select().from(Departament.class).where("visible = ?", value ? 1 : 0).orderBy("id").execute();
    }

    public static List<Departament> getDepartamentWithContact(Boolean value) {
        return new Select().from(Departament.class).where("contact = ?", value ? 1 : 0).execute();
    }

    public static void deleteAll() {
        SODatabaseHelper.truncate(Departament.class);
    }

    @Override
    public String toString(){
        // Returns the raw name, unlike getName, so an empty name stays empty here instead of
        // becoming null.
        return name;
    }
}
