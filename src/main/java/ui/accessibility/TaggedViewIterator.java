/*
 * Combines three jobs that share four public fields: walking a BuilderMap's slots with modCount
 * checks, reading shorts from a ByteBuffer at an offset, and tagging a View while making sure it
 * has a DelegateWrapper accessibility delegate. What a field means depends on the method called:
 * collection may be a BuilderMap, a ByteBuffer or a Class, and lastReturned serves as an offset,
 * an SDK threshold or the last index.
 */
package ui.accessibility;

import android.os.Build;
import android.view.View;

import cache.ViewTagCache;

import collections.BuilderMap;

import app.util.ErrorUtil;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

import viewsupport.DelegateAdapter;
import viewsupport.DelegateWrapper;
import viewsupport.ViewSupport;

public abstract class TaggedViewIterator {
    public int index;

    public Object collection;

    public int expectedModCount;
    public int lastReturned;

    /**
     * Creates the shared ViewTagCache only if none exists yet; the int constructor skips this.
     */
    public TaggedViewIterator() {
        if (ViewTagCache.INSTANCE == null) {
            ViewTagCache.INSTANCE = new ViewTagCache(1);
        }
    }

    /**
     * Reads only when i is below expectedModCount, with no change to the buffer's position; with
     * lastReturned 8 and a bound of 4, readShort(2) reads bytes 10 and 11 and readShort(4) returns
     * 0.
     */
    public int readShort(int i) {
        if (i < this.expectedModCount) {
            return ((ByteBuffer) this.collection).getShort(this.lastReturned + i);
        }
        return 0;
    }

    public void checkForComodification() {
        if (((BuilderMap) this.collection).modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    // Advances past slots that hold no entry
    public void skipEmptySlots() {
        while (this.index < ((BuilderMap) this.collection).length) {
            BuilderMap set = (BuilderMap) this.collection;
            // Stops at the first slot value of zero or more, and ends at length when none is left.
            if (set.slots[this.index] >= 0) {
                return;
            }
            this.index++;
        }
    }

    /**
     * Returns true at an empty slot unless skipEmptySlots ran first.
     */
    public boolean hasNext() {
        return this.index < ((BuilderMap) this.collection).length;
    }

    public void remove() {
        BuilderMap set = (BuilderMap) this.collection;
        checkForComodification();
        if (this.lastReturned != -1) {
            int i = this.lastReturned;
            set.checkIsMutable();
            set.removeAt(i);
            // Resetting to -1 makes a second remove fail, and resyncing expectedModCount keeps
            // this removal from tripping checkForComodification.
            this.lastReturned = -1;
            this.expectedModCount = set.modCount;
            return;
        }
        ErrorUtil.failState("Call next() before removing element from the iterator.");
    }

    public void setTagAndDelegate(View view, Object obj) {
        Object tagValue;
        boolean update = true;
        // Once SDK_INT reaches lastReturned, the subclass's setTagValue does all the work.
        if (Build.VERSION.SDK_INT >= lastReturned) {
            setTagValue(view, obj);
            return;
        }
        if (Build.VERSION.SDK_INT >= lastReturned) {
            tagValue = getTagValue(view);
        } else {
            tagValue = view.getTag(index);
            // A tag whose type differs from the Class held in collection counts as absent.
            if (!((Class) collection).isInstance(tagValue)) {
                tagValue = null;
            }
        }
        if (isSameTag(tagValue, obj)) {
            update = false;
        }
        if (update) {
            View.AccessibilityDelegate delegate = ViewSupport.getAccessibilityDelegate(view);
            DelegateWrapper wrapper = null;
            // A DelegateAdapter gives back its compat wrapper and any other delegate gets wrapped;
            // no delegate, or a null compat, yields a new DelegateWrapper.
            if (delegate == null) {
                wrapper = null;
            } else if (delegate instanceof DelegateAdapter) {
                wrapper = ((DelegateAdapter) delegate).compat;
            } else {
                wrapper = new DelegateWrapper(delegate);
            }
            if (wrapper == null) {
                wrapper = new DelegateWrapper();
            }
            ViewSupport.setAccessibilityDelegate(view, wrapper);
            view.setTag(index, obj);
            ViewSupport.notifyAccessibilityStateChanged(view, expectedModCount);
        }
    }

    public abstract Object getTagValue(View view);

    public abstract void setTagValue(View view, Object obj);

    public abstract boolean isSameTag(Object obj, Object obj2);

    public TaggedViewIterator(int i) {}
}
