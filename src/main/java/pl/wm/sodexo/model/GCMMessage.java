/*
 * Holds one push message. The Bundle constructor reads the values from the push payload and turns
 * empty strings into null. The Parcel constructor, writeToParcel and CREATOR let the message be
 * passed in Intents or saved state. isValid decides whether the message can be shown.
 */
package pl.wm.sodexo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import pl.wm.sodexo.helper.SOHelper;

/**
 * A push message read from the push Bundle (keys id, title, message, url, image).
 */
public class GCMMessage implements Parcelable {

    private final int id;
    private final String title;
    private final String message;
    private final String url;
    private final String imageUrl;

    public GCMMessage(Bundle bundle) {
        int parsed = 0;
        try {
            // The id may arrive as a string or as a number, so it is turned into text first; e.g.
            // "42" gives 42, while a missing id becomes "null", fails to parse and leaves 0.
            parsed = Integer.parseInt(String.valueOf(bundle.get("id")));
        } catch (NumberFormatException e) {
            // A missing or non-numeric id leaves 0.
        }
        id = parsed;
        // An empty title becomes null here, so isValid rejects it just as it rejects a missing
        // one.
        title = SOHelper.nullStringIfEmpty(bundle.getString("title"));
        message = SOHelper.nullStringIfEmpty(bundle.getString("message"));
        url = SOHelper.nullStringIfEmpty(bundle.getString("url"));
        imageUrl = SOHelper.nullStringIfEmpty(bundle.getString("image"));
    }

    private GCMMessage(Parcel in) {
        // Fields are read in the exact order writeToParcel writes them; changing one side alone
        // mixes up the values.
        id = in.readInt();
        title = in.readString();
        message = in.readString();
        url = in.readString();
        imageUrl = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** A message needs at least a title to be shown. */
    public boolean isValid() {
        return title != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(url);
        dest.writeString(imageUrl);
    }

    public static final Creator<GCMMessage> CREATOR = new Creator<GCMMessage>() {
        @Override
        public GCMMessage createFromParcel(Parcel in) {
            return new GCMMessage(in);
        }

        @Override
        public GCMMessage[] newArray(int size) {
            return new GCMMessage[size];
        }
    };
}
