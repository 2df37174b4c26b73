// Stands in for the maker's push SDK start-up options.
package smpconfig;

public final class SmpOptions {
    /** Whether the SDK registers for push. */
    public boolean enabled;
}
