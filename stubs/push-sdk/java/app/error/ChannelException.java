// Stands in for the maker's push SDK error for a notification channel that was not created.
package app.error;

public final class ChannelException extends Exception {
}
