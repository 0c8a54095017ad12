/*
 * Holds a contact reply's messages and joins them into one newline-separated string; saving does
 * nothing.
 */
package pl.wm.sodexo.api.models.wrapers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import pl.wm.sodexo.api.models.Message;

public class ContactsWraper extends SOBaseWraper {

    @Expose
    @SerializedName("messages")
    List<Message> messages;

    /**
     * Returns "" when messages is absent. For example, messages "a" and "b" give "a\nb", with no
     * trailing newline.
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
}
