/*
 * Carries a code and message pair deserialized from exposed JSON fields.
 */
package pl.wm.sodexo.api.models;

import com.google.gson.annotations.Expose;

public class Message {

    @Expose
    public String code;
    @Expose public String message;

    public String getMessage() {
        return message;
    }



}
