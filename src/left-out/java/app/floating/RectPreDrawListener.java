/*
 * On every pre-draw pass, collects entries from the owner's components map into a new list and
 * map. When the list is not empty, it schedules one delayed task with the list and hands each map
 * entry to a ViewAction. It never removes itself and always lets the draw go ahead.
 */
package app.floating;

import android.view.ViewTreeObserver;

import app.actions.ViewAction;
import app.collect.EntryCollector;
import app.debuglog.DebugLog;
import app.tasks.DelayedTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class RectPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final FloatingBehavior owner;

    public RectPreDrawListener(FloatingBehavior floatingBehavior) {
        this.owner = floatingBehavior;
    }

    @Override
    public final boolean onPreDraw() {
        ArrayList arrayList = new ArrayList();
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        FloatingBehavior floatingBehavior = this.owner;
        LinkedHashMap components = floatingBehavior.components;
        EntryCollector collector = new EntryCollector(3, arrayList, linkedHashMap);
        components.forEach(new EntryForwarder(collector, 0));
        // invalidatePosted blocks a second post while one is pending, so frames that keep finding
        // entries add no extra tasks; the list and map are new on each pass, so each post owns its
        // own list.
        if (!arrayList.isEmpty() && !floatingBehavior.invalidatePosted) {
            floatingBehavior.invalidatePosted = true;
            floatingBehavior.invalidateHandler.postDelayed(new DelayedTask(10, floatingBehavior, arrayList, false), 10L);
            DebugLog.logDebug(floatingBehavior, "OnPreDrawListener invalidateRect=" + linkedHashMap);
            ViewAction action = new ViewAction(5, floatingBehavior);
            linkedHashMap.forEach(new EntryForwarder(action, 1));
        }
        return true;
    }
}
