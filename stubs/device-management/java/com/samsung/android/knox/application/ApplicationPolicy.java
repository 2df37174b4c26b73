package com.samsung.android.knox.application;

import android.content.Context;
import android.content.Intent;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the maker's application policy: starts apps, and keeps the force-stop block list,
 * the list of apps that may not start, and whether YouTube is enabled.
 */
public class ApplicationPolicy {
    private final Context context;
    public final Set<String> forceStopBlackList = new LinkedHashSet<>();
    public final Set<String> preventStartBlackList = new LinkedHashSet<>();
    public boolean youTubeEnabled = true;

    public ApplicationPolicy(Context context) {
        this.context = context;
    }

    /** Starts the package's launcher activity (or the named activity); false if there is none. */
    public boolean startApp(String packageName, String className) {
        Intent intent = className != null
            ? new Intent().setClassName(packageName, className)
            : context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) return false;
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    public boolean addPackagesToForceStopBlackList(List<String> packages) {
        forceStopBlackList.addAll(packages);
        return true;
    }

    public boolean clearPackagesFromForceStopList() {
        forceStopBlackList.clear();
        return true;
    }

    /** The packages that are on the list afterwards, of those asked for. */
    public List<String> addPackagesToPreventStartBlackList(List<String> packages) {
        preventStartBlackList.addAll(packages);
        return new ArrayList<>(packages);
    }

    /** The packages that were on the list and are removed. */
    public List<String> removePackagesFromPreventStartBlackList(List<String> packages) {
        List<String> removed = new ArrayList<>();
        for (String p : packages) if (preventStartBlackList.remove(p)) removed.add(p);
        return removed;
    }

    public boolean enableYouTube() {
        youTubeEnabled = true;
        return true;
    }

    public boolean disableYouTube() {
        youTubeEnabled = false;
        return true;
    }
}
