/*
 * Carries a subscription form and a messages list, and saving does nothing. The list getter guards
 * against both a missing form and a missing list, so callers always get a list.
 */
package pl.wm.sodexo.api.models.wrapers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import pl.wm.sodexo.api.models.Message;
import pl.wm.sodexo.api.models.Subscriptions;

public class SubscriptionsWraper extends SOBaseWraper {

    @Expose
    @SerializedName("form")
    public Form form;

    @Expose
    @SerializedName("messages")
    List<Message> messages;

    public List<Subscriptions> getSubscriptionsList() {
        // Returns the form's list or, when the form is absent, a new empty list.
        return form == null || form.getSubscriptionsList() == null ? new ArrayList<Subscriptions>() : form.getSubscriptionsList();
    }

    /**
     * Joins like the error text: "" for no messages, and newlines only between entries.
     */
    public String getReadableMessage(){
        String ret = "";

        if(messages == null) return ret;

        for(int i=0;i<messages.size();i++){
            ret += messages.get(i).getMessage();
            if(i != messages.size()-1) {
                ret += "\n";
            }
        }

        return ret;
    }

    @Override
    public void save() {

    }

    /**
     * Maps the nested "form" object, of which only the "subscriptions" key is read.
     */
    private class Form {

        @Expose
        @SerializedName("subscriptions")
        List<Subscriptions> subscriptions;

        public List<Subscriptions> getSubscriptionsList() {
            return subscriptions == null ? new ArrayList<Subscriptions>() : subscriptions;
        }
    }
}
