/*
 * Parcelable so a tool can travel in a Bundle or Intent; the five strings go into the Parcel and
 * come back out in one fixed order. There is no public constructor, and CREATOR rebuilds instances
 * from a Parcel.
 */
package com.lorvelin.grok.chat.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tool of the explore tab. Every field holds the name of a string resource, resolved with
 * Utils.getStringByName where it is shown or sent.
 */
public class Tool implements Parcelable {
    private String name;
    private String short_description;
    private String long_description;
    private String button_text;
    private String system_prompt;

    /**
     * Reads in exactly the order writeToParcel writes; changing one side alone would shift the
     * fields, for example name would receive short_description.
     */
    protected Tool(Parcel in) {
        name = in.readString();
        short_description = in.readString();
        long_description = in.readString();
        button_text = in.readString();
        system_prompt = in.readString();
    }

    public static final Creator<Tool> CREATOR = new Creator<Tool>() {
        @Override
        public Tool createFromParcel(Parcel in) {
            return new Tool(in);
        }

        @Override
        public Tool[] newArray(int size) {
            return new Tool[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(short_description);
        dest.writeString(long_description);
        dest.writeString(button_text);
        dest.writeString(system_prompt);
    }

    public String getName() {
        return name;
    }

    public String getShort_description() {
        return short_description;
    }

    public String getLong_description() {
        return long_description;
    }

    public String getButton_text() {
        return button_text;
    }

    public String getSystem_prompt() {
        return system_prompt;
    }
}
