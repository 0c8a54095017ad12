/*
 * Routes subscription replies to two overloads and saves nothing. SUCCESS yields the joined
 * message text, and OK yields the form's subscription list, which is never null.
 */
package pl.wm.sodexo.api.models.callbacks;

import java.util.List;

import pl.wm.sodexo.api.models.Subscriptions;
import pl.wm.sodexo.api.models.wrapers.SubscriptionsWraper;

public abstract class SubscriptionsCallback<T extends SubscriptionsWraper> extends BaseCallback<T> {

    @Override
    protected void onSOSuccess(T success) {
        onSOSuccess(success.getReadableMessage());
    }

    @Override
    protected void onSOOK(T success) {
        onSOSuccess(success.getSubscriptionsList());
    }

    public abstract void onSOSuccess(List<Subscriptions> subscriptionsList);

    public abstract void onSOSuccess(String message);

}
