/*
 * Adapts a Retrofit callback to the service's status field, so subclasses get a parsed reply in
 * one of three hooks. A transport failure goes to the error hook, and a reply is routed by its
 * status.
 */
package pl.wm.sodexo.api.models.callbacks;

import pl.wm.sodexo.api.models.wrapers.SOBaseWraper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class BaseCallback<T extends SOBaseWraper> implements Callback<T> {

    protected abstract void onSOSuccess(T success);

    protected abstract void onSOOK(T success);

    public abstract void onSOError(String errorMessage);



    @Override
    public void success(T t, Response response) {
        // SUCCESS is tested before OK. A null or any other status, such as "ERROR", goes to the
        // error hook with the joined error messages.
        if (t.isSuccess()) {
             onSOSuccess(t);
        } else if (t.isOK()) {
            onSOOK(t);
        } else {
            onSOError(t.getReadableError());
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // Any Retrofit failure ends here with a fixed Polish connection-problem message.
        onSOError("Wystąpił problem z połączeniem.");
    }
}
