package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The area picker's walk down the regions of assets/regions.json: province, city, county, town.
 * Choosing a region with no lower level ends the walk and answers the listener.
 */
public abstract class AreaPickerBase extends Dialog {
    public interface OnCancelListener {
        void onCancel();
    }

    protected static class Region {
        String code;
        String name;
        List<Region> children;
    }

    private final List<Region> roots;
    /** The regions chosen so far, from the province down. */
    protected final List<Region> chosen = new ArrayList<>();
    private OnAreaSelectedListener selectedListener;
    protected OnCancelListener cancelListener;

    protected AreaPickerBase(Activity activity) {
        super(activity);
        try (Reader reader = new InputStreamReader(activity.getAssets().open("regions.json"), StandardCharsets.UTF_8)) {
            roots = new Gson().fromJson(reader, new TypeToken<List<Region>>() {
            }.getType());
        } catch (IOException e) {
            throw new IllegalStateException("region data missing", e);
        }
    }

    public void setOnAreaSelectedListener(OnAreaSelectedListener listener) {
        selectedListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        cancelListener = listener;
    }

    /**
     * The regions to choose from at the current level.
     */
    protected List<Region> choices() {
        return chosen.isEmpty() ? roots : chosen.get(chosen.size() - 1).children;
    }

    /**
     * Chooses one of choices(); the walk ends at the town or where a region has no lower level.
     */
    protected void choose(int index) {
        chosen.add(choices().get(index));
        List<Region> next = choices();
        if (chosen.size() < 4 && next != null && !next.isEmpty()) {
            onLevelChanged();
        } else if (selectedListener != null) {
            selectedListener.onAreaSelected(item(new ProvinceItem(), 0), item(new CityItem(), 1),
                    item(new CountryItem(), 2), item(new TownItem(), 3));
        }
    }

    /**
     * Steps back to choose the given level (0: province) again.
     */
    protected void back(int level) {
        while (chosen.size() > level) chosen.remove(chosen.size() - 1);
        onLevelChanged();
    }

    protected abstract void onLevelChanged();

    private <T> T item(T item, int level) {
        if (level >= chosen.size()) return null;
        Region region = chosen.get(level);
        if (item instanceof ProvinceItem) {
            ((ProvinceItem) item).code = region.code;
            ((ProvinceItem) item).name = region.name;
        } else if (item instanceof CityItem) {
            ((CityItem) item).code = region.code;
            ((CityItem) item).name = region.name;
        } else if (item instanceof CountryItem) {
            ((CountryItem) item).code = region.code;
            ((CountryItem) item).name = region.name;
        } else {
            ((TownItem) item).code = region.code;
            ((TownItem) item).name = region.name;
        }
        return item;
    }
}
