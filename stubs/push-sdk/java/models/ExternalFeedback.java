// Stands in for the maker's push SDK external feedback row (the feedback path to upload).
package models;

public final class ExternalFeedback {
    public final String path;

    public ExternalFeedback(String path) {
        this.path = path;
    }
}
