package in.kaka.lib.views.recycler.finder;

import android.util.SparseArray;
import android.view.View;

/**
 * 按父View的id缓存查找到的子View，缓存保存在SparseArray中
 */

public class ViewFinder
{
    /**
     * Views are cached in two levels, keyed first by parent id and then by view id. Parent id 0
     * means the root view.
     */
    private final View              rootView;
    private SparseArray<SparseArray<View>> viewCache;
    
    
    public ViewFinder(View rootView)
    {
        this.viewCache = new SparseArray<SparseArray<View>>();
        this.rootView  = rootView;
    }
    
    
    public View getRoot()
    {
        return rootView;
    }
    
    
    /**
     * Searches from the root with parent id 0. A view already cached under any other parent also
     * counts as a hit.
     */
    public<T extends View> T findView(int viewId)
    {
        return findCachedView(0, viewId);
    }

    /**
     * Only non-null results are cached, so an id that is not in the layout is searched again on
     * every call.
     */
    public<T extends View> T findCachedView(int parentId, int viewId)
    {
        View view = getCachedView(parentId, viewId);
        if (view == null) {
            view = findUncachedView(parentId, viewId);
            if (view != null) {
                cacheView(parentId, viewId, view);
            }
        }
        return castView(view);
    }

    
    /**
     * Cast the result to View that avoiding to have to write the casting in the calling code
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T castView(View v)
    {
        return (T) v;
    }
    
    /**
     * Add the view to the cache
     */
    private void cacheView(int parentId, int viewId, View v)
    {
        SparseArray<View> views = viewCache.get(parentId);
        if (views == null)
        {
            views=new SparseArray<View>();
            viewCache.put(parentId, views);
        }
        views.put(viewId, v);
    }

    /**
     * Find a view according to its parent 
     */
    private View findUncachedView(int parentId, int viewId)
    {
        View view = null;
        if (parentId == 0) {
            view = rootView.findViewById(viewId);
        } else {
            // The parent is resolved through findView, so it is cached under key 0 before its
            // child is looked up.
            View parent = findView(parentId);
            if (parent != null) {
                view = parent.findViewById(viewId);
            }
        }
        return view;
    }

    /**
     * Search in the cache the view corresponding to the id given in params
     */
    private View getCachedView(int parentId, int viewId)
    {
        SparseArray<View> views = viewCache.get(parentId);
        if (views != null)
        {
            View cachedView=views.get(viewId);
            if (cachedView != null) {
                return cachedView;
            } else {
                // Removes the null slot so this id no longer has an entry under this parent.
                views.remove(viewId);
            }
        }
        //Parent id zero: also look in the caches of all other parents
        if (parentId == 0) {
            // SparseArray keys are iterated in ascending order, so if several parents cached this
            // id, the lowest parent id wins.
            return findInCaches(viewId);
        }
        return null;
    }

    /**
     * Search the caches of all non-root parents for the corresponding view.
     */
    private View findInCaches(int viewId)
    {
        for(int i=0; i<viewCache.size();i++) {
            int parentId=viewCache.keyAt(i);
            if (parentId != 0) {
                // The parent id here is never 0, so this call cannot reach findInCaches again and
                // loop.
                View view=getCachedView(parentId,viewId);
                if (view!=null) {
                    return view;
                }
            }
        }
        return null;
    }
    

    
}
