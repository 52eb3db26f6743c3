/*
 * Search suggestion for a floating search view that holds the display words and a normalized form,
 * and is parcelable so Android can pass it between components.
 */
package com.raldadex.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

public class WordSuggestion implements SearchSuggestion {

    private String words;
    private String words_normalize;
    /**
     * Starts true; the two-string constructor keeps it, and only the Parcel constructor can set it
     * to false.
     */
    private boolean mIsHistory = true;

    public WordSuggestion(String words, String words_normalize) {
        this.words = words;
        this.words_normalize = words_normalize;
    }

    /**
     * Reads in the same order writeToParcel writes: words, words_normalize, then the flag as an
     * int where nonzero means true. Changing one order without the other mixes the fields up.
     */
    public WordSuggestion(Parcel source) {
        this.words = source.readString();
        this.words_normalize = source.readString();
        this.mIsHistory = source.readInt() != 0;
    }

    public String getWords() {
        return words;
    }

    public String getWords_normalize() {
        return words_normalize;
    }

    public boolean ismIsHistory() {
        return mIsHistory;
    }

    @Override
    public String getBody() {
        return words;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(words);
        dest.writeString(words_normalize);
        dest.writeInt(mIsHistory ? 1 : 0);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<WordSuggestion> CREATOR = new Parcelable.Creator<WordSuggestion>() {
        @Override
        public WordSuggestion createFromParcel(Parcel in) {
            return new WordSuggestion(in);
        }

        @Override
        public WordSuggestion[] newArray(int size) {
            return new WordSuggestion[size];
        }
    };
}
