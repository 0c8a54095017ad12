/*
 * Base of every reply wrapper: holds the status and error list common to all replies and tests
 * SUCCESS and OK without regard to case. Each subclass must define how its payload is saved.
 */
package pl.wm.sodexo.api.models.wrapers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import pl.wm.sodexo.api.models.Message;

public abstract class SOBaseWraper{

    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("errors")
    public List<Message> errors;

    public abstract void save();

    public boolean isSuccess() {
        // A null status is neither SUCCESS nor OK; "ok" in lower case still makes isOK true.
        return status == null ? false : status.equalsIgnoreCase("SUCCESS");
    }

    public boolean isOK() {
        return status == null ? false : status.equalsIgnoreCase("OK");
    }

    /**
     * Joins the error messages with newlines between them and none at the end, and returns "" when
     * errors is absent.
     */
    public String getReadableError(){
        String ret = "";

        if(errors == null) return ret;

        for(int i=0;i<errors.size();i++){
            ret += errors.get(i).getMessage();
            if(i != errors.size()-1) {
                ret += "\n";
            }
        }

        return ret;
    }

}
