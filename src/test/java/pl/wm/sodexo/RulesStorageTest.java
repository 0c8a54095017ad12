/*
 * Checks three pieces of the app without opening its screens: how SubscriptionsCallback sorts a
 * parsed reply into its list, message and error methods, how Subscriptions picks entries by index
 * and joins their ids, and how DepartmentsWraper.save and SODatabaseHelper.truncate rewrite the
 * stored department rows. Replies are parsed from JSON strings, and department rows are turned
 * into text so that one assertion compares all their ids and names.
 */
package pl.wm.sodexo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.wm.sodexo.api.models.Departament;
import pl.wm.sodexo.api.models.Subscriptions;
import pl.wm.sodexo.api.models.callbacks.SubscriptionsCallback;
import pl.wm.sodexo.api.models.wrapers.DepartmentsWraper;
import pl.wm.sodexo.api.models.wrapers.SubscriptionsWraper;
import pl.wm.sodexo.helper.SODatabaseHelper;
import retrofit.RetrofitError;

import static org.junit.Assert.assertEquals;

public class RulesStorageTest extends SOTestCase {

    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    // BaseCallback: SUCCESS (any case) gives the messages, OK the data, other or no status the errors, a transport failure the fixed text.
    @Test
    public void callbackRouting() {
        final List<String> calls = new ArrayList<>();
        SubscriptionsCallback<SubscriptionsWraper> callback = new SubscriptionsCallback<SubscriptionsWraper>() {
            @Override
            public void onSOSuccess(List<Subscriptions> list) {
                calls.add("list " + list.size());
            }

            @Override
            public void onSOSuccess(String message) {
                calls.add("message " + message);
            }

            @Override
            public void onSOError(String error) {
                calls.add("error " + error);
            }
        };
        // The HTTP response argument is null, so routing works from the parsed wrapper alone. The
        // two messages arrive as one text joined by a newline.
        callback.success(subscriptions("{status:'success',messages:[{message:'a'},{message:'b'}]}"), null);
        callback.success(subscriptions("{status:'OK',form:{subscriptions:[{id:1,name:'x'},{id:2,name:'y'}]}}"), null);
        // OK without a form still reaches the list method, with an empty list rather than null, as
        // "list 0" shows.
        callback.success(subscriptions("{status:'OK'}"), null);
        callback.success(subscriptions("{status:'ERROR',errors:[{message:'e1'},{message:'e2'}]}"), null);
        callback.success(subscriptions("{errors:[{message:'e3'}]}"), null);
        // Building a network error contacts no address; only the failure path runs.
        callback.failure(RetrofitError.networkError("http://127.0.0.1/", new IOException("refused")));
        assertEquals(Arrays.asList("message a\nb", "list 2", "list 0", "error e1\ne2", "error e3",
                "error Wystąpił problem z połączeniem."), calls);
    }

    // Subscriptions: chosen indexes picked in their order (repeats kept), ids joined with commas.
    @Test
    public void subscriptionsJoinAndPick() {
        List<Subscriptions> all = new ArrayList<>();
        for (long id : new long[]{3, 7, 12}) {
            Subscriptions s = new Subscriptions();
            s.id = id;
            all.add(s);
        }
        // Indexes 2, 0, 2 over ids 3, 7, 12 give 12, 3, 12.
        assertEquals("12,3,12", Subscriptions.changeListMailingsToString(
                Subscriptions.subSubscriptionsList(new Integer[]{2, 0, 2}, all)));
        // No indexes and a null list both give an empty string, not null.
        assertEquals("", Subscriptions.changeListMailingsToString(Subscriptions.subSubscriptionsList(new Integer[0], all)));
        assertEquals("", Subscriptions.changeListMailingsToString(null));
    }

    // DepartmentsWraper.save replaces the stored rows (ids from 1 again); truncate with a where keeps the rest under their own ids.
    @Test
    public void departmentsSaveAndTruncate() {
        assertEquals(4, Departament.getAllDepartaments().size());
        GSON.fromJson("{departments:[{id:7,name:'A',contact:1,visible:1},{id:9,name:'B',contact:0,visible:1},"
                + "{id:8,name:'C',contact:1,visible:0}]}", DepartmentsWraper.class).save();
        // Each row prints as row id, server id, name. The three saved entries get row ids 1 to 3
        // in reply order, whatever their server ids.
        assertEquals("1:7:A 2:9:B 3:8:C", rows(Departament.getAllDepartaments()));
        // C is left out for visible 0. B has contact 0 and is still kept, so contact plays no part
        // in this filter.
        assertEquals("1:7:A 2:9:B", rows(Departament.getDepartamentWithVisible(true)));

        SODatabaseHelper.truncate(Departament.class, "id = 9");
        // After the truncate, the remaining rows report row ids equal to their server ids, 7 and
        // 8, instead of 1 and 3.
        assertEquals("7:7:A 8:8:C", rows(Departament.getAllDepartaments()));
    }

    private static SubscriptionsWraper subscriptions(String json) {
        return GSON.fromJson(json, SubscriptionsWraper.class);
    }

    private static String rows(List<Departament> list) {
        StringBuilder s = new StringBuilder();
        for (Departament d : list) {
            s.append(s.length() == 0 ? "" : " ").append(d.getId()).append(':').append(d.id).append(':').append(d.name);
        }
        return s.toString();
    }
}
