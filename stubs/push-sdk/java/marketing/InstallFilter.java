// Stands in for the maker's push SDK install filter of a marketing: at least installCount of
// installList must be installed, and at least notInstallCount of notInstallList must not be.
package marketing;

import org.json.JSONArray;

public final class InstallFilter {
    public JSONArray installList;
    public int installCount;
    public JSONArray notInstallList;
    public int notInstallCount;
}
