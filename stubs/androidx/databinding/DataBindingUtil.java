// Stand-in for the data-binding runtime (androidx.databinding), which is not served: finds each
// module's mapper (com.brirador.<module>.DataBinderMapperImpl, where the module has one) and the
// mappers they depend on, and makes bindings through them.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Unlike the data-binding library, which asks one generated merged mapper, this stub finds mappers
 * once by reflection over a fixed list of module names, adds each mapper's dependencies depth
 * first, and asks them in that order; the first one that knows a tag or gives a binding wins.
 */
public class DataBindingUtil {
    private static final String[] MODULES = {"base", "common", "user", "home", "main", "hik", "tuya", "ability"};
    private static List<DataBinderMapper> sMappers;
    private static DataBindingComponent sDefaultComponent;

    @Nullable
    public static DataBindingComponent getDefaultComponent() {
        // Nothing here assigns sDefaultComponent, so this is always null, whereas the library can
        // set it with setDefaultComponent.
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, int layoutId,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, int layoutId,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent component) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // Only the last added child is bound, so a layout that adds several children to the parent
        // is not bound as a whole; the library binds all the added views through the View[] mapper
        // call.
        if (parent != null && attachToParent) {
            // inflate returned the parent; the layout's root is the child just added
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(component, view, layoutId);
    }

    /** The binding of a data-binding layout's root view: the one it has, or a new one. */
    @Nullable
    public static <T extends ViewDataBinding> T bind(@NonNull View root) {
        T binding = getBinding(root);
        if (binding != null) {
            return binding;
        }
        Object tag = root.getTag();
        int layoutId = 0;
        if (tag instanceof String) {
            for (DataBinderMapper mapper : mappers()) {
                layoutId = mapper.getLayoutId((String) tag);
                if (layoutId != 0) {
                    break;
                }
            }
        }
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return bind(sDefaultComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(component, root, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(@NonNull View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    private static synchronized List<DataBinderMapper> mappers() {
        if (sMappers == null) {
            List<DataBinderMapper> list = new ArrayList<>();
            Set<Class<?>> seen = new HashSet<>();
            for (String module : MODULES) {
                Class<?> type;
                try {
                    type = Class.forName("com.brirador." + module + ".DataBinderMapperImpl");
                } catch (ClassNotFoundException e) {
                    continue;   // this module has no data-binding layouts
                }
                try {
                    add(list, seen, (DataBinderMapper) type.getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            sMappers = list;
        }
        return sMappers;
    }

    private static void add(List<DataBinderMapper> list, Set<Class<?>> seen, DataBinderMapper mapper) {
        if (!seen.add(mapper.getClass())) {
            return;
        }
        list.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            add(list, seen, dependency);
        }
    }
}
