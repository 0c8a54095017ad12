/*
 * Turns a SUCCESS contact reply into its joined message text for the subclass and ignores an OK
 * reply.
 */
package pl.wm.sodexo.api.models.callbacks;

import pl.wm.sodexo.api.models.wrapers.ContactsWraper;

public abstract class ContactCallback<T extends ContactsWraper> extends BaseCallback<T> {

    @Override
    public void onSOSuccess(T success) {
        onSOSuccess(success.getReadableMessage());
    }

    @Override
    protected void onSOOK(T success) {
    }

    public abstract void onSOSuccess(String message);

}
