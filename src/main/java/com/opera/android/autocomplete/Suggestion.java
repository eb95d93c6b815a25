/*
 * Immutable suggestion made of a type, a title, a string and a score, built through create and
 * createArray and read through the getters. equals and hashCode use all four fields. compareTo
 * ignores type, so two suggestions that differ only in type compare as 0 even though they are not
 * equal.
 */
package com.opera.android.autocomplete;

import unnamed.AndroidUtils;
import unnamed.ClassRetention;
import unnamed.NativeLinked;
import unnamed.SuggestionType;

@NativeLinked
public class Suggestion implements Comparable {
    public final SuggestionType type;
    private final String title;
    private final String string;
    private final int score;

    // Higher scores first, then by title, then by string.
    @Override
    public int compareTo(Object o) {
        Suggestion other = (Suggestion) o;
        // Subtracting in this order sorts higher scores first: with this score 5 and other score
        // 3, the result is 3 - 5 = -2, so this sorts earlier.
        int result = other.getScore() - getScore();
        if (result == 0) {
            // Ties on score fall back to a lexicographic title comparison, and then to a
            // comparison of string.
            result = getTitle().compareTo(other.getTitle());
            if (result == 0) {
                result = getString().compareTo(other.getString());
            }
        }
        return result;
    }

    public Suggestion(SuggestionType type, String title, String string, int score) {
        this.type = type;
        this.title = title;
        this.string = string;
        this.score = score;
    }

    @ClassRetention
    public static Suggestion create(String type, String title, String string, int score) {
        // valueOf needs the exact name of a SuggestionType constant and throws
        // IllegalArgumentException for any other text.
        return new Suggestion(SuggestionType.valueOf(type), (String) AndroidUtils.checkNotNull(title), (String) AndroidUtils.checkNotNull(string), score);
    }

    @ClassRetention
    public static Suggestion[] createArray(int size) {
        // Returns an array of the requested length with every slot null, for the caller to fill.
        return new Suggestion[size];
    }

    public final boolean isSearch() {
        // Three types count as search: SEARCH_SUGGESTION, SEARCH and SEARCH_FOR_URL; every other
        // type counts as a navigation entry.
        return this.type == SuggestionType.SEARCH_SUGGESTION || this.type == SuggestionType.SEARCH || this.type == SuggestionType.SEARCH_FOR_URL;
    }

    @ClassRetention
    public String getTypeAsString() {
        return this.type.toString();
    }

    @ClassRetention
    public String getTitle() {
        return this.title;
    }

    @ClassRetention
    public String getString() {
        return this.string;
    }

    @ClassRetention
    public int getScore() {
        return this.score;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Suggestion that = (Suggestion) o;
        if (this.score != that.score || this.type != that.type || !this.title.equals(that.title) || !this.string.equals(that.string)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds type, title, string and score with multiplier 31, matching the fields that equals
        // compares.
        return (31 * ((31 * ((31 * this.type.hashCode()) + this.title.hashCode())) + this.string.hashCode())) + this.score;
    }
}
